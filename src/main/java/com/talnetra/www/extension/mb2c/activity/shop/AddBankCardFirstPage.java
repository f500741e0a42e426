/*
 * Takes a card number from the user, asks the BaseBankFilter endpoint which bank it belongs to,
 * and on a match opens AddBankCardSecondPage with that bank's details and the typed number. The
 * Next button is enabled exactly when the number field is non-empty; the text watcher, onResume,
 * the clear button and setNextButtonStatus all keep it that way. The page stays on the back stack
 * while the second page is shown. It is registered on the default EventBus from onCreate to
 * onDestroy, so the bind-success event posted by the second page closes it.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.activity.BasePopupFragmentActivity;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.eventbus.listener.OnEventMainThread;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.app.vo.WsCardInfo;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

//第一个绑定银行卡界面
public class AddBankCardFirstPage extends BasePopupFragmentActivity implements View.OnClickListener, OnEventMainThread {
    /**
     * Holds the card number; its text decides the Next button state and, once trimmed, is the
     * query key.
     */
    private EditText add_bank_first_page_editbankcardnumber;
    private TextView add_bank_first_page_cancel_bind;
    /* 下一步 */
    private Button add_bank_first_page_next_step;
    private ImageView add_bank_first_page_clear_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_bankcard_first_page);
        add_bank_first_page_cancel_bind = (TextView) findViewById(R.id.add_bank_first_page_cancel_bind);
        add_bank_first_page_cancel_bind.setOnClickListener(this);
        add_bank_first_page_clear_image = (ImageView) findViewById(R.id.add_bank_first_page_clear_image);
        add_bank_first_page_clear_image.setOnClickListener(this);
        add_bank_first_page_editbankcardnumber = (EditText) findViewById(R.id.add_bank_first_page_editbankcardnumber);
        add_bank_first_page_next_step = (Button) findViewById(R.id.add_bank_first_page_next_step);
        add_bank_first_page_next_step.setOnClickListener(this);
        // Both checks test the same field content, so the button ends up enabled exactly when the
        // field holds at least one character.
        add_bank_first_page_editbankcardnumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(add_bank_first_page_editbankcardnumber.getText().toString())) {
                    add_bank_first_page_next_step.setBackgroundResource(R.drawable.btn_on);
                    add_bank_first_page_next_step.setEnabled(true);
                } else {
                    add_bank_first_page_next_step.setBackgroundResource(R.drawable.btn_off);
                    add_bank_first_page_next_step.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Registration must stay live while the second page is in front, because the success event
        // is posted from there; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputes the button from the current text on every resume, so a first show with an
        // empty field starts with Next disabled even though the watcher has not fired.
        if (TextUtils.isEmpty(add_bank_first_page_editbankcardnumber.getText().toString())) {
            setNextButtonStatus(false);
        } else {
            setNextButtonStatus(true);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 查询银行卡是否存在
     *
     * @param cardNo
     */
    private void queryBankCard(String cardNo) {
        // The progress shown here is closed in onFinish, which runs after success or failure, so
        // no path leaves it open.
        showProgress("正在匹配银行卡信息......");
        Map<String, Object> params = new HashMap<String, Object>();
        // The typed number is sent as a GET parameter under the key BankCode.
        params.put("BankCode", cardNo);
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("BaseBankFilter", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Only a response flagged isSuccess is handled; it then needs total > 0 and a
                // non-empty results array before any bank is taken.
                if (response.optBoolean("isSuccess")) {
                    Gson gson = new Gson();
                    if (response.optInt("total") > 0) {
                        List<WsCardInfo> bankList = gson.fromJson(response.optJSONArray("results").toString(),
                                new TypeToken<List<WsCardInfo>>() {
                                }.getType());
                        if (bankList != null && bankList.size() > 0) {
                            // Only the first match is used; its fields and the typed number travel
                            // under the keys AddBankCardSecondPage reads back in its onCreate.
                            String bankId = bankList.get(0).getId();
                            String bankName = bankList.get(0).getName();
                            String cardType = bankList.get(0).getCardType();
                            String shortCode = bankList.get(0).getShortCode();
                            Intent intent = new Intent(AddBankCardFirstPage.this, AddBankCardSecondPage.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("bankName", bankName);
                            bundle.putString("cardType", cardType);
                            bundle.putString("shortCode", shortCode);
                            bundle.putString("bankId", bankId);
                            bundle.putString("bankNo", cardNo);
                            intent.putExtras(bundle);
                            // This page is not finished here, so it stays underneath until the
                            // bind-success event arrives.
                            startActivity(intent);
                        } else {
                            alertMessage("没有匹配到关联的银行卡，请检查卡号是否正确");
                        }
                    } else {
                        alertMessage("没有匹配到关联的银行卡，请检查卡号是否正确");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Both failure overloads show the same no-match message, so a network error looks
                // the same to the user as an unknown card.
                alertMessage("没有匹配到关联的银行卡，请检查卡号是否正确");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                alertMessage("没有匹配到关联的银行卡，请检查卡号是否正确");
            }

            @Override
            public void onFinish() {
                closeProgress();
            }
        });
    }

    /*
    * 设置下一步按钮的状态
    * */
    private void setNextButtonStatus(boolean enable) {
        // Enabled state and background drawable are set together so the button's look always
        // matches whether it can be tapped.
        if (enable) {
            add_bank_first_page_next_step.setEnabled(true);
            add_bank_first_page_next_step.setBackgroundResource(R.drawable.btn_on);
        } else {
            add_bank_first_page_next_step.setEnabled(false);
            add_bank_first_page_next_step.setBackgroundResource(R.drawable.btn_off);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_bank_first_page_cancel_bind:
                finish();
                break;
            case R.id.add_bank_first_page_clear_image:
                add_bank_first_page_editbankcardnumber.setText("");
                setNextButtonStatus(false);
                break;
            case R.id.add_bank_first_page_next_step:
                // 格式判断
                if (TextUtils.isEmpty(add_bank_first_page_editbankcardnumber.getText().toString())) {
                    alertMessage("请填写银行卡卡号");
                    return;
                } else {
                    String cardNo = add_bank_first_page_editbankcardnumber.getText().toString().trim();
                    queryBankCard(cardNo);
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(BaseEvent baseEvent) {
        // Reacts only to this exact action string, which is the one posted by
        // AddBankCardSecondPage.reFlushBankCardInfo; every other event is ignored.
        if (baseEvent.getAction().equals("com.jalvitia.fafa.extension.mb2caction.BINDBANKCARD_SUCESS")) {
            //绑定成功，返回到BankCardsList 银行卡列表
            finish();
            return;
        }
    }
}
