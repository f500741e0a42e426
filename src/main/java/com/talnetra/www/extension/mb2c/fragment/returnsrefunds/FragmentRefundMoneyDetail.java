/*
 * Shows the details of one refund application. initialView binds the text and image views, then
 * reads up to four Parcelable arguments to choose which refund id to query. When an OrderFilter
 * argument is present, the refund is taken from that order's refund list by matching the order
 * detail's reapPid. Otherwise the id comes from a RefundAppInfo or RefundGoodsDetailInfo argument.
 * queryRefundMoneyDetail fetches refunds with that id for the stored user, and setRefundMoneyDatas
 * writes the returned fields into the views, using a separate label layout for refused refunds.
 * The back button finishes the host activity.
 */
package com.talnetra.www.extension.mb2c.fragment.returnsrefunds;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.OrderState;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.OrderDetailFilter;
import com.talnetra.www.extension.mb2c.model.OrderFilter;
import com.talnetra.www.extension.mb2c.model.RefunProdtl;
import com.talnetra.www.extension.mb2c.model.RefundAppInfo;
import com.talnetra.www.extension.mb2c.model.RefundGoodsDetailInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 退款详情
 * 
 * 
 */
public class FragmentRefundMoneyDetail extends BaseFragment {
    /**
     * Views filled by setRefundMoneyDatas; the _lbl views are labels whose text changes with the
     * refund state.
     */
    private TextView tv_refund_type;
    private TextView tv_refund_money;
    private TextView tv_refund_case;
    private TextView tv_refund_code;
    private TextView tv_applay_time;
    private TextView tv_retund_time;
    private TextView tv_refund_description;
    private TextView tv_retund_time_lbl;
    private TextView tv_retund_money_lbl;
    private ImageView img_state;
    /**
     * Parcelable arguments read once in initDatas and used only to choose the refund id to query.
     */
    private OrderFilter orderDatas;
    private OrderDetailFilter orderDetail;
    private RefundAppInfo refundAppInfo;
    private RefundGoodsDetailInfo refundGoodsDetail;

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_refunddetail;
    }

    @Override
    protected void initialView() {
        super.initialView();
        // Views are bound before initDatas because initDatas may start a query, and that query's
        // response writes into these views.
        initControl();
        initDatas();
    }

    private void initControl() {
        tv_refund_type = (TextView) findViewById(R.id.tv_refund_type);
        tv_refund_money = (TextView) findViewById(R.id.tv_refund_money);
        tv_refund_case = (TextView) findViewById(R.id.tv_refund_case);
        tv_refund_description = (TextView) findViewById(R.id.tv_refund_description);
        tv_refund_code = (TextView) findViewById(R.id.tv_refund_code);
        tv_applay_time = (TextView) findViewById(R.id.tv_applay_time);
        tv_retund_time = (TextView) findViewById(R.id.tv_retund_time);
        tv_retund_time_lbl = (TextView) findViewById(R.id.tv_retund_time_lbl);
        tv_retund_money_lbl = (TextView) findViewById(R.id.tv_retund_money_lbl);
        img_state = (ImageView) findViewById(R.id.img_state);
    }

    private void initDatas() {
        // getArguments must not be null; a missing key gives null for that field, which only rules
        // out that route.
        orderDatas = getArguments().getParcelable("key_order_filter");
        orderDetail = getArguments().getParcelable("key_order_tail");
        refundAppInfo = getArguments().getParcelable("key_refund_money_detail");
        refundGoodsDetail = getArguments().getParcelable(
                "key_refund_goods_money_detail");
        // An OrderFilter argument takes priority: when it is present, the other two arguments are
        // ignored even if no matching refund is found.
        if (orderDatas != null) {
            if (orderDatas.getRefundAppInfoList() != null
                    && orderDatas.getRefundAppInfoList().size() > 0) {
                if (orderDetail != null) {
                    // Only the first refund whose id equals the order detail's reapPid is queried;
                    // with no match, no request is sent and the views stay as inflated.
                    for (RefundAppInfo reAppInfo : orderDatas
                            .getRefundAppInfoList()) {
                        if (reAppInfo.getId().equals(
                                orderDetail.getOrderDetailInfo().getReapPid())) {
                            queryRefundMoneyDetail(reAppInfo.getId());
                            break;
                        }
                    }
                }
            }
        } else {
            // Without an OrderFilter, the two remaining arguments are checked independently, so
            // when both are set two requests run and whichever response is handled last decides
            // what the views show.
            if (refundAppInfo != null) {
                queryRefundMoneyDetail(refundAppInfo.getId());
            }
            if (refundGoodsDetail != null) {
                queryRefundMoneyDetail(refundGoodsDetail.getOrderReturnInfo()
                        .getId());
            }
        }
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        // Only the back button is registered for clicks; onClick handles it.
        setOnClick(R.id.btnBack);
    }

    private void queryRefundMoneyDetail(String refundID) {
        // The progress dialog opened here is closed in onFinish, whether the request succeeds or
        // fails.
        showProgress("正在加载......");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("USERID",
                PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
        // Uses the same endpoint as the refund list, narrowed to one refund by the id parameter.
        params.put("id", refundID);
        Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("RefundAppFilter",
                params, new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        alertMessage("获取数据超时");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable, JSONObject errorResponse) {
                        alertMessage("获取数据超时");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          JSONObject response) {
                        if (response.optBoolean("isSuccess")) {
                            Gson gson = new Gson();
                            // Parsing follows the list screen; an empty or null result list leaves
                            // the views untouched and shows no message.
                            List<RefundAppInfo> refunAppInfos = gson.fromJson(
                                    response.optJSONArray("results").toString(),
                                    new TypeToken<List<RefundAppInfo>>() {
                                    }.getType());
                            if (refunAppInfos != null
                                    && refunAppInfos.size() > 0) {
                                setRefundMoneyDatas(refunAppInfos);
                            }
                        } else {
                            alertMessage("获取数据失败");
                        }
                    }

                    @Override
                    public void onFinish() {
                        closeProgress();
                    }
                });
    }

    private void setRefundMoneyDatas(List<RefundAppInfo> reAppInfo) {
        // Each returned refund is written in turn into the same views, so with several results the
        // last one written is what remains visible.
        for (RefundAppInfo refundAppInfo : reAppInfo) {
            // Refused refunds are shown directly from the RefundAppInfo, with the amount excluding
            // freight; any other status is shown only through a matching refund product entry.
            if (refundAppInfo.getStatus().equals(
                    OrderState.RefundFormState.REFUSED.getValue())) {
                // 退款被拒绝
                img_state.setImageResource(R.drawable.btn_returnfail_android);
                tv_retund_time_lbl.setText("退款失败时间:");
                tv_refund_type.setText("退款");
                tv_retund_money_lbl.setText("退款失败");
                // The refused amount is formatted through Utils.decimalFormat with no freight
                // added, unlike the other branch.
                tv_refund_money
                        .setText(String.format(
                                "%s元",
                                Utils.decimalFormat(refundAppInfo
                                        .getRefundAmount())));
                String dateString = refundAppInfo.getLastModifiedDate();
                // Both the last-modified and creation dates are passed through
                // UUtil.unixTimeToString before display, each with the same false flag.
                dateString = UUtil.unixTimeToString(dateString, false);
                tv_retund_time.setText(dateString);
                tv_refund_case.setText(refundAppInfo.getReason());
                tv_refund_description.setText(refundAppInfo.getDescription());
                tv_refund_code.setText(refundAppInfo.getCode());
                dateString = UUtil.unixTimeToString(refundAppInfo
                        .getCreateDate(), false);
                tv_applay_time.setText(dateString);
            } else {
                // A refund that is not refused needs at least one product line whose refundID
                // equals the refund's id; without one, nothing is written for that refund.
                if (refundAppInfo.getRefunProdtList() != null
                        && refundAppInfo.getRefunProdtList().size() > 0) {
                    for (RefunProdtl reProdtl : refundAppInfo
                            .getRefunProdtList()) {
                        if (reProdtl.getRefundID().equals(
                                refundAppInfo.getId())) {
                            if (refundAppInfo.getStatus().equals(
                                    OrderState.RefundFormState.REFUSED.getValue())) {
                                img_state
                                        .setImageResource(R.drawable.btn_returnfail_android);
                                tv_retund_time_lbl.setText("退款失败时间:");
                            }

                            tv_refund_type.setText("退款");
                            // The money label shows the server's status name instead of a fixed
                            // text.
                            tv_retund_money_lbl.setText(refundAppInfo
                                    .getStatusName());
                            // Freight is a string parsed with Double.valueOf. A null or empty
                            // value counts as 0, and a non-numeric value throws. For example, an
                            // amount of 100 and freight "8" display as the formatted value of 108
                            // followed by 元.
                            tv_refund_money
                                    .setText(String
                                            .format("%s元",
                                                    Utils.decimalFormat(refundAppInfo
                                                            .getRefundAmount()
                                                            + (TextUtils.isEmpty(refundAppInfo
                                                            .getFreight()) ? 0 : Double.valueOf(refundAppInfo
                                                            .getFreight())))));
                            String dateString = refundAppInfo
                                    .getLastModifiedDate();
                            dateString = UUtil.unixTimeToString(dateString, false);
                            tv_retund_time.setText(dateString);
                            tv_refund_case.setText(refundAppInfo.getReason());
                            tv_refund_description.setText(refundAppInfo
                                    .getDescription());
                            tv_refund_code.setText(refundAppInfo.getCode());
                            dateString = UUtil.unixTimeToString(refundAppInfo
                                    .getCreateDate(), false);
                            tv_applay_time.setText(dateString);
                            // Stops after the first matching product line, because every field
                            // written comes from the refund itself rather than from the product
                            // line.
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back finishes the whole host activity rather than only this fragment; clicks on any
        // other id are ignored.
        switch (v.getId()) {
            case R.id.btnBack:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

}
