/*
 * Maps the string status codes of the order and refund enums to string keys, starts the cancel of
 * an order return through ApiClient, and opens the refund and after-sales pages through
 * IntentNavigator. Every mapper compares against the enums' getCode values, so the enum codes and
 * these keys must stay in step. The request methods wrap the caller's ExchangeResultCallback in an
 * adapter that reports true with an empty message or false with the server message.
 */
package com.talnetra.app.order;

import android.content.Context;

import com.talnetra.app.ApiClient;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.order.ExchangeGoodsVo;
import com.talnetra.app.vo.order.InvoiceProdInfoVo;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;

public class RefundStatusUtils {

    /**
     * openPage takes its own needRefresh argument, which shadows this field inside that method.
     */
    public static boolean needRefresh = false;

    /**
     * getRefundStateKey returns this for any status it does not recognise.
     */
    public static String cancelledStatus = "cancelled";

    public static String getApplyTypeByCode(int orderCode){
        // Example: 3 (ASSIGNED) gives apply_money, 10 (FINISH) gives apply_goods, and 0 (UNPAY)
        // keeps -1.
        String applyType = "-1";
        if (orderCode == Integer.parseInt(OrderStatus.AUDITED.getCode()) ||
                orderCode == Integer.parseInt(OrderStatus.ASSIGNED.getCode()) ||
                orderCode == Integer.parseInt(OrderStatus.PICKING.getCode())) {
            applyType = "apply_money";
        } else if (orderCode == Integer.parseInt(OrderStatus.RECEIVERED.getCode()) ||
                orderCode == Integer.parseInt(OrderStatus.SENDING.getCode()) ||
                orderCode == Integer.parseInt(OrderStatus.FINISH.getCode())) {
            applyType = "apply_goods";
        }

        return applyType;
    }

    public static String getGoodsStatusKey(String status){

        String key = "";

        // A null status throws NullPointerException, and an unknown one returns an empty key;
        // status 6 shares return_success_money with the money mapper.
        if(status.equals(RefundGoodsStatus.APPLAYEDGOODS.getCode())){
            key = "applyed_goods";
        }else if(status.equals(RefundGoodsStatus.APPROVEDGOODS.getCode())){
            key = "approve_goods";
        }else if(status.equals(RefundGoodsStatus.RETURNEDGOODS.getCode())){
            key = "returned_goods";
        }else if(status.equals(RefundGoodsStatus.RECEIVERGOODS.getCode())){
            key = "received_goods";
        }else if(status.equals(RefundGoodsStatus.STORAGEGOODS.getCode())){
            key = "storage_goods";
        }else if(status.equals(RefundGoodsStatus.RETURNEDBACKGOODS.getCode())){
            key = "sendback_goods";
        }else if(status.equals(RefundGoodsStatus.RETURNEDMONEYGOODS.getCode())){
            key = "return_success_money";
        }else if(status.equals(RefundGoodsStatus.REFUSEDGOODS.getCode())){
            key = "refuse_goods";
        }else if(status.equals(RefundGoodsStatus.CANCELLED.getCode())){
            key = "canceled_goods";
        }

        return key;

    }

    public static String getMoneyStatusKey(String status){
        String key = "";

        // The same rules as getGoodsStatusKey hold: a null status throws, and an unknown one gives
        // an empty key.
        if(status.equals(RefundMoneyStatus.APPLAYED.getCode())){
            key = "applayed_money";
        }else if(status.equals(RefundMoneyStatus.APPROVED.getCode())){
            key = "approve_money";
        }else if(status.equals(RefundMoneyStatus.REFUSED.getCode())){
            key = "refuse_money";
        }else if(status.equals(RefundMoneyStatus.REFUNEDMONEY.getCode())){
            key = "return_success_money";
        }else if(status.equals(RefundMoneyStatus.CANCELLED.getCode())){
            key = "canceled_money";
        }

        return key;
    }

    public static String getRefundStateKey(String status){
        // Example: 1 gives normal, 3 gives have_refund_goods, and -1 or any other text gives
        // cancelledStatus.
        return status.equals(RefundStatus.NORMAL.getCode()) ? "normal" : status.equals(RefundStatus.REFUNDMONEY.getCode()) ? "have_refund_money" : status.equals(RefundStatus.RETURNGOODS.getCode()) ? "have_refund_goods" : cancelledStatus;
    }


    public static void queryRefund(String returnInfoId, final ExchangeResultCallback callback) {
        // Sends cancelOrderReturn for this id; RefundQueryAdapter reports the outcome to callback.
        ApiClient.cancelOrderReturn(returnInfoId, new RefundQueryAdapter(callback));
    }


    public static void queryRefundDetail(final RefundGoodsDetailInfoVo goodsDetailInfoVo, final ExchangeResultCallback callback) {
        // Sends the same request as queryRefund, with the id read from the order return info of
        // the detail object.
        ApiClient.cancelOrderReturn(goodsDetailInfoVo.getOrderReturnInfo().getId(), new RefundDetailQueryAdapter(callback));
    }

    public static void openPage(Context context, String inputStatus, boolean needRefresh) {
        IntentNavigator.openReturnDetail(context, inputStatus, needRefresh);
    }

    public static void openInvoice(Context context, String orderId, InvoiceProdInfoVo prodInfo, int chargeBackMoney, boolean needRefresh) {
        IntentNavigator.openRefundApply(context, orderId, prodInfo, chargeBackMoney, needRefresh);
    }

    public static void openExchangeGoods(Context context, String orderId, ExchangeGoodsVo prodInfo, Object[] params, boolean needRefresh) {
        IntentNavigator.openAfterSalesApply(context, orderId, prodInfo, params, needRefresh);
    }

}
