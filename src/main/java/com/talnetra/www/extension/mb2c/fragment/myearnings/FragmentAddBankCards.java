/*
 * Runs a two-step screen for binding a bank card. In step one the user types a card number and
 * presses the submit button, which validates it and calls queryBankCard; a match fills the bank
 * name, type and logo, stores bankId and reveals the ll_other panel. In step two the owner name
 * and branch name are entered, and the same button calls postDataToServer to create the card. On
 * success an EventBus event is posted and the hosting activity finishes. Whether ll_other is
 * visible decides which step onClick and isPassDataCheck handle, and any edit to the card number
 * hides it again.
 */
package com.talnetra.www.extension.mb2c.fragment.myearnings;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import de.hdodenhof.circleimageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.eventbus.listener.OnEventMainThread;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.Mb2cPubConst;
import com.talnetra.www.extension.mb2c.activity.usercenter.Mb2cActAllBankCardInfo;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.app.vo.WsCardInfo;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentAddBankCards extends BaseFragment implements OnEventMainThread {
    private boolean isDefault;//记录默认的状态,false为非默认，true为默认
    private boolean isFirstPageBindCard = false;//记录是否是引导页绑定银行卡或者不是引导页绑定银行卡
    /**
     * Holds the value sent as iS_DEFAULT: "1" marks the card as default. A non-default card sends
     * "0" when the user already has a bound card and "" when not.
     */
    private String bandingBankState;//是否是默认银行卡

    /**
     * Set only by onEventMainThread from a bank chosen in Mb2cActAllBankCardInfo; its name is
     * shown in tv_bankcard_info.
     */
    private WsCardInfo wsCardInfo;
    /**
     * Id of the first bank returned by the card-number lookup; postDataToServer sends it as
     * banK_ID, so it stays null until a lookup succeeds.
     */
    private String bankId;//当前的银行ID

    private TextView tv_title_text;
    private EditText editBankCardNo;
    private EditText editBankCardsOwner;
    private EditText branch_bank_name;//银行支行名称
    private Button btnBandingBackCard;
    private TextView cancel_bind;
    private Button cancelBindBanckCardButton;
    private RelativeLayout relativebankcardinfo;
    private Button btn_setdefault;
    private RadioButton radioYes;   //设置默认银行卡
    private RadioButton radioNo;    //设置为非默认银行卡
    private TextView tv_bankcard_info;
    private LinearLayout ll_other;   //挑转到后的布局
    private TextView tv_bankcard_name;
    private TextView tv_bankcard_type;
    private CircleImageView bankcard_image;

    private String accountID;
    /**
     * Chooses between "0" and "" as the non-default value of bandingBankState; it defaults to true
     * when the argument is absent.
     */
    private boolean isHavaBindCard; //记录是否已经绑定银行卡
    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_add_bankcard;
    }

    @Override
    protected void initialView() {
        super.initialView();
        // initControl must run first because initData and its listeners use the view fields it
        // assigns.
        initControl();
        initData();
    }

    private void initControl() {
        cancel_bind = (TextView) findViewById(R.id.cancel_bind);
        cancelBindBanckCardButton = (Button) findViewById(R.id.bind_bank_card_btnBack);
        tv_title_text = (TextView) findViewById(R.id.tv_title_text);
        tv_bankcard_info = (TextView) findViewById(R.id.tv_bankcard_info);
        editBankCardNo = (EditText) findViewById(R.id.editBankCardNumber);
        editBankCardsOwner = (EditText) findViewById(R.id.editBankCardOwner);
        btnBandingBackCard = (Button) findViewById(R.id.btnBindingBackSubmit);

        radioYes = (RadioButton) findViewById(R.id.radioYes);
        radioNo = (RadioButton) findViewById(R.id.radioNo);

        relativebankcardinfo = (RelativeLayout) findViewById(R.id.relativebankcardinfo);
        //下面的控件
        tv_bankcard_name = (TextView) findViewById(R.id.tv_bankcard_name);
        tv_bankcard_type = (TextView) findViewById(R.id.tv_bankcard_type);
        branch_bank_name = (EditText) findViewById(R.id.branch_bank_name);
        btn_setdefault = (Button) findViewById(R.id.btn_setdefault);
        ll_other = (LinearLayout) findViewById(R.id.ll_other);
        bankcard_image = (CircleImageView) findViewById(R.id.bankcard_image);
    }

    private void initData() {
        tv_title_text.setText("添加银行卡");

        getArguments().getBoolean("key_function_show_back",false);
        // Both flags default to true when the caller leaves the argument out.
        isHavaBindCard = getArguments().getBoolean("key_is_bind_card",true);
        isFirstPageBindCard = getArguments().getBoolean("key_is_bind_card_first_page",true);

        // isDefault starts true, but bandingBankState is overwritten just below. With
        // isHavaBindCard true it ends as "0"; otherwise it ends as "1".
        isDefault = true;
        bandingBankState = "1";
        // Outside the first-page flow the back button is shown and the cancel text hidden; on the
        // first page it is the other way round.
        if(!isFirstPageBindCard){
            cancelBindBanckCardButton.setVisibility(View.VISIBLE);
            cancel_bind.setVisibility(View.GONE);
        }else{
            cancelBindBanckCardButton.setVisibility(View.GONE);
            cancel_bind.setVisibility(View.VISIBLE);
        }

        // 先默认为绑定状态为1
        if(isHavaBindCard){
            bandingBankState = "0";
        }else{
            bandingBankState = "1";
        }
        //radiobutton选中状态
        btnBandingBackCard.setEnabled(false);
        // The submit button starts disabled and is enabled by the text watchers. Each radio
        // listener acts only when its button becomes checked and then unchecks the other, so
        // unchecking alone never changes bandingBankState.
        radioYes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //true
                    bandingBankState = "1";//设置为默认
                    radioNo.setChecked(false);
                }
            }
        });
        // Uses the same non-default rule as btn_setdefault, so a user with no bound card sends an
        // empty string rather than "0".
        radioNo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //true
                    if(isHavaBindCard){
                        bandingBankState = "0";//设置默认为非默认状态
                    }else{
                        bandingBankState = "";//设置默认为非默认状态
                    }
                    radioYes.setChecked(false);
                }
            }
        });
        // Only an empty card number disables the button in step one. The owner and branch fields
        // are checked by their own watchers.
        editBankCardNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    btnBandingBackCard.setBackgroundColor(getResources().getColor(R.color.cAAAAAA));
                    btnBandingBackCard.setEnabled(false);
                } else {
                    btnBandingBackCard.setBackgroundColor(getResources().getColor(R.color.c333333));
                    btnBandingBackCard.setEnabled(true);
                }
                // Any change to the card number drops back to step one, so a new lookup is
                // required before submitting. For example, deleting one digit after a match hides
                // ll_other and relabels the button "下一步".
                setVisible();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //持卡人的姓名
        editBankCardsOwner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both owner and branch must be non-empty to enable submit. Each watcher reads the
                // other field, so filling them in either order ends enabled.
                if (TextUtils.isEmpty(s) || TextUtils.isEmpty(branch_bank_name.getText().toString())) {
                    btnBandingBackCard.setBackgroundColor(getResources().getColor(R.color.cAAAAAA));
                    btnBandingBackCard.setEnabled(false);
                } else {
                    btnBandingBackCard.setBackgroundColor(getResources().getColor(R.color.c333333));
                    btnBandingBackCard.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        branch_bank_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)||TextUtils.isEmpty(editBankCardsOwner.getText().toString())) {
                    btnBandingBackCard.setBackgroundColor(getResources().getColor(R.color.cAAAAAA));
                    btnBandingBackCard.setEnabled(false);
                } else {
                    btnBandingBackCard.setBackgroundColor(getResources().getColor(R.color.c333333));
                    btnBandingBackCard.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Each id is routed to onClick below, which dispatches on the view id.
        setOnClick(R.id.cancel_bind);
        setOnClick(R.id.bind_bank_card_btnBack);
        setOnClick(R.id.btnBindingBackSubmit);
        setOnClick(R.id.relativebankcardinfo);
        setOnClick(R.id.btn_setdefault);
        setOnClick(R.id.clear_img);

        // Registration here is paired with the unregister in onDestroy; without that pairing the
        // bus would keep delivering events to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_bank_card_btnBack://关闭或返回上一页
                // In step two the back button only collapses the bank panel and shows the cancel
                // text; only in step one does it finish the activity.
                if(ll_other.getVisibility() == View.VISIBLE){
                    ll_other.setVisibility(View.GONE);
                    cancel_bind.setVisibility(View.VISIBLE);
                }else{
                    getActivity().finish();
                }
                break;
            case R.id.cancel_bind://关闭或返回上一页
                getActivity().finish();
                break;
            // Clearing the number also fires its text watcher, which disables submit and hides
            // ll_other. The toggle is reset to the yellow default state with bandingBankState "1".
            case R.id.clear_img://清空界面，并且设置默认的效果
                editBankCardNo.setText("");
                editBankCardsOwner.setText("");
                btn_setdefault.setBackgroundResource(R.drawable.chk_yellow);
                isDefault = true;
                bandingBankState = "1";
                setVisible();

                break;
            case R.id.btn_setdefault://设置为非默认和默认
                // Flips between default (yellow, "1") and non-default (gray, "0" or "" depending
                // on isHavaBindCard).
                if (isDefault) {//默认
                    btn_setdefault.setBackgroundResource(R.drawable.chk_gray);
                    isDefault = false;
                    if(isHavaBindCard){
                        bandingBankState = "0";//设置默认为非默认状态
                    }else{
                        bandingBankState = "";//设置默认为非默认状态
                    }

                } else {//非默认

                    btn_setdefault.setBackgroundResource(R.drawable.chk_yellow);
                    isDefault = true;
                    bandingBankState = "1";//设置为默认
                }

                break;
            case R.id.btnBindingBackSubmit://提交
                // isPassDataCheck checks only the fields of the current step: card number in step
                // one, owner and branch in step two.
                if (isPassDataCheck()) {
                    if(ll_other.getVisibility() == View.VISIBLE){
                        postDataToServer();//去提交后台
                    }else{
                        cancel_bind.setVisibility(View.GONE);
                        cancelBindBanckCardButton.setVisibility(View.VISIBLE);
                        // The number passed validation after trimming, so this branch normally
                        // runs and keeps submit enabled while the lookup is pending.
                        if(!TextUtils.isEmpty(editBankCardNo.getText().toString())){
                            btnBandingBackCard.setBackgroundColor(getResources().getColor(R.color.c333333));
                            btnBandingBackCard.setEnabled(true);
                        }
                        //去查询银行卡所属的银行信息
                        String cardNo = editBankCardNo.getText().toString().trim();
                        // The lookup is asynchronous; the move to step two happens in its success
                        // callback, not here.
                        queryBankCard(cardNo);
                    }

                }
                break;
            case R.id.relativebankcardinfo://选择银行
                openBankCardInfoDialog(v);
                break;
        }
    }

    /**
     * Hides the bank panel and restores the "下一步" label only when the panel is showing, so
     * repeated calls in step one do nothing.
     */
    private void setVisible(){
        if(ll_other.getVisibility() == View.VISIBLE){
            ll_other.setVisibility(View.GONE);
            btnBandingBackCard.setText("下一步");
        }
    }
    /**
     * Sends the typed card number under the "BankCode" key to BaseBankFilter. The progress dialog
     * opened here is closed in onFinish, whichever way the request ends.
     */
    private void queryBankCard(String carcno) {
        showProgress("正在匹配银行卡信息......");

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("BankCode", carcno);
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("BaseBankFilter", params, new JsonHttpResponseHandler() {

            @Override
            public void onFinish() {
                closeProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A match needs isSuccess true, total above zero and a non-empty results array. A
                // total of zero, an empty list or an HTTP failure shows the same no-match message.
                if (response.optBoolean("isSuccess")) {
                    Gson gson = new Gson();
                    if(response.optInt("total")>0){
                        // Gson maps the results array to a WsCardInfo list; only the first entry
                        // is used.
                        List<WsCardInfo> wsCardInfolist = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<WsCardInfo>>(){}.getType());
                        if(wsCardInfolist !=null && wsCardInfolist.size()>0){
                        }else{
                            alertMessage("没有匹配到关联的银行卡，请检查卡号是否正确");
                            return;
                        }
                        String MName = wsCardInfolist.get(0).getName();//银行名称
                        String cardType = wsCardInfolist.get(0).getCardType();
                        String shortCode = wsCardInfolist.get(0).getShortCode();//银行logo的简称
                        bankId = wsCardInfolist.get(0).getId();
                        //设置银行卡的信息
                        tv_bankcard_name.setText(MName);
                        tv_bankcard_type.setText(cardType);
                        //设置银行卡的logo
                        String bankCardLOGOUrl = Mb2cPubConst.MB_BANK_LOGO + shortCode + ".png";
                        UILHelper.loadImageUrl(bankCardLOGOUrl,bankcard_image,R.drawable.public_head_person);

                        // Entering step two disables the button again and relabels it "提交". It
                        // stays off until both the owner and branch watchers see text.
                        ll_other.setVisibility(View.VISIBLE);
                        btnBandingBackCard.setBackgroundColor(getResources().getColor(R.color.cAAAAAA));
                        btnBandingBackCard.setEnabled(false);
                        btnBandingBackCard.setText("提交");

                    }else{
                        alertMessage("没有匹配到关联的银行卡，请检查卡号是否正确");
                        return;
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Both failure overloads are overridden because the library calls one or the other
                // depending on whether the error body parsed as JSON.
                alertMessage("没有匹配到关联的银行卡，请检查卡号是否正确");
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                alertMessage("没有匹配到关联的银行卡，请检查卡号是否正确");
            }
        });
    }

    //打开选择银行
    private void openBankCardInfoDialog(View v) {
        // No result is requested; the chosen bank reaches this screen only through the EventBus
        // event handled in onEventMainThread.
        Intent intent = new Intent(getActivity(), Mb2cActAllBankCardInfo.class);
        intent.putExtra("key_title","");
        getActivity().startActivity(intent);
    }

    /**
     * 验证数据的正确性
     */
    private boolean isPassDataCheck() {
        // Only one alert is shown per check: in step two a missing owner name is reported before a
        // missing branch name.
        boolean isPass = true;
        String cardNo = editBankCardNo.getText().toString().trim();
        String ownerName = editBankCardsOwner.getText().toString().trim();
        if(wsCardInfo != null){
            wsCardInfo.getId();
        }
        String branchBankName = branch_bank_name.getText().toString();//银行支行名称
        // Panel visibility decides the step. Step one needs a card number; step two needs an owner
        // name and a branch name.
        if(ll_other.getVisibility() != View.VISIBLE){
            if (Utils.stringIsNull(cardNo)) {
                alertMessage("银行卡号不能为空");
                isPass = false;
            }
        }else{
            if (Utils.stringIsNull(ownerName)) {
                alertMessage("持卡人的姓名不能为空");
                isPass = false;
            }else if(TextUtils.isEmpty(branchBankName)){
                alertMessage("请填写银行卡的支行名称");
                isPass = false;
            }
        }


        return isPass;
    }

    /**
     * 提交数据到后台
     */
    private void postDataToServer() {
        // The user id comes from the UserVo kept in PreferenceStore. The card number and branch
        // name are trimmed, but the owner name is sent as typed.
        showProgress(R.string.discuss_dialog_title);
        Map<String, Object> params = new HashMap<String, Object>();
        //所需参数为：** 用户id 银行卡公司编号 银行卡号  银行卡所属人 是否为默认银行 支行名称 protocol(默认为2)  **//
        params.put("userId", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
        params.put("carD_NO", editBankCardNo.getText().toString().trim());
        params.put("carD_NAME", editBankCardsOwner.getText().toString());
        // Sends whatever bandingBankState holds at submit time: "1", "0" or "".
        params.put("iS_DEFAULT", bandingBankState);
        params.put("banK_ID", bankId);
        params.put("BANK_DTNAME",branch_bank_name.getText().toString().trim());
        params.put("protocol", "2");
        // A posted card counts as added only when the JSON reply has isSuccess true; otherwise the
        // server's message text is shown.
        Mb2cHttpClientManager.getInstance().asyncPostRelativeUrl("WxSellerCardCreate", params, new JsonHttpResponseHandler() {
            @Override
            public void onFinish() {
                closeProgress();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                if (response.optBoolean("isSuccess")) {
                    alertMessage("添加成功");
                    reFlushBankCardInfo();

                } else {
                    String msg = response.optString("message");
                    alertMessage(msg);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // Shows the server's message when the error body parsed as JSON, and falls back to
                // the generic add-failed string otherwise.
                if (errorResponse != null) {
                    String msg = errorResponse.optString("message");
                    alertMessage(msg);
                } else {
                    alertMessage(R.string.status_add_fail);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                alertMessage(R.string.status_add_fail);
            }
        });
    }

    //刷新银行卡信息
    private void reFlushBankCardInfo() {
        // Other screens listening on EventBus for this action can reload their card lists; the
        // same bus carries the bank-choice event handled below.
        BaseEvent baseEvent = new BaseEvent("com.jalvitia.fafa.extension.mb2caction.BINDBANKCARD_SUCESS");
        EventBus.getDefault().post(baseEvent);
        alertMessage(R.string.status_add_success);
        // The reply may arrive after the fragment has detached, when getActivity returns null, so
        // finish is guarded.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onEventMainThread(BaseEvent baseEvent) {
        // Only the bank-choice action is handled; every other event posted on the bus is ignored.
        if(baseEvent.getAction().equals("com.jalvitia.fafa.extension.mb2caction.DIALOG_CHOOCEBANKCARD_CLICK")){
            // The event's data is cast to WsCardInfo, so the poster must attach that type for this
            // action.
            wsCardInfo = (WsCardInfo) baseEvent.getData();
            tv_bankcard_info.setText(  wsCardInfo.getName());
        }
    }
}
