/*
 * Shows one month's balance bill entries for the current seller. It reads the month, title and
 * back-button options from the fragment arguments, requests balance records for the stored open
 * id, and keeps only records whose converted balance time falls in the requested month.
 * initialView fixes the order: views are bound first, then arguments and the adapter are set up,
 * and only then is the request sent. The response handler filters through dealWxSellerBalanceDatas
 * and parseDate, which also rewrites each examined record's time into its converted text before
 * the adapter is refreshed.
 */
package com.talnetra.www.extension.mb2c.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.WxShellBalanceDetailBillAdapter;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.WxSellerBalanceFilter;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.view.sns.ContentListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentWxSellerBalanceDetail extends BaseFragment {

    private Button btnBack;
    private Button btnTop;
    private ContentListView detailListView;
    private TextView detailTitle;

    /**
     * Month key compared with the second dash-separated piece of each converted balance time. It
     * is null when the "month" argument is absent.
     */
    private String monthBillString;
    private WxShellBalanceDetailBillAdapter wxSellerAdapter;
    private SettingsManager mSettings;
    private String billType;

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_fragment_detailbill;
    }

    @Override
    protected void initialView() {
        super.initialView();
        initControl();
        initDatas();
        // Must run last, because it reads mSettings, monthBillString and wxSellerAdapter, which
        // the two previous calls set.
        loadDataFromServer();
    }

    private void initControl() {
        mSettings = SettingsManager.getSettingsManager(getActivity());
        detailTitle = (TextView) findViewById(R.id.lblTitle);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnTop = (Button) findViewById(R.id.btnTop);
        btnTop.setVisibility(View.GONE);
        detailListView = (ContentListView) findViewById(R.id.lvDetailBill);
    }

    private void initDatas() {
        // getArguments() must be non-null here. Missing keys yield null strings, and false for the
        // boolean.
        monthBillString = getArguments().getString("month");
        billType = getArguments().getString("billType");
        String titleString = getArguments().getString("key_title");
        if (!TextUtils.isEmpty(titleString)) {
            detailTitle.setText(titleString);
        }
        boolean isShowBack = getArguments().getBoolean("key_function_show_back");
        if (isShowBack) {
            btnBack.setVisibility(View.VISIBLE);
        } else {
            btnBack.setVisibility(View.GONE);
        }
        wxSellerAdapter = new WxShellBalanceDetailBillAdapter(getActivity());
        detailListView.setAdapter(wxSellerAdapter);
        // Back clicks are routed to onClick below.
        setOnClick(R.id.btnBack);
    }

    private void loadDataFromServer() {
        // Paired with closeProgress in onFinish, which the async handler calls after either
        // success or failure, so the dialog closes on every outcome.
        showProgress(R.string.txt_getting_data);
        String openId=mSettings.getOpenId();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("format", "json");
        params.put("OpenId",openId);
        // The query carries format=json and OpenId. The call is asynchronous, so the list stays
        // empty until onSuccess fills it.
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("WxSellerBalanceFilter", params, new JsonHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A false or missing isSuccess flag is treated as an error, because optBoolean
                // returns false when the key is absent.
                if (response.optBoolean("isSuccess")) {
                    Gson gson;
                    gson = new Gson();
                    // Parses the "results" array into model objects through Gson's generic type
                    // token.
                    List<WxSellerBalanceFilter> collocationFilters = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<WxSellerBalanceFilter>>() {
                    }.getType());
                    if (collocationFilters != null) {
                        List<WxSellerBalanceFilter> wxList = dealWxSellerBalanceDatas(collocationFilters, monthBillString, billType);
                        // Replaces the adapter's data with the filtered list, so an empty result
                        // clears the view.
                        wxSellerAdapter.setmData(wxList);
                        wxSellerAdapter.notifyDataSetChanged();
                    }
                } else {
                    alertMessage(R.string.txt_get_data_error);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                alertMessage(R.string.txt_get_data_error);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                alertMessage(R.string.txt_get_data_error);
            }

            @Override
            public void onFinish() {
                closeProgress();
            }

        });
    }

    /**
     * 转换各记录的入账／出账时间
     *
     * @param wxSellerBalanceFilters { 接收数据袋}
     * @param monthParam　　{月份入账／出账时间}
     * @param billType 入账／出账
     * @return 明细列表
     */
    public List<WxSellerBalanceFilter> dealWxSellerBalanceDatas(List<WxSellerBalanceFilter> wxSellerBalanceFilters, String monthParam, String billType) {
        List<WxSellerBalanceFilter> wxSellerBalanceDeatilFilters = new ArrayList<WxSellerBalanceFilter>();
        if (wxSellerBalanceFilters.size() > 0) {
            for (WxSellerBalanceFilter wxSellerBalanceFilter : wxSellerBalanceFilters) {
                String dateString = wxSellerBalanceFilter.getBalanceTime();
                // A record is kept only on an exact string match. For example, a converted time
                // "A-07-B" gives "07", which matches monthParam "07" but not "7". A null
                // monthParam matches nothing, since equals(null) is false.
                if (parseDate(dateString, wxSellerBalanceFilter).equals(monthParam)) {
                    wxSellerBalanceDeatilFilters.add(wxSellerBalanceFilter);
                }
            }
        }
        return wxSellerBalanceDeatilFilters;
    }


    private String parseDate(String dateString, WxSellerBalanceFilter wxSellerBalanceFilter) {
        String monthString = "";
        String balanceDate = UUtil.unixTimeToString(dateString, false);
        // A converted string with no dash makes index 1 out of range and throws.
        monthString = balanceDate.split("-")[1];
        // Overwrites the record's time with the converted text, so the adapter shows the readable
        // form. This happens for every record checked, whether it matches or not.
        wxSellerBalanceFilter.setBalanceTime(balanceDate);
        return monthString;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                // Finishes the whole hosting activity rather than popping this fragment.
                getActivity().finish();
                break;
        }
    }
}
