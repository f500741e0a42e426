/*
 * Handles a seller's cash withdrawal request. initialView reads the title, back-button visibility,
 * withdrawable balance and account id from the arguments, then loads the seller's bound bank
 * cards. The card marked as default is shown and kept in bankCardInfo. Tapping finish checks the
 * entered amount against the balance and posts an application with the account id, the default
 * card's id and the amount. On success, the local balance is reduced by that amount. The fields
 * amount, accountID and bankCardInfo link the load, check and post steps, so a card must have been
 * loaded before a post can build its parameters.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.WxSellerCardInfoFilter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentWithDrawAmountApply extends BaseFragment {
    private Button btnOk, btnTop, btnBack;
    private TextView txtTitle, txtBankCardName, txtBankCardType, txtBankCardOwner, txtBankCardDetailNo, txtAmount, lblTxtAmount, txtRefresh;
    private EditText editAmount;
    private ImageView bankLogoView;
    private RelativeLayout bankCardLayout;
    /**
     * Sent as ACCOUNT_ID when loading cards and as SUPER_SELLER_ID when posting the application.
     */
    private String accountID;//账户ID
    /**
     * Set only by fillBindBankCardInfo, to the first default card. postDataToServer reads its card
     * id.
     */
    private WxSellerCardInfoFilter bankCardInfo;
    private List<WxSellerCardInfoFilter> collocationFilters;
    /**
     * Withdrawable balance used by isCheckPassAmount. It stays 0.0 when the amount argument is the
     * no-cash text, and it is reduced after each successful application.
     */
    private double amount;

    /**
     * Used to hide the soft keyboard on back and after the finish button is handled.
     */
    private InputMethodManager imm;

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_withdrawapplication;
    }

    @Override
    protected void initialView() {
        super.initialView();
        initControls();
        // Cards are loaded straight after the controls are bound, because the load callbacks
        // change txtRefresh and bankCardLayout.
        loadBankCardDatasFromServer();
    }

    private void initControls() {
        btnOk = (Button) findViewById(R.id.btnFinish);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnTop = (Button) findViewById(R.id.btnTop);
        btnTop.setVisibility(View.GONE);
        txtBankCardName = (TextView) findViewById(R.id.txt_choose_bankcardName);
        txtBankCardType = (TextView) findViewById(R.id.txt__choose_bankcardtype);
        txtBankCardOwner = (TextView) findViewById(R.id.txt_choose_bankcardOwner);
        txtBankCardDetailNo = (TextView) findViewById(R.id.txt_choose_bankcardDetailNumber);
        bankLogoView = (ImageView) findViewById(R.id.choose_img_bank);
        bankCardLayout = (RelativeLayout) findViewById(R.id.bankcardLayout);
        txtAmount = (TextView) findViewById(R.id.txtWithAmount);
        txtTitle = (TextView) findViewById(R.id.lblTitle);
        lblTxtAmount = (TextView) findViewById(R.id.txtAmountlbl);
        txtRefresh = (TextView) findViewById(R.id.txt_refresh);
        editAmount = (EditText) findViewById(R.id.editWithdrawalAmount);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // The layout's title stays unless the argument holds non-empty text.
        if (!Utils.stringIsNull(getArguments().getString("key_title"))) {
            txtTitle.setText(getArguments().getString("key_title"));
        }
        // The back button is hidden unless the argument is true, and it defaults to false when
        // absent.
        boolean isShowBack = getArguments().getBoolean("key_function_show_back", false);
        if (isShowBack) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
        }
        String amountString = getArguments().getString("amount");
        accountID = getArguments().getString("accountid");
        // The amount argument is either the no-cash text or a number in text form. For "120.50",
        // amount becomes 120.5 and the label shows "￥120.50", the original text rather than the
        // parsed value. For the no-cash text, amount stays 0.0, so any positive entry later fails
        // the above-balance check.
        if (!amountString.equals("无可提现金")) {
            amount = Double.parseDouble(amountString);
            txtAmount.setText(String.format("￥%s", amountString));
        }

        // bankcardLayout has no case in onClick below, so tapping it triggers no action in this
        // class.
        setOnClick(R.id.btnBack);
        setOnClick(R.id.btnFinish);
        setOnClick(R.id.txt_refresh);
        setOnClick(R.id.bankcardLayout);
        lblTxtAmount.setText("可提现金额:");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // The keyboard is hidden before the activity closes.
                imm.hideSoftInputFromWindow(editAmount.getWindowToken(), 0);
                getActivity().finish();
                break;
            case R.id.txt_refresh:
                // Retries the card load. The refresh link is shown after a failed load.
                loadBankCardDatasFromServer();
                break;

            case R.id.btnFinish:
                // The application is posted only when validation passes. The keyboard is hidden in
                // either case.
                if (isCheckPassAmount()) {
                    postDataToServer();
                }
                imm.hideSoftInputFromWindow(editAmount.getWindowToken(), 0);
                break;
        }
    }

    /**
     * Checks run in order: empty, then above the balance, then not positive. Only the first
     * failing message is shown. Non-numeric text is reported as invalid.
     */
    private boolean isCheckPassAmount() {
        boolean isOk = true;
        try {
        if (Utils.stringIsNull(editAmount.getText().toString())) {
            alertMessage("请输入提取金额");
            isOk = false;
        } else if (Double.parseDouble(editAmount.getText().toString()) > amount) {
            alertMessage("可提取的金额不足，请重新输入提取金额");
            isOk = false;
        } else if (Double.parseDouble(editAmount.getText().toString()) <= 0) {
            alertMessage("输入的金额无效，请重新输入");
            isOk = false;
        }
        } catch (NumberFormatException e) {
            alertMessage("输入的金额无效，请重新输入");
            isOk = false;
        }
        return isOk;
    }

    private void loadBankCardDatasFromServer() {
        showProgress(R.string.txt_getting_data);
        Map<String, Object> params = new HashMap<>();
        params.put("format", "json");
        params.put("ACCOUNT_ID", accountID);
        Mb2cHttpClientManager.getInstance()
                .asyncGetRelativeUrl("WxSellerCardFilter", params, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        if (response.optBoolean("isSuccess")) {
                            Gson gson = new Gson();
                            collocationFilters = gson.fromJson(
                                    response.optJSONArray("results").toString(),
                                    new TypeToken<List<WxSellerCardInfoFilter>>() {
                                    }.getType());
                            // Any non-null list shows the card area and hides the refresh link,
                            // even when no card in it is marked default.
                            if (collocationFilters != null) {
                                txtRefresh.setVisibility(View.GONE);
                                bankCardLayout.setVisibility(View.VISIBLE);
                                fillBindBankCardInfo(collocationFilters);
                            }
                        } else {
                            alertMessage(R.string.mb2c_bankcardfail_lbl);
                            // The views are changed only while the fragment is still attached to
                            // an activity.
                            if (getActivity() != null) {
                                txtRefresh.setVisibility(View.VISIBLE);
                                bankCardLayout.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        alertMessage(R.string.mb2c_bankcardfail_lbl);
                        if (getActivity() != null) {
                            txtRefresh.setVisibility(View.VISIBLE);
                            bankCardLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        alertMessage(R.string.mb2c_bankcardfail_lbl);
                        if (getActivity() != null) {
                            txtRefresh.setVisibility(View.VISIBLE);
                            bankCardLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The progress dialog is closed after success and after either failure.
                        closeProgress();
                    }
                });
    }

    /**
     * 显示当前账户所绑定的默认银行账户信息
     *
     * @param bCardInfo 绑定信息
     */
    private void fillBindBankCardInfo(List<WxSellerCardInfoFilter> bCardInfo) {
        for (WxSellerCardInfoFilter bcinfo : bCardInfo) {
            // Cards whose isDefault value is not "1" are skipped. The first default card wins
            // because of the break below.
            if (!bcinfo.getWsBankCardInfo().getIsDefault().equals("1"))
                continue;
            bankCardInfo = bcinfo;
            txtBankCardName.setText(bcinfo.getWxSellerBankList().getName());
            txtBankCardType.setText(String.format("【%s】", bcinfo.getWxSellerBankList().getCardName()));
            txtBankCardOwner.setText(bcinfo.getWsBankCardInfo().getCardName());
            // Only the last four characters of the card number are shown. A 16-character number
            // displays substring(12).
            txtBankCardDetailNo.setText(bcinfo.getWsBankCardInfo().getCardNo().substring(bcinfo.getWsBankCardInfo().getCardNo().length() - 4));
            break;
        }

    }

    private void postDataToServer() {
        try {
            showProgress(R.string.discuss_dialog_title);
            Map<String, Object> params = new HashMap<>();
            params.put("SUPER_SELLER_ID", accountID);
            // If no default card has set bankCardInfo, this line throws. The catch below then
            // closes progress and shows the failure message without sending a request.
            params.put("SELLER_BANK_ID", bankCardInfo.getWsBankCardInfo().getId());
            // The amount is sent exactly as typed, not as the parsed double.
            params.put("AMOUNT", editAmount.getText().toString());
            Mb2cHttpClientManager.getInstance()
                    .asyncPostRelativeUrl("WxSellerCashAppCreate", params, new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            if (response.optBoolean("isSuccess")) {
                                alertMessage(R.string.status_add_success);
                                double oldAmount = amount;
                                double getAmount = Double.parseDouble(editAmount.getText().toString());
                                // The shown balance is the old balance minus the entered amount.
                                // For example, 100.0 − 30.5 shows "￥69.5". The amount field is
                                // updated too, so later checks compare against 69.5.
                                amount = oldAmount - getAmount;
                                txtAmount.setText(String.format("￥%s", String.valueOf(oldAmount - getAmount)));
                                // Clearing the field means a second tap on finish stops at the
                                // empty-input check instead of resubmitting.
                                editAmount.setText("");
                            } else {
                                // When isSuccess is false, the server's own message is shown and
                                // the balance is left unchanged.
                                alertMessage(response.optString("message"));
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            alertMessage(R.string.status_add_fail);
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            alertMessage(R.string.status_add_fail);
                        }

                        @Override
                        public void onFinish() {
                            closeProgress();
                        }
                    });
        } catch (Exception e) {
            // Covers exceptions thrown while building or sending the request. The progress dialog
            // opened above is closed here, because onFinish may never run.
            closeProgress();
            alertMessage(R.string.status_add_fail);

        }
    }
}
