/*
 * Loads one goods return from the OrderReturnFilter endpoint and renders it: status, amount,
 * reason, code, dates, a three-step progress row and the return's express details. initialView
 * binds the views and then reads the fragment arguments, which supply the return id either from an
 * order plus order-detail pair or from a RefundGoodsDetailInfo passed from the return list. The
 * response's results are parsed with Gson and applied by setRefundGoodsDatas, which also decides
 * whether the express-entry button or the saved express details appear. Tapping that button opens
 * Mb2cActExpressInfo with the current return id, and an EventBus event reporting a created express
 * record hides the button again.
 */
package com.talnetra.www.extension.mb2c.fragment.returnsrefunds;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.eventbus.listener.OnEventMainThread;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.OrderState;
import com.talnetra.www.extension.mb2c.activity.Mb2cActExpressInfo;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.OrderDetailFilter;
import com.talnetra.www.extension.mb2c.model.OrderFilter;
import com.talnetra.www.extension.mb2c.model.RefundGoodsAppInfo;
import com.talnetra.www.extension.mb2c.model.RefundGoodsDetailInfo;
import com.talnetra.www.extension.mb2c.model.ReturnRetail;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentRefundGoodsDetail extends BaseFragment implements OnEventMainThread {
    private TextView tv_retund_state_name, tv_refund_type, tv_refund_money, tv_refund_case, tv_refund_description,
            tv_refund_code, tv_applay_time, tv_retund_time;
    private TextView tv_retund_state2_name, tv_retund_state3_name, tv_retund_product_price;
    private TextView tv_retund_time_lbl, tv_retund_money_lbl;
    private TextView tv_express_name, tv_express_number;
    private ImageView img_state, img_return_1, img_return_2, img_return_3;
    private LinearLayout express_layout;
    private Button btn_edit_express;
    /**
     * Id of the return last applied by setRefundGoodsDatas; null until a response has been shown,
     * and it is the id passed to the express-entry screen.
     */
    private String refundId;
    private OrderFilter orderDatas;
    private OrderDetailFilter orderDetail;
    /**
     * Set only when opened with a return record; its presence also makes setRefundGoodsDatas hide
     * the express-entry button whatever the state.
     */
    private RefundGoodsDetailInfo refundGoodsDetail;

    @Override
    protected int genRootViewResource() {
        return R.layout.mb2c_refund_goods_detail;
    }

    @Override
    protected void initialView() {
        super.initialView();
        // Views are bound before initDatas because initDatas may start a request whose response
        // writes into them.
        initControl();
        initDatas();
    }

    @Override
    protected void onFillData() {
        super.onFillData();
        setOnClick(R.id.btnBack);
        setOnClick(R.id.btn_edit_express);
        // Registered here and unregistered in onDestroy, so express-created events reach
        // onEventMainThread only between the two.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initControl() {
        tv_refund_type = (TextView) findViewById(R.id.tv_refund_type);
        tv_refund_money = (TextView) findViewById(R.id.tv_refund_money);
        tv_refund_case = (TextView) findViewById(R.id.tv_refund_case);
        tv_refund_description = (TextView) findViewById(R.id.tv_refund_description);
        tv_refund_code = (TextView) findViewById(R.id.tv_refund_code);
        tv_applay_time = (TextView) findViewById(R.id.tv_applay_time);
        tv_retund_time = (TextView) findViewById(R.id.tv_retund_time);

        tv_retund_state_name = (TextView) findViewById(R.id.tv_retund_state_name);
        tv_retund_state2_name = (TextView) findViewById(R.id.tv_retund_state2_name);
        tv_retund_state3_name = (TextView) findViewById(R.id.tv_retund_state3_name);
        tv_retund_product_price = (TextView) findViewById(R.id.tv_retund_product_price);
        tv_retund_time_lbl = (TextView) findViewById(R.id.tv_retund_time_lbl);
        tv_retund_money_lbl = (TextView) findViewById(R.id.tv_retund_money_lbl);
        tv_express_name = (TextView) findViewById(R.id.tv_express_name);
        tv_express_number = (TextView) findViewById(R.id.tv_express_number);
        img_state = (ImageView) findViewById(R.id.img_state);
        img_return_1 = (ImageView) findViewById(R.id.img_return_1);
        img_return_2 = (ImageView) findViewById(R.id.img_return_2);
        img_return_3 = (ImageView) findViewById(R.id.img_return_3);
        express_layout = (LinearLayout) findViewById(R.id.express_layout);
        btn_edit_express = (Button) findViewById(R.id.btn_edit_express);

    }

    private void initDatas() {
        // Any of the three arguments may be absent; an order filter takes priority, and with
        // neither an order filter nor a return record no request is made.
        orderDatas = getArguments().getParcelable("key_order_filter");
        orderDetail = getArguments().getParcelable("key_order_tail");
        refundGoodsDetail = getArguments().getParcelable("key_refund_goods_money_detail");
        if (orderDatas != null) {
            if (orderDatas.getRefundGoodsAppInfoList() != null) {
                if (orderDatas.getRefundGoodsAppInfoList().size() > 0) {
                    if (orderDetail != null) {
                        Iterator<RefundGoodsAppInfo> iterator = orderDatas.getRefundGoodsAppInfoList().iterator();
                        while (iterator.hasNext()) {
                            RefundGoodsAppInfo refundAppInfo = iterator.next();
                            // Picks the order's return entry whose id equals the order detail's
                            // getReapPid value; only the first match is queried, and with no match
                            // nothing is loaded.
                            if (refundAppInfo.getId().equals(orderDetail.getOrderDetailInfo().getReapPid())) {
                                queryRefundGoodsDetail(refundAppInfo.getId());
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            if (refundGoodsDetail != null) {
                queryRefundGoodsDetail(refundGoodsDetail.getOrderReturnInfo().getId());
            }
        }
    }

    private void queryRefundGoodsDetail(String refundID) {
        showProgress("正在加载......");
        Map<String, Object> params = new HashMap<String, Object>();
        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        params.put("USERID", user.getUserId());
        // Sends the return id alongside the user id, on the same endpoint the return list queries
        // with the user id alone.
        params.put("id", refundID);
        Mb2cHttpClientManager.getInstance()
                .asyncGetRelativeUrl("OrderReturnFilter", params, new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        alertMessage("获取数据超时");
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        alertMessage("获取数据超时");
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // 判断数据是否加载成功
                        if (response.optBoolean("isSuccess")) {
                            // 判断是否有数据返回
                            if (response.optInt("total") > 0) {
                                Gson gson = new Gson();
                                List<RefundGoodsDetailInfo> refunAppInfos = gson.fromJson(response.optJSONArray("results").toString(),
                                        new TypeToken<List<RefundGoodsDetailInfo>>() {
                                        }.getType());
                                if (refunAppInfos != null && refunAppInfos.size() > 0) {
                                    // Only a non-empty parsed list is applied; an empty one leaves
                                    // the screen as laid out, with no message.
                                    setRefundGoodsDatas(refunAppInfos);
                                }
                            } else {
                                // A zero total shows the server's message, unlike the list screen,
                                // which shows its own tip text.
                                alertMessage(response.optString("message"));
                            }
                        } else {
                            alertMessage(response.optString("message"));
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Closes the progress opened by showProgress on every outcome, success or
                        // failure.
                        closeProgress();
                    }
                });
    }

    private void setRefundGoodsDatas(List<RefundGoodsDetailInfo> reAppInfos) {
        // Each record overwrites the same views, so with several results the last one is what
        // stays on screen and what sets refundId.
        for (RefundGoodsDetailInfo refundAppInfo : reAppInfos) {
            refundId = refundAppInfo.getOrderReturnInfo().getId();
            String state = refundAppInfo.getOrderReturnInfo().getState();
            // Opened from the return list: the express-entry button stays hidden in every state,
            // and the first return-retail entry's express name and number are shown when one
            // exists.
            if (refundGoodsDetail != null) {
                if (refundAppInfo.getReturnRetailList() != null && refundAppInfo.getReturnRetailList().size() > 0) {
                    refundAppInfo.getReturnRetailList().get(0).getFee();
                    express_layout.setVisibility(View.VISIBLE);
                    btn_edit_express.setVisibility(View.GONE);
                    tv_express_name.setText(refundAppInfo.getReturnRetailList().get(0).getExpressname());
                    tv_express_number.setText(refundAppInfo.getReturnRetailList().get(0).getExpressNo());
                } else {
                    express_layout.setVisibility(View.GONE);
                    btn_edit_express.setVisibility(View.GONE);
                }
            } else {
                // Opened from an order: in the APPROVEDGOODS state the express-entry button shows
                // and saved express details are hidden; other states show the first return-retail
                // entry's express details if there is one.
                if (state.equals(OrderState.RefundGoodsFormState.APPROVEDGOODS.getValue())) {
                    btn_edit_express.setVisibility(View.VISIBLE);
                    express_layout.setVisibility(View.GONE);
                } else {
                    if (refundAppInfo.getReturnRetailList() != null && refundAppInfo.getReturnRetailList().size() > 0) {
                        refundAppInfo.getReturnRetailList().get(0).getFee();
                        express_layout.setVisibility(View.VISIBLE);
                        btn_edit_express.setVisibility(View.GONE);
                        tv_express_name.setText(refundAppInfo.getReturnRetailList().get(0).getExpressname());
                        tv_express_number.setText(refundAppInfo.getReturnRetailList().get(0).getExpressNo());
                    } else {
                        express_layout.setVisibility(View.GONE);
                        btn_edit_express.setVisibility(View.GONE);
                    }
                }
            }

            // Three-step progress: earlier steps get ioc_nodo_right, while the step the state has
            // reached gets ioc_nodo_mistake and its label turns red. APPLAYEDGOODS reaches step
            // one only.
            if (state.equals(OrderState.RefundGoodsFormState.APPLAYEDGOODS.getValue())) {
                img_return_1.setImageResource(R.drawable.ioc_nodo_mistake);
                tv_retund_state_name.setTextColor(getResources().getColor(R.color.mine_red_color));
            } else if (state.equals(OrderState.RefundGoodsFormState.APPROVEDGOODS.getValue())
                    || state.equals(OrderState.RefundGoodsFormState.RETURNEDGOODS.getValue())
                    || state.equals(OrderState.RefundGoodsFormState.RECEIVERGOODS.getValue())
                    || state.equals(OrderState.RefundGoodsFormState.STORAGEGOODS.getValue())
                    || state.equals(OrderState.RefundGoodsFormState.RETURNEDBACKGOODS.getValue())) {
                // Every state from approval through being returned back reaches step two.
                img_return_1.setImageResource(R.drawable.ioc_nodo_right);
                img_return_2.setImageResource(R.drawable.ioc_nodo_mistake);
                tv_retund_state2_name.setTextColor(getResources().getColor(R.color.mine_red_color));
            } else {
                // Refunded, cancelled and refused all reach step three; the last two also replace
                // the step-three label. A state matching none of the branches leaves the icons and
                // labels as laid out.
                if (state.equals(OrderState.RefundGoodsFormState.RETURNEDMONEYGOODS.getValue())) {
                    img_return_1.setImageResource(R.drawable.ioc_nodo_right);
                    img_return_2.setImageResource(R.drawable.ioc_nodo_right);
                    img_return_3.setImageResource(R.drawable.ioc_nodo_mistake);
                    tv_retund_state3_name.setTextColor(getResources().getColor(R.color.mine_red_color));
                } else if (state.equals(OrderState.RefundGoodsFormState.CANCELLED.getValue())) {
                    img_return_1.setImageResource(R.drawable.ioc_nodo_right);
                    img_return_2.setImageResource(R.drawable.ioc_nodo_right);
                    img_return_3.setImageResource(R.drawable.ioc_nodo_mistake);
                    tv_retund_state3_name.setText("退货已取消");
                    tv_retund_state3_name.setTextColor(getResources().getColor(R.color.mine_red_color));
                } else if (state.equals(OrderState.RefundGoodsFormState.REFUSEDGOODS.getValue())) {
                    img_return_1.setImageResource(R.drawable.ioc_nodo_right);
                    img_return_2.setImageResource(R.drawable.ioc_nodo_right);
                    img_return_3.setImageResource(R.drawable.ioc_nodo_mistake);
                    tv_retund_state3_name.setText("退款失败");
                    tv_retund_state3_name.setTextColor(getResources().getColor(R.color.mine_red_color));
                }
            }
            // Both the money label and the type field show the state name.
            tv_retund_money_lbl.setText(refundAppInfo.getOrderReturnInfo().getStateName());
            tv_refund_type.setText(refundAppInfo.getOrderReturnInfo().getStateName());
            double retrunMoney = refundAppInfo.getOrderReturnInfo().getReturnAmount();
            // The amount goes through Utils.decimalFormat with a 元 suffix into both the
            // product-price and refund-money fields.
            tv_retund_product_price.setText(String.format("%s元", Utils.decimalFormat(retrunMoney)));
            tv_refund_money.setText(String.format("%s元", Utils.decimalFormat(retrunMoney)));
            String dateString = refundAppInfo.getOrderReturnInfo().getLastModifiedDate();
            // Dates arrive as strings and go through UUtil.unixTimeToString; the last-modified
            // date fills the refund time and the create date fills the apply time.
            dateString = UUtil.unixTimeToString(dateString, false);
            tv_retund_time.setText(dateString);
            tv_refund_case.setText(refundAppInfo.getOrderReturnInfo().getReason());
            // The description is always cleared; no field of the record is used for it.
            tv_refund_description.setText("");
            tv_refund_code.setText(refundAppInfo.getOrderReturnInfo().getCode());
            dateString = UUtil.unixTimeToString(refundAppInfo.getOrderReturnInfo().getCreateDate(), false);
            tv_applay_time.setText(dateString);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the two ids registered in onFillData are handled; any other click is ignored.
        switch (v.getId()) {
            case R.id.btnBack:
                getActivity().finish();
                break;
            case R.id.btn_edit_express:
                editExpressInfo(v);
                break;
        }
    }

    private void editExpressInfo(View v) {
        Intent intent = new Intent(getActivity(), Mb2cActExpressInfo.class);
        // refundId comes from the last applied record; if no response has been applied yet, the
        // extra is null.
        intent.putExtra("key_return_goods_id", refundId);
        getActivity().startActivity(intent);
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        // Only the express-created action is handled; it hides the button so express entry is not
        // offered again, while the express details on screen stay as loaded.
        if (event.getAction().equals("com.jalvitia.fafa.extension.ACTION_EXPRESS_CREATE_SUCCESS")) {
            btn_edit_express.setVisibility(View.GONE);
        }
    }
}
