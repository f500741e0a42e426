/*
 * Translates order states and refund or return form states into the string codes declared here,
 * and bundles the navigation and cancel calls for refunds and returns. getBtnStateCode takes a
 * numeric state from OrderStateManager.StateValue. getReturnMoneyCode, getReturnGooodsCode and
 * getOperationCode take string codes from RefundFormState, RefundGoodsFormState and
 * OrderDetailState. The start methods only forward to ChangeActivityProxy. The cancel methods send
 * one RestHttpClient request and report the outcome through CancelReturnMoney. Every member is
 * static, so no instance is needed.
 */
package com.talnetra.app.manager;

import android.content.Context;

import com.talnetra.app.RestHttpClient;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.vo.order.OrderDetailFilterVo;
import com.talnetra.app.vo.order.OrderFilterVo;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;

/**
 * 申请退款-退货状态区分
 */
public class OrderRetrurnGoodsMoneyFactory {

    /**
     * Returned by getOperationCode for detail state "1"; CANCELLED below is its result for every
     * unmatched state.
     */
    public static final String NORMAL = "normal";


    public static String CANCELLED = "cancelled";
    /**
     * Most of these codes are what getBtnStateCode, getReturnMoneyCode and getReturnGooodsCode
     * return.
     */
    public static final String APPLYMONEY = "apply_money";
    public static final String APPROVEMONEY = "approve_money";
    public static final String REFUSEMONEY = "refuse_money";
    public static final String CANCELMONEY = "cancel_money";
    public static final String APPLYGOODS = "apply_goods";
    public static final String APPROVEGOODS = "approve_goods";
    public static final String RETURNEDGOODS = "returned_goods";
    public static final String RECEIVEDGOODS = "received_goods";
    public static final String STORAGEGOODS = "storage_goods";
    public static final String SENDBACKGOODS = "sendback_goods";
    public static final String REFUSEGOODS = "refuse_goods";
    public static final String CANCELGOODS = "cancel_money";


    /**
     * Detail-line codes from getOperationCode, together with the applied, cancelled and success
     * codes from the two form-state mappers.
     */
    public static final String HAVAEREFUNDMONEY = "have_refund_money";
    public static final String APPLYEDMONEY = "applayed_money";
    public static final String CANCELEDMONEY = "canceled_money";
    public static final String RETURNSUCCESSMONEY = "return_success_money";

    public static final String HAVAEREFUNDGOODS = "have_refund_goods";
    public static final String APPLYEDGOODS = "applyed_goods";
    public static final String CANCELEDGOODS = "canceled_goods";

    public static final String REFUNDMONEYCODE = "1";
    public static final String RETURNGOODSCODE = "2";


    public static boolean isApplyReturnGoods = false;
    public static String orderState;


    /*
     * 返回申请退货或申请退款的按钮状态码
     */
    public static String getBtnStateCode(int state) {

        // Empty unless the state matches. States 2, 3 and 4 (audited, assigned, picking) give
        // apply_money, and 5, 6 and 10 (sending, received, finish) give apply_goods; for example,
        // 6 gives apply_goods and 0 gives an empty code. The enum values are parsed on every
        // comparison.
        String codeState = "";
        if (state == Integer.parseInt(OrderStateManager.StateValue.AUDITED.getValue())
                || state == Integer.parseInt(OrderStateManager.StateValue.ASSIGNED.getValue())
                || state == Integer.parseInt(OrderStateManager.StateValue.PICKING.getValue())
                ) {
            codeState = APPLYMONEY;
        } else if (state == Integer.parseInt(OrderStateManager.StateValue.RECEIVERED.getValue())
                || state == Integer.parseInt(OrderStateManager.StateValue.SENDING.getValue())
                || state == Integer.parseInt(OrderStateManager.StateValue.FINISH.getValue())
                ) {
            codeState = APPLYGOODS;
        }

        return codeState;
    }


    public static String getReturnMoneyCode(String state) {

        // Maps "0" to applied, "1" to approved, "2" to refused, "3" to success and "-1" to
        // cancelled. Any other code yields an empty string, and a null state throws
        // NullPointerException because equals is called on it.
        String codeState = "";
        if (state.equals(OrderStateManager.RefundFormState.APPLAYED.getValue())) {
            codeState = APPLYEDMONEY;
        } else if (state.equals(OrderStateManager.RefundFormState.APPROVED.getValue())) {
            codeState = APPROVEMONEY;
        } else if (state.equals(OrderStateManager.RefundFormState.REFUSED.getValue())) {
            codeState = REFUSEMONEY;
        } else if (state.equals(OrderStateManager.RefundFormState.REFUNEDMONEY.getValue())) {
            codeState = RETURNSUCCESSMONEY;
        } else if (state.equals(OrderStateManager.RefundFormState.CANCELLED.getValue())) {
            codeState = CANCELEDMONEY;
        }
        return codeState;

    }

    public static String getReturnGooodsCode(String state) {

        // Same pattern for return forms: "0" to "6", "9" and "-1" each map to a code. "6" shares
        // return_success_money with the refund flow, while "7", "8" and other values yield an
        // empty string.
        String codeState = "";
        if (state.equals(OrderStateManager.RefundGoodsFormState.APPLAYEDGOODS.getValue())) {
            codeState = APPLYEDGOODS;
        } else if (state.equals(OrderStateManager.RefundGoodsFormState.APPROVEDGOODS.getValue())) {
            codeState = APPROVEGOODS;
        } else if (state.equals(OrderStateManager.RefundGoodsFormState.RETURNEDGOODS.getValue())) {
            codeState = RETURNEDGOODS;
        } else if (state.equals(OrderStateManager.RefundGoodsFormState.RECEIVERGOODS.getValue())) {
            codeState = RECEIVEDGOODS;
        } else if (state.equals(OrderStateManager.RefundGoodsFormState.STORAGEGOODS.getValue())) {
            codeState = STORAGEGOODS;
        } else if (state.equals(OrderStateManager.RefundGoodsFormState.RETURNEDBACKGOODS.getValue())) {
            codeState = SENDBACKGOODS;
        } else if (state.equals(OrderStateManager.RefundGoodsFormState.RETURNEDMONEYGOODS.getValue())) {
            codeState = RETURNSUCCESSMONEY;
        } else if (state.equals(OrderStateManager.RefundGoodsFormState.REFUSEDGOODS.getValue())) {
            codeState = REFUSEGOODS;
        } else if (state.equals(OrderStateManager.RefundGoodsFormState.CANCELLED.getValue())) {
            codeState = CANCELEDGOODS;
        }
        return codeState;

    }

    public static String getOperationCode(String orderDetailState) {
        // Unlike the other mappers, this one has a catch-all: "1", "2" and "3" give normal,
        // have_refund_money and have_refund_goods, and every other value, "-1" included, gives
        // CANCELLED.
        String state = "";
        if (orderDetailState.equals(OrderStateManager.OrderDetailState.NORMAL.getValue())) {
            state = NORMAL;
        } else if (orderDetailState.equals(OrderStateManager.OrderDetailState.REFUNDMONEY.getValue())) {
            state = HAVAEREFUNDMONEY;
        } else if (orderDetailState.equals(OrderStateManager.OrderDetailState.RETURNGOODS.getValue())) {
            state = HAVAEREFUNDGOODS;
        } else {
            state = CANCELLED;
        }
        return state;
    }

    public static void startApplyReturnGoods(Context context, String orderNum, Object[] objects) {
        ChangeActivityProxy.gotoApplyReturnGoodsActivity(context, orderNum, objects);
    }

    public static void startApplyReturnMoney(Context context, String orderNum, Object[] objects) {
        ChangeActivityProxy.gotoApplyReturnMoneyActivity(context, orderNum, objects);
    }

    public static void startReturnGoodsDetail(Context context, String reapId) {
        ChangeActivityProxy.gotoReturnDetailGoodsActivity(context, reapId);
    }

    public static void startReturnMoneyDetail(Context context, String reapId) {
        ChangeActivityProxy.gotoReturnDetailMoneyActivity(context, reapId);
    }


    public static void operationResult(Context context, String orderNum, OrderFilterVo orderInfo, OrderDetailFilterVo orderDetailCls, boolean isSupport) {

    }

    public interface CancelReturnGoods {
        public void cacelResult(boolean isSuccess);
    }

    public interface OnReturnProductClick {
        void onClick(Object[] objects);
    }

    /**
     * Reports a cancel request: true with an empty message on success, false with the message from
     * the failure callback otherwise.
     */
    public interface CancelReturnMoney {
        public void cacelResult(boolean isSuccess, String errorMsg);
    }

    public static void cancelReturnMoneyOrGoods(String returnId, final CancelReturnMoney cancelReturnMoney) {

        // The error code is dropped, so only the message reaches the callback. The callback is
        // invoked without a null check.
        RestHttpClient.cancelReturnMoneyOrGoods(returnId, new OnJsonResultListener<String>() {

            @Override
            public void onSuccess(String vos) {
                cancelReturnMoney.cacelResult(true, "");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                cancelReturnMoney.cacelResult(false, msg);
            }
        });
    }

    public static void cancelReturnMoneyOrGoodsList(RefundGoodsDetailInfoVo reAppInfo, final CancelReturnMoney cancelReturnMoney) {

        // Same request as cancelReturnMoneyOrGoods, with the id read from the detail info; a null
        // order return info throws before any request is sent.
        RestHttpClient.cancelReturnMoneyOrGoods(reAppInfo.getOrderReturnInfo().getId(), new OnJsonResultListener<String>() {

            @Override
            public void onSuccess(String vos) {
                cancelReturnMoney.cacelResult(true, "");
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                cancelReturnMoney.cacelResult(false, msg);
            }
        });
    }


}
