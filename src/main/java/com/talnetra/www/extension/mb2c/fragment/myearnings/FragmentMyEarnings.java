/*
 * Shows a seller's earnings summary and links to the income and settlement bill screens.
 * onFillData sets the title and back-button visibility from the arguments, then requests the
 * account of the stored user from the "WxSellerAccountByAccountFilter" endpoint. A successful
 * response is parsed by Gson into querySellerRespon, and fillEarningData writes its amounts into
 * the summary text views. The two bill buttons both open ChooseIncomeOrPayOff and differ only in
 * the index they pass.
 */
package com.talnetra.www.extension.mb2c.fragment.myearnings;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.activity.usercenter.ChooseIncomeOrPayOff;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.QuerySellerAccountResponse;
import com.talnetra.www.manager.SettingsManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentMyEarnings extends BaseFragment {
    private SettingsManager mSettings;
    /**
     * 显示昨日收益
     **/
    private TextView earningsTxtValue;
    /**
     * 用来显示可提现金额
     **/
    private TextView txtAmountValue;
    /**
     * 显示累计收益
     **/
    private TextView txtAccumuEarenings;
    /**
     * 显示累计提现
     */
    private TextView txtaccumulatedMoney;
    /**** 显示上月收益 */
    private TextView txtPrevEareningsValue;
    /**** 显示上周收益 */
    private TextView txtElevenValue;
    private TextView lblTitle;
    /***
     * 商品流水结算单按钮点击事件
     *
     */
    private Button btnEarningsBill, btnSettlementBill;
    private static final int requestCode = 1;
    private boolean isExistPwd, isBindBank;
    private LinearLayout menu_layout;
    private Button btnBack;

    /**
     * Holds the last parsed account response; it is null until a load succeeds and is replaced on
     * each later success.
     */
    public QuerySellerAccountResponse querySellerRespon;

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_myearnings;
    }

    @Override
    protected void initialView() {
        super.initialView();
        mSettings = SettingsManager.getSettingsManager(getActivity());
        lblTitle = (TextView) findViewById(R.id.earningTitle);
        btnBack = (Button) findViewById(R.id.btnBack);
        txtElevenValue = (TextView) findViewById(R.id.txtElevenEareningsValue);
        txtPrevEareningsValue = (TextView) findViewById(R.id.txtPrevEareningsValue);
        txtaccumulatedMoney = (TextView) findViewById(R.id.txtaccumulatedMoney);
        txtAccumuEarenings = (TextView) findViewById(R.id.txtAccumuEarenings);
        txtAmountValue = (TextView) findViewById(R.id.txtAmountValue);
        earningsTxtValue = (TextView) findViewById(R.id.earningsTxtValue);
        btnEarningsBill = (Button) findViewById(R.id.btnEarningsBill);
        btnSettlementBill = (Button) findViewById(R.id.btnSettlementBill);
        setOnClick(R.id.btnBack);
        setOnClick(R.id.btnEarningsBill);
        setOnClick(R.id.btnSettlementBill);
    }

    @Override
    protected void onFillData() {
        // The title comes from "key_title", and the back button is shown only when
        // "key_function_show_back" is true; a missing key counts as false, so the button is
        // hidden.
        String title = getArguments().getString("key_title");
        lblTitle.setText(title);
        boolean isShowBack = getArguments().getBoolean("key_function_show_back", false);
        if (isShowBack)
            btnBack.setVisibility(View.VISIBLE);
        else
            btnBack.setVisibility(View.GONE);
        loadWxSellerAccount();

    }

    private void loadWxSellerAccount() {
        showProgress(R.string.app_data_loading);
        final Map<String, Object> params = new HashMap<String, Object>();
        // The user id comes from the UserVo stored in PreferenceStore, so a stored user must exist
        // before this screen loads.
        String curUserId = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
        params.put("UserId", curUserId);

        // Sends an async GET to the relative endpoint with UserId as its only parameter; the
        // result comes back in the handler callbacks below.
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("WxSellerAccountByAccountFilter", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // optBoolean gives false when "isSuccess" is absent, so a reply without the flag
                // is treated as a failure.
                boolean isSuccess = response.optBoolean("isSuccess");
                if (isSuccess) {
                    Gson gson = new Gson();
                    // The "responseMsg" object is turned back into a JSON string and parsed by
                    // Gson into QuerySellerAccountResponse.
                    querySellerRespon = gson.fromJson(response.optJSONObject("responseMsg").toString(), QuerySellerAccountResponse.class);
                    if (querySellerRespon != null) {
                        fillEarningData();
                    }
                } else {
                    alertMessage(R.string.txt_get_data_error);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Both failure overloads, one for a plain-text body and one for a JSON body, show
                // the same alert.
                alertMessage(R.string.txt_get_data_error);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                alertMessage(R.string.txt_get_data_error);
            }

            @Override
            public void onFinish() {
                closeProgress();
            }
        });
    }

    /**
     * 填充数据
     */
    private void fillEarningData() {

        // 收益明细
        if (querySellerRespon.getLastDayInAmount() != 0) {// 昨日收益
            earningsTxtValue.setText(String.format("%s", Utils.decimalFormat(querySellerRespon.getLastDayInAmount())));
        }
        if (querySellerRespon.getCanCashAmount() > 0) {
            txtAmountValue.setText(String.format("%s", Utils.decimalFormat(querySellerRespon.getCanCashAmount())));
        } else {
            txtAmountValue.setText(String.format("%s", Utils.decimalFormat(querySellerRespon.getCanCashAmount())));
        }
        // The total earned, total withdrawn, month and week amounts are always written, zero
        // included, each formatted by Utils.decimalFormat.
        txtAccumuEarenings.setText(String.format("%s", Utils.decimalFormat(querySellerRespon.getTotalInAmount())));
        txtaccumulatedMoney.setText(String.format("%s", Utils.decimalFormat(querySellerRespon.getTotalCashAmount())));
        txtPrevEareningsValue.setText(String.format("%s", Utils.decimalFormat(querySellerRespon.getMonthInAmount())));
        txtElevenValue.setText(String.format("%s", Utils.decimalFormat(querySellerRespon.getWeekInAmount())));
    }

    @Override
    public void onClick(View v) {
        Intent intentBill;
        switch (v.getId()) {
            case R.id.btnBack:
                getActivity().finish();
                break;
            case R.id.btnEarningsBill:// 进入收益账单
                intentBill = new Intent(getActivity(), ChooseIncomeOrPayOff.class);
                // The target screen gets the value 0 under "key_fragment_index"; the settlement
                // button below passes 1 under the same key.
                intentBill.putExtra("key_fragment_index", 0);
                startActivity(intentBill);
                break;
            case R.id.btnSettlementBill:// 进入结算单
                intentBill = new Intent(getActivity(), ChooseIncomeOrPayOff.class);
                intentBill.putExtra("key_fragment_index", 1);
                startActivity(intentBill);
                break;

            default:
                break;
        }
    }

    /**
     * The override has an empty body, so all activity results delivered to this fragment are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 判断用户是否设置过支付密码和绑定过银行卡
     */
    private boolean isExistPwdOrBankCard(String param) {
        boolean isExist = true;
        // Returns false when the value counts as null for Utils.stringIsNull or equals "0", and
        // true otherwise; for example, "1" gives true and "0" gives false.
        if (Utils.stringIsNull(param) || param.equals("0")) {// 空,0都代表没设置过或没绑银行卡
            isExist = false;
        } else {
            isExist = true;
        }
        return isExist;

    }

}
