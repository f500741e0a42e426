/*
 * Shows the details of one refund request. onCreate runs initView, then intTopBar, then init; init
 * reads the refund id from the launching intent and calls queryRefundMoneyDetail, which shows a
 * loading dialog while RestHttpClient fetches the records. On success, setRefundMoneyDatas writes
 * each record's state, amount, reason, remark, code and times into the text views. On failure,
 * ErrorMessages reports the error instead.
 */
package com.talnetra.app.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.manager.OrderStateManager;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.order.RefunProdtlVo;
import com.talnetra.app.vo.order.RefundGoodsAppInfoVo;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;
import com.talnetra.www.R;

import java.util.List;

/**
 * 退款详情
 */
public class ReturnDetailMoneyActivity extends UBaseActivity implements IInt {

    /**
     * Detail views bound once in initView and written by setRefundMoneyDatas; the two label views
     * change their text when a refund was refused.
     */
    private TextView tv_refund_type;
    private TextView tv_refund_money;
    private TextView tv_refund_case;
    private TextView tv_refund_description;
    private TextView tv_refund_code;
    private TextView tv_applay_time;
    private TextView tv_retund_time;
    private TextView tv_retund_time_lbl;
    private TextView tv_retund_money_lbl;
    private ImageView img_state;

    /**
     * Created in initView, shown before the request starts and dismissed in both the success and
     * failure callbacks.
     */
    protected LoadingDialog pLoadingDialog;
    /**
     * Refund id from the intent extra "key_refund_goods_money_detail"; getStringExtra gives null
     * when the extra is absent, and that value is passed on to the query unchanged.
     */
    private String reapId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.u_order_return_money_detail);
        // initView must run before init, because the query calls pLoadingDialog.show() and its
        // callback writes the views; in the other order the dialog field would still be null.
        initView();
        intTopBar();
        init();
    }

    @Override
    public void intTopBar() {
        TopTitleBarView toptitlebarview = (TopTitleBarView) findViewById(R.id.toptitlebarview);
        toptitlebarview.setTtileTxt("退款详情");
        // Both action buttons are hidden, so the bar shows only the title.
        toptitlebarview.showActionBtn0(View.GONE);
        toptitlebarview.showActionBtn1(View.GONE);
    }

    private void initView() {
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
        pLoadingDialog = new LoadingDialog(this, getString(R.string.u_loading));
    }

    @Override
    public void init() {
        reapId = getIntent().getStringExtra("key_refund_goods_money_detail");
        // The customer phone replaces the layout's text only when UUtil.isNull reports a value;
        // otherwise the layout default stays.
        if (!UUtil.isNull(AppConfig.customPhone)) {
            ((TextView) findViewById(R.id.tv_tel)).setText(AppConfig.customPhone);
        }
        queryRefundMoneyDetail(reapId);
    }

    /**
     * 查询退款信息
     * @param refundID
     */
    private void queryRefundMoneyDetail(String refundID) {
        pLoadingDialog.show();
        RestHttpClient.queryReturnMoneyOrGoodsDetail(refundID, new OnJsonResultListener<List<RefundGoodsDetailInfoVo>>() {
            @Override
            public void onSuccess(List<RefundGoodsDetailInfoVo> vo) {
                pLoadingDialog.dismiss();
                // A null or empty list dismisses the dialog and leaves every view at its layout
                // default, with no message shown.
                if (vo != null && vo.size() > 0) {
                    setRefundMoneyDatas(vo);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                pLoadingDialog.dismiss();
                ErrorMessages.reportError(ReturnDetailMoneyActivity.this, errorCode, msg);
            }
        });
    }

    /**
     * 设置退款详情信息
     * @param reAppInfo
     */
    private void setRefundMoneyDatas(List<RefundGoodsDetailInfoVo> reAppInfo) {
        // The views are shared by every pass of the loop, so when several records write to them,
        // the last record that writes is what stays on screen; for example, two refused records
        // leave the second one's values showing.
        RefunProdtlVo refunProdtl;
        RefundGoodsAppInfoVo refundGoodsAppInfoVo;
        String dateString;
        for (RefundGoodsDetailInfoVo refundAppInfo : reAppInfo) {
            // getOrderReturnInfo() and its getState() must be non-null, because equals is called
            // on the state directly.
            refundGoodsAppInfoVo = refundAppInfo.getOrderReturnInfo();
            // 被拒绝的退款单
            if (refundGoodsAppInfoVo.getState().equals(OrderStateManager.RefundFormState.REFUSED.getValue())) {
                // A refused record fills the views unconditionally, without consulting its product
                // list.
                img_state.setImageResource(R.drawable.btn_returnfail_android);
                tv_retund_time_lbl.setText("退款失败时间:");
                tv_refund_type.setText(refundAppInfo.getOrderReturnInfo().getStateName());
                tv_retund_money_lbl.setText("退款失败");
                // The amount goes through String.valueOf, then UUtil.showPrice, and String.format
                // appends the currency character 元 after the result.
                tv_refund_money.setText(String.format("%s元", UUtil.showPrice(String.valueOf(refundGoodsAppInfoVo.getReturnAmount()))));
                // The last-modified date serves as the failure time, and the create date serves as
                // the application time.
                dateString = refundGoodsAppInfoVo.getLastModifiedDate();
                dateString = UUtil.getFormatTime(dateString, false);
                tv_retund_time.setText(dateString);
                tv_refund_case.setText(refundGoodsAppInfoVo.getReason());
                tv_refund_description.setText(refundGoodsAppInfoVo.getRemark());
                tv_refund_code.setText(refundGoodsAppInfoVo.getCode());
                dateString = UUtil.getFormatTime(refundGoodsAppInfoVo.getCreateDate(), false);
                tv_applay_time.setText(dateString);

            } else {
                // 展示与退款单对应的商品的退款信息
                if (refundAppInfo.getProdList() != null && refundAppInfo.getProdList().size() > 0) {
                    for (int i = 0; i < refundAppInfo.getProdList().size(); i++) {
                        refunProdtl = refundAppInfo.getProdList().get(i);
                        // Each product's return id must be non-null, because equals is called on
                        // it.
                        if (refunProdtl.getReturnGooodsId().equals(refundGoodsAppInfoVo.getId())) {
                            if (refundGoodsAppInfoVo.getState().equals(OrderStateManager.RefundFormState.REFUSED.getValue())) {
                                img_state.setImageResource(R.drawable.btn_returnfail_android);
                                tv_retund_time_lbl.setText("退款失败时间:");
                            }
                            tv_refund_type.setText(refundAppInfo.getOrderReturnInfo().getStateName());
                            // Here the money label shows the state name instead of the fixed
                            // failure text.
                            tv_retund_money_lbl.setText(refundGoodsAppInfoVo.getStateName());
                            tv_refund_money.setText(String.format("%s元", UUtil.showPrice(String.valueOf(refundGoodsAppInfoVo.getReturnAmount()))));
                            dateString = refundGoodsAppInfoVo.getLastModifiedDate();
                            dateString = UUtil.getFormatTime(dateString, false);
                            tv_retund_time.setText(dateString);
                            tv_refund_case.setText(refundGoodsAppInfoVo.getReason());
                            // Any remark containing the substring "null" is blanked; for example,
                            // "null" shows as empty, and so does "nullable item".
                            tv_refund_description.setText(refundGoodsAppInfoVo.getRemark().contains("null") ? "" : refundGoodsAppInfoVo.getRemark());
                            tv_refund_code.setText(refundGoodsAppInfoVo.getCode());
                            dateString = UUtil.getFormatTime(refundGoodsAppInfoVo.getCreateDate(), false);
                            tv_applay_time.setText(dateString);
                            // Stops at the first matching product; the outer loop still goes on to
                            // the next record.
                            break;
                        }
                    }
                }
            }
        }
    }
}
