/*
 * Second bank-card binding step: it shows the bank matched on the first page, collects the
 * cardholder name and branch name, and after a confirm dialog sends everything to
 * WxSellerCardCreate. Bank id, name, type, short code and card number arrive as intent extras in
 * onCreate and are kept in fields for the request and the logo URL. Three text watchers plus
 * onCreate and onResume keep Submit enabled only while all three text fields are filled. On a
 * successful create it posts the bind-success event, which closes AddBankCardFirstPage, finishes
 * itself and starts BankCardsList.
 */
package com.talnetra.www.extension.mb2c.activity.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.extension.mb2c.Mb2cPubConst;
import com.talnetra.www.extension.mb2c.dialog.BaseDialog;
import com.talnetra.www.extension.mb2c.dialog.ComfirmDialog;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.manager.SettingsManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

//第二步，绑定银行卡
public class AddBankCardSecondPage extends BasePopupFragmentActivity implements View.OnClickListener {
    private TextView add_bankcard_second_page_btnBack;
    private CircleImageView add_bankcard_second_page_bankcard_image;
    private TextView add_bankcard_second_page_tv_bankcard_name;
    private TextView add_bankcard_second_page_tv_bankcard_type;
    private EditText bankcardnumber;
    private EditText bankcardowner;
    private EditText branch_bank_name;
    private Button add_bankcard_second_page_btn_setdefault;
    private Button add_bankcard_second_page_submit;
    private BaseDialog baseDialog;
    /**
     * Starts true and is flipped by the set-default button; it is sent as "1" or "0" in the create
     * request.
     */
    private boolean isDefault = true;
    /**
     * These are filled once from the extras in onCreate; bankId goes into the request and
     * shortCode forms the logo URL.
     */
    private String bankId;
    private String bankName;
    private String bankNo;
    private String cardType;
    private String shortCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bankcard_second_page);

        add_bankcard_second_page_btn_setdefault = (Button) findViewById(R.id.add_bankcard_second_page_btn_setdefault);
        add_bankcard_second_page_btn_setdefault.setOnClickListener(this);
        branch_bank_name = (EditText) findViewById(R.id.add_bankcard_second_page_branch_bank_name);
        bankcardowner = (EditText) findViewById(R.id.add_bankcard_second_page_editbankcardowner);
        add_bankcard_second_page_tv_bankcard_type = (TextView) findViewById(R.id.add_bankcard_second_page_tv_bankcard_type);
        add_bankcard_second_page_tv_bankcard_name = (TextView) findViewById(R.id.add_bankcard_second_page_tv_bankcard_name);
        add_bankcard_second_page_bankcard_image = (CircleImageView) findViewById(R.id.add_bankcard_second_page_bankcard_image);
        add_bankcard_second_page_btnBack = (TextView) findViewById(R.id.add_bankcard_second_page_btnBack);
        add_bankcard_second_page_btnBack.setOnClickListener(this);

        add_bankcard_second_page_bankcard_image = (CircleImageView) findViewById(R.id.add_bankcard_second_page_bankcard_image);

        bankcardnumber = (EditText) findViewById(R.id.add_bankcard_second_page_editbankcardnumber);
        // The number field is read-only, so the card number submitted is the one matched on the
        // first page.
        bankcardnumber.setEnabled(false);

        add_bankcard_second_page_submit = (Button) findViewById(R.id.add_bankcard_second_page_submit);
        add_bankcard_second_page_submit.setOnClickListener(this);

        // Assumes the activity was started with the bundle built by AddBankCardFirstPage; the keys
        // here must match the ones used there.
        Bundle bundle = getIntent().getExtras();
        bankName = bundle.getString("bankName");
        cardType = bundle.getString("cardType");
        shortCode = bundle.getString("shortCode");
        bankId = bundle.getString("bankId");
        bankNo = bundle.getString("bankNo");
        bankcardnumber.setText(bankNo);

        add_bankcard_second_page_tv_bankcard_name.setText(bankName);
        add_bankcard_second_page_tv_bankcard_type.setText(cardType);
        //显示银行logo.
        String logoUrl = Mb2cPubConst.MB_BANK_LOGO + shortCode + ".png";
        UILHelper.loadImageUrl(logoUrl, add_bankcard_second_page_bankcard_image, R.drawable.public_head_person);
        // 设置提交按钮
        if (TextUtils.isEmpty(bankcardnumber.getText()) || TextUtils.isEmpty(bankcardowner.getText())
                || TextUtils.isEmpty(branch_bank_name.getText())) {
            setSubmitButtonStatus(false);
        } else {
            setSubmitButtonStatus(true);
        }

        // Each of the three watchers rechecks all three fields after any edit, so the button
        // follows the whole form whichever field changed.
        bankcardnumber.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(bankcardnumber.getText()) || TextUtils.isEmpty(bankcardowner.getText())
                        || TextUtils.isEmpty(branch_bank_name.getText())) {
                    setSubmitButtonStatus(false);
                } else {
                    setSubmitButtonStatus(true);
                }
            }
        });
        bankcardowner.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(bankcardnumber.getText()) || TextUtils.isEmpty(bankcardowner.getText())
                        || TextUtils.isEmpty(branch_bank_name.getText())) {
                    setSubmitButtonStatus(false);
                } else {
                    setSubmitButtonStatus(true);
                }
            }
        });
        branch_bank_name.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(bankcardnumber.getText()) || TextUtils.isEmpty(bankcardowner.getText())
                        || TextUtils.isEmpty(branch_bank_name.getText())) {
                    setSubmitButtonStatus(false);
                } else {
                    setSubmitButtonStatus(true);
                }
            }
        });
    }

    /*
    * 设置提交按钮的状态
    * */
    private void setSubmitButtonStatus(boolean enable) {
        // The enable argument is not read; the state is computed straight from the three fields.
        // So setSubmitButtonStatus(true) with an empty branch name still disables the button.
        if (TextUtils.isEmpty(bankcardnumber.getText()) || TextUtils.isEmpty(bankcardowner.getText())
                || TextUtils.isEmpty(branch_bank_name.getText())) {
            add_bankcard_second_page_submit.setBackgroundResource(R.drawable.btn_off);
            add_bankcard_second_page_submit.setEnabled(false);
        } else {
            add_bankcard_second_page_submit.setBackgroundResource(R.drawable.btn_on);
            add_bankcard_second_page_submit.setEnabled(true);
        }
    }

    // 数据合法性检查
    private boolean isPassDataCheck() {
        // Checks run in order (number, owner, branch) and only the first missing field is
        // reported; for example, if owner and branch are both empty, only the owner prompt
        // appears.
        boolean isPass = false;
        if (TextUtils.isEmpty(bankcardnumber.getText().toString())) {
            alertMessage("请填写卡号");
        } else if (TextUtils.isEmpty(bankcardowner.getText().toString())) {
            alertMessage("请填写持卡人姓名");
        } else if (TextUtils.isEmpty(branch_bank_name.getText().toString())) {
            alertMessage("请填写支行名称");
        } else {
            isPass = true;
        }
        return isPass;
    }

    private void postDataToServer() {
        showProgress(R.string.discuss_dialog_title);
        Map<String, Object> params = new HashMap<String, Object>();
        // User id comes from the settings manager; the card number is trimmed but the owner and
        // branch names are sent as typed; Protocol is always "2".
        params.put("userId", SettingsManager.getSettingsManager(this).getUserId());
        params.put("carD_NO", bankcardnumber.getText().toString().trim());
        params.put("carD_NAME", bankcardowner.getText().toString());
        params.put("iS_DEFAULT", isDefault ? "1" : "0");
        params.put("banK_ID", bankId);
        params.put("BANK_DTNAME", branch_bank_name.getText().toString());
        params.put("Protocol", "2");
        Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("WxSellerCardCreate", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // On success, reFlushBankCardInfo closes both bind pages (this one
                        // directly, the first one through the event), and then the list page is
                        // started.
                        if (response.optBoolean("isSuccess")) {
                            alertMessage("添加成功");
                            reFlushBankCardInfo();
                            // 添加成功其本页面,转到银行卡列表,
                            Intent intent = new Intent(AddBankCardSecondPage.this, BankCardsList.class);
                            startActivity(intent);
                        } else {
                            // When the server reports failure, its own message text is shown.
                            alertMessage(response.optString("message"));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        // A JSON error body's message is preferred; with no body the generic
                        // add-failed string is shown, as it always is for non-JSON failures.
                        if (errorResponse != null) {
                            alertMessage(errorResponse.optString("message"));
                        } else {
                            alertMessage(R.string.status_add_fail);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        alertMessage(R.string.status_add_fail);
                    }

                    @Override
                    public void onFinish() {
                        // Runs after either outcome, closing the progress dialog opened at the
                        // start of postDataToServer.
                        closeProgress();
                    }
                });
    }

    //刷新我的银行卡信息
    private void reFlushBankCardInfo() {
        /**
         * 添加成功其本页面,关闭上一级页面，
         */
        BaseEvent baseEvent = new BaseEvent("com.jalvitia.fafa.extension.mb2caction.BINDBANKCARD_SUCESS");
        // The matching subscriber is AddBankCardFirstPage.onEventMainThread, which finishes on
        // this exact action string; the strings must stay identical.
        EventBus.getDefault().post(baseEvent);
        alertMessage(R.string.status_add_success);
        // Finishes this page before the caller starts BankCardsList, so going back from the list
        // does not return to the bind form.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 设置提交按钮
        if (TextUtils.isEmpty(bankcardnumber.getText()) || TextUtils.isEmpty(bankcardowner.getText())
                || TextUtils.isEmpty(branch_bank_name.getText())) {
            setSubmitButtonStatus(false);
        } else {
            setSubmitButtonStatus(true);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_bankcard_second_page_btnBack:
                finish();
                break;
            case R.id.add_bankcard_second_page_btn_setdefault: // 切换是否设为默认卡
                // Each tap flips isDefault and swaps the checkbox drawable: gray means not
                // default, yellow means default.
                if (isDefault) {
                    add_bankcard_second_page_btn_setdefault.setBackgroundResource(R.drawable.chk_gray);
                    isDefault = false;
                } else {
                    add_bankcard_second_page_btn_setdefault.setBackgroundResource(R.drawable.chk_yellow);
                    isDefault = true;
                }
                break;
            case R.id.add_bankcard_second_page_submit:
                String content = "确定要绑定此银行卡吗?";
                // Validation runs only after the user confirms, so a missing-field prompt appears
                // after the dialog closes; baseDialog is replaced on every Submit tap.
                baseDialog = new ComfirmDialog(this, "添加银行卡", content);
                baseDialog.setLeftButton("取消", new View.OnClickListener() {
                    public void onClick(View v) {
                        baseDialog.dismiss();
                    }
                });
                baseDialog.setRightButton("确定", new View.OnClickListener() {
                    public void onClick(View v) {
                        baseDialog.dismiss();
                        if (isPassDataCheck()) {
                            postDataToServer();
                        }
                    }
                });
                baseDialog.show();
                break;
        }
    }
}
