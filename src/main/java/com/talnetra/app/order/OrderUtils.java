/*
 * Static helpers for the order screens. They build and filter refund and return records, sum up
 * orders, open order, payment and web pages, and send order requests through ApiClient, with
 * adapters passing responses to the caller's callbacks. submitOrder is the longest path: it reads
 * the stored user, turns a CreatorOrderInfo into request parameters with JSON-encoded payment,
 * cart and gift lists, and hands the response to OrderSubmitCallback. Several helpers change the
 * objects passed in, for example by setting display names on refund records.
 */
package com.talnetra.app.order;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.order.OrderActivity;
import com.talnetra.app.activity.order.OrderDetailsActivity;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.StatePayload;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.RedPackageProdInfo;
import com.talnetra.app.vo.ShoppingCartCreateDto;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.activitynew.OrderCouponUserFilter;
import com.talnetra.app.vo.order.CreatorOrderInfo;
import com.talnetra.app.vo.order.ExchangeGoodsVo;
import com.talnetra.app.vo.order.InvoiceProdInfoVo;
import com.talnetra.app.vo.order.OrderDetailFilterVo;
import com.talnetra.app.vo.order.OrderFilterVo;
import com.talnetra.app.vo.order.PayModelVo;
import com.talnetra.app.vo.order.RefundAppInfoVo;
import com.talnetra.app.vo.order.RefundGoodsAppInfoVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderUtils {
    private static Object LOCK = new Object();
    /**
     * cancelGoods.replaceInfo must be non-null. The record holds a reference to getlastGoods, not
     * a copy.
     */
    public static RefundGoodsAppInfoVo buildRefundGoods(ExchangeGoodsVo getlastGoods, InvoiceProdInfoVo
            cancelGoods) {
        RefundGoodsAppInfoVo returngoods = new RefundGoodsAppInfoVo();
        returngoods.replaceCode = cancelGoods.replaceInfo.replace_code;
        returngoods.exchangeGoodsVo = getlastGoods;
        return returngoods;
    }

    /**
     * Same as buildRefundGoods, but builds a money-refund record.
     */
    public static RefundAppInfoVo buildRefundApp(ExchangeGoodsVo getlastGoods, InvoiceProdInfoVo
            cancleGoods) {
        RefundAppInfoVo refundappVo = new RefundAppInfoVo();
        refundappVo.replaceCode = cancleGoods.replaceInfo.replace_code;
        refundappVo.exchangeGoodsVo = getlastGoods;
        return refundappVo;
    }

    /**
     * Stops at the first item whose is_gift parses as true, ignoring case. Empty, null or any
     * other text counts as not a gift, and an empty list gives false.
     */
    public static boolean containsGift(List<InvoiceProdInfoVo> lastgoodsList) {
        boolean containsGift = false;
        for (InvoiceProdInfoVo invoiceprodInfoVo : lastgoodsList) {
            if (UUtil.isEmptyOrNull(invoiceprodInfoVo.is_gift)) {
                containsGift = false;
            } else if (Boolean.parseBoolean(invoiceprodInfoVo.is_gift)) {
                containsGift = true;
            } else {
                containsGift = false;
            }
            if (containsGift == true) {
                break;
            }
        }
        return containsGift;
    }

    /**
     * True for an empty list. Otherwise false as soon as one record's status key is not
     * "applayed_money".
     */
    public static boolean allMoneyApplied(List<RefundAppInfoVo> filterMoneyAppVosResult) {
        boolean allAppMoney = true;
        for (RefundAppInfoVo refundappVo : filterMoneyAppVosResult) {
            if (!RefundStatusUtils.getMoneyStatusKey(refundappVo.getStatus()).equals("applayed_money")) {
                allAppMoney = false;
                break;
            }
        }
        return allAppMoney;
    }

    /**
     * True for an empty list. Otherwise false as soon as one record's state key is not
     * "applyed_goods".
     */
    public static boolean allGoodsApplied(List<RefundGoodsAppInfoVo> filterReturnGoodsResult) {
        boolean allAppGoods = true;
        for (RefundGoodsAppInfoVo returngoodsVo : filterReturnGoodsResult) {
            if (!RefundStatusUtils.getGoodsStatusKey(returngoodsVo.getState()).equals("applyed_goods")) {
                allAppGoods = false;
                break;
            }
        }
        return allAppGoods;
    }

    /**
     * Sums getOrderQty over all details, so quantities 2 and 3 give 5. The size check only skips
     * the loop; the detail list itself must be non-null.
     */
    public static int getTotalQty(OrderFilterVo orderFilterVo) {
        int totalqty = 0;
        if (orderFilterVo.getOrderDetailList().size() > 0) {
            for (OrderDetailFilterVo orderDetailFilterVo : orderFilterVo.getOrderDetailList()) {
                totalqty += orderDetailFilterVo.getOrderDetailInfo().getOrderQty();
            }
        }
        return totalqty;
    }

    /**
     * getJudgeStatus must be non-null, or equals throws.
     */
    public static boolean isAppraised(OrderFilterVo orderFilterVo) {
        return orderFilterVo.getJudgeStatus().equals(AppraiseStatus.FINISHAPPRAISE.getCode());
    }

    /**
     * Stores payInfo on the shared WeChatPayManager before the request. The adapter gets the pay
     * models and the close callback so it can handle the payment result.
     */
    public static void startPayment(Context context, PayInfo payInfo, List<PayModelVo> paymodelList, CloseCallback
            callback) {
        WeChatPayManager.getInstance(context).setPayInfo(payInfo);
        WeChatPayManager.getInstance(context).requestPayInfo(payInfo, new PayResultAdapter(context, callback,
                paymodelList));
    }

    /**
     * The cast throws ClassCastException unless orderFilterVo is actually Parcelable. The detail
     * screen must read the same "key_order_tail" key.
     */
    public static void openOrderDetail(Context context, OrderFilterVo orderFilterVo) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("key_order_tail", (Parcelable) orderFilterVo);
        context.startActivity(intent);
    }

    /**
     * Always opens the order list with the state index set to "WaitingPay".
     */
    public static void openOrderList(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, OrderActivity.class);
        intent.putExtra("key_order_state_index", "WaitingPay");
        context.startActivity(intent);
    }

    /**
     * Only the logistics and appraise codes lead anywhere; any other action does nothing. A null
     * action throws.
     */
    public static void handleOrderAction(Context context, OrderFilterVo orderFilterVo, String action) {
        if (action.equals(OrderAction.LOOKLOGISTICS.getCode())) {
            IntentNavigator.openOrderLogistics(context, orderFilterVo);
        } else if (action.equals(OrderAction.APPARISEORDER.getCode())) {
            IntentNavigator.openOrderAppraise(context, orderFilterVo);
        }
    }

    /**
     * Gift lines are left out. isGifts counts as a gift only when it parses as true, so null or
     * any other text is treated as a normal product.
     */
    public static List<RedPackageProdInfo> toRedPackageProdInfos(List<ShoppingCartCreateDto> prodList) {
        List<RedPackageProdInfo> redPackList = new ArrayList<RedPackageProdInfo>();
        for (ShoppingCartCreateDto shopcart : prodList) {
            if (!Boolean.parseBoolean(shopcart.isGifts)) {
                RedPackageProdInfo redpackInfo = new RedPackageProdInfo();
                redpackInfo.collocationId = shopcart.collocatioN_ID;
                redpackInfo.prodClsCode = shopcart.barcode;
                redpackInfo.qty = shopcart.QTY;
                redpackInfo.promotiodId = shopcart.PROMOTION_ID;
                redPackList.add(redpackInfo);
            }
        }
        return redPackList;
    }

    /**
     * The stored user must exist, or the log line throws. The token is masked in the log.
     */
    public static void openPaySuccessPage(Context context, String orderId) {
        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        LogUtils.fatal("*************支付成功后跳转H5页面*************url=" + ApiClient.imageHost + "?orderId=" + orderId +
                "&unico_token=***" + "&userID=" + user.getUserId());
        String paySuccessUrl;
        // If imageHost already has a query string, orderId is added with "&", otherwise with "?".
        // For example, a host ending "?a=1" becomes "...?a=1&orderId=42".
        if (ApiClient.imageHost.contains("?")) {
            paySuccessUrl = ApiClient.imageHost + "&orderId=" + orderId;
        } else {
            paySuccessUrl = ApiClient.imageHost + "?orderId=" + orderId;
        }
        IntentNavigator.openWebPageOrder(context, paySuccessUrl, "交易结果", "", true);
        // Posted after the web page is opened, with success set to true.
        EventBus.getDefault().post(new StatePayload(true));

    }

    /**
     * Sends a create-order request built from orderInfoVo. The result reaches callback only
     * through OrderSubmitCallback.
     */
    public static void submitOrder(CreatorOrderInfo orderInfoVo, final PriceCallback callback) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        // A user must already be stored; a null userVo throws here, before any request is sent.
        UserVo userVo = preferenceStore.getStoredObject(UserVo.class, UserVo.class);
        String userId = userVo.getUserId();
        final List<Map<String, String>> cartList = new ArrayList<Map<String, String>>();
        List<Map<String, String>> paymentList = new ArrayList<Map<String, String>>();
        RequestParams params = new RequestParams();
        // Optional text fields turn null into an empty string. Receiver, phone, address and shop
        // code are passed as they are.
        params.put("userId", userId == null ? "" : userId);
        params.put("token", UserHelper.getUnicoToken());
        params.put("memo", orderInfoVo.getOrderRemark() == null ? "" : orderInfoVo.getOrderRemark());
        params.put("type", "5");
        params.put("receiver", orderInfoVo.getReceiver());
        params.put("teL_PHONE", orderInfoVo.getMobile());
        params.put("country", orderInfoVo.getCountry() == null ? "" : orderInfoVo.getCountry());
        params.put("province", orderInfoVo.getProvince() == null ? "" : orderInfoVo.getProvince());
        params.put("city", orderInfoVo.getCity() == null ? "" : orderInfoVo.getCity());
        params.put("county", orderInfoVo.getCounty() == null ? "" : orderInfoVo.getCounty());
        params.put("address", orderInfoVo.getAddress());
        params.put("posT_CODE", orderInfoVo.getPostCode() == null ? "" : orderInfoVo.getPostCode());
        params.put("senD_REQUIRE", orderInfoVo.getResquireInfo() == null ? "" : orderInfoVo.getResquireInfo());
        params.put("invoicE_TITLE", orderInfoVo.getInvoiceInfo() == null ? "" : orderInfoVo.getInvoiceInfo());
        params.put("SHOP_CODE", orderInfoVo.getShopCode());
        params.put("uniquesessionid", UUtil.generateRequestId(orderInfoVo.getContext()));
        // Exactly one online payment entry is sent, with the total formatted to two decimals by
        // formatTwoDecimals.
        Map<String, String> paymentMap = new HashMap<String, String>();
        paymentMap.put("payment", "ON_LINE");
        paymentMap.put("paY_TYPE", orderInfoVo.getPayType());
        paymentMap.put("makE_AMOUNT", UUtil.formatTwoDecimals(orderInfoVo.getAllPrice()));
        paymentList.add(paymentMap);
        // Sent as a JSON array even though it has one element.
        params.put("paymentAry", new Gson().toJson(paymentList));
        // 单品
        List<ShoppingCartCreateDto> prodList = orderInfoVo.getProdList();
        final List<String> giftBarcodeList = new ArrayList<String>();
        if (prodList != null && prodList.size() > 0) {
            for (ShoppingCartCreateDto shopingCartCreate : prodList) {
                try {
                    // Gifts never go into cartList. Only invalid gifts are sent, and only by
                    // barcode.
                    if (Boolean.parseBoolean(shopingCartCreate.isGifts)) {
                        //赠品：记录无效赠品的条码
                        if (!Boolean.parseBoolean(shopingCartCreate.isValidGifts)) {
                            giftBarcodeList.add(shopingCartCreate.barcode);
                        }
                    } else {
                        Map<String, String> cartMap = new HashMap<String, String>();
                        String num = shopingCartCreate.QTY;
                        cartMap.put("cartId", shopingCartCreate.id == null ? "" : shopingCartCreate.id);
                        cartMap.put("barcode", shopingCartCreate.barcode == null ? "" : shopingCartCreate.barcode);
                        cartMap.put("num", num == null ? "0" : num);
                        cartMap.put("cid", shopingCartCreate.collocatioN_ID == null ? "" : shopingCartCreate.collocatioN_ID);
                        // aid carries the promotion id only when isVilad parses as true; otherwise
                        // it is "0".
                        cartMap.put("aid", (Boolean.parseBoolean(shopingCartCreate.isVilad) && !TextUtils.isEmpty(shopingCartCreate.isVilad)) ? shopingCartCreate
                                .PROMOTION_ID : "0");
                        cartList.add(cartMap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Sent whenever prodList is non-empty, so an all-gift order sends "[]".
            params.put("cartList", new Gson().toJson(cartList));
        }
        if (giftBarcodeList.size() > 0) {
            params.put("giftBarcodeList", new Gson().toJson(giftBarcodeList));
        }
        OrderCouponUserFilter couponVoNew = orderInfoVo.getCouponProdUserVo();
        if (couponVoNew != null) {
            // A non-null coupon must have a non-null id, or equals throws.
            if (!couponVoNew.id.equals("0X111")) {//"0X111" 表示不使用优惠券
                params.put("vouchers", couponVoNew.vouchers);
                params.put("vouchersId", couponVoNew.id);
            }
        }
        // The request is asynchronous; this method returns before the callback runs.
        ApiClient.createOrder(params, new OrderSubmitCallback(callback));
    }

    /**
     * Asks ApiClient for the pay status of orderCode. The response goes to a
     * RequestStringCallback, and nothing is reported back to the caller.
     */
    public static void cancelOrder(String orderCode) {
        ApiClient.getOrderPayStatus(orderCode, new RequestStringCallback());
    }

    /**
     * start is passed to ApiClient first, before the order code, and the results reach
     * filterListener through the adapter.
     */
    public static void queryOrderStatus(String orderCode, int start, final OrderFilterCallback filterListener) {
        ApiClient.getOrderCommonFilter(start, orderCode, new OrderFilterCallbackAdapter(filterListener));
    }

    /**
     * The positive button dismisses the dialog and dials customer service; the negative button
     * only dismisses it. The dialog is 0.85 of the screen width.
     */
    public static void showCallServiceDialog(final Context context) {
        final GeneralDialog callPhone = new GeneralDialog(context);
        callPhone.isTitleShow(false);
        callPhone.widthScale(0.85f);
        callPhone.setContent("是否拨打客服电话");
        callPhone.setPositiveButton("确定", new CallServiceClickListener(callPhone, context));
        callPhone.setNegativeButton("取消", new DialogDismissListener(callPhone));
        callPhone.show();
    }

    /**
     * Matches details of prodNum that are in refund-money state and have a reapPid with the refund
     * records of the same id. The matches are numbered in order across all details: two matches
     * become "退款单1" and "退款单2". The status names are set on the records passed in. The result is
     * empty, or has prodNum as its only key.
     */
    public static Map<String, List<RefundAppInfoVo>> collectRefundMoney(OrderFilterVo orderfilter, List<RefundAppInfoVo> items, String
            prodNum) {
        Map<String, List<RefundAppInfoVo>> collectMap = new HashMap<String, List<RefundAppInfoVo>>();
        List<OrderDetailFilterVo> orderDetailList = orderfilter.getOrderDetailList();
        List<RefundAppInfoVo> refundZFBAssociate = new ArrayList<RefundAppInfoVo>();
        int num = 0;
        for (OrderDetailFilterVo item : orderDetailList) {
            if (item.getOrderProductCls() != null
                    && item.getOrderProductCls().getProductInfo().getProdNum().equals(prodNum)
                    && item.getOrderDetailInfo().getState().equals(RefundStatus.REFUNDMONEY.getCode())
                    && !UUtil.isEmptyOrNull(item.getOrderDetailInfo().getReapPid())) {
                String detailId = item.getOrderDetailInfo().getReapPid();
                for (RefundAppInfoVo refundMoney : items) {
                    // A record whose id is null throws here.
                    if (refundMoney.getId().equals(detailId)) {
                        num++;
                        refundMoney.setStatusName("退款单" + num);
                        refundZFBAssociate.add(refundMoney);
                    }
                }
            }
        }
        if (refundZFBAssociate.size() > 0) {
            collectMap.put(prodNum, refundZFBAssociate);
        }
        return collectMap;
    }

    /**
     * Same matching as collectRefundMoney, but for details in return-goods state. Matches are
     * named "退货单1", "退货单2" and so on.
     */
    public static Map<String, List<RefundGoodsAppInfoVo>> collectReturnGoods(OrderFilterVo orderfilter,
                                                                             List<RefundGoodsAppInfoVo> items, String prodNum) {
        Map<String, List<RefundGoodsAppInfoVo>> collectMap = new HashMap<String, List<RefundGoodsAppInfoVo>>();
        List<OrderDetailFilterVo> detailList = orderfilter.getOrderDetailList();
        List<RefundGoodsAppInfoVo> refundZFBAssociate = new ArrayList<RefundGoodsAppInfoVo>();
        int num = 0;
        for (OrderDetailFilterVo item : detailList) {
            if (item.getOrderProductCls() != null
                    && item.getOrderProductCls().getProductInfo().getProdNum().equals(prodNum)
                    && item.getOrderDetailInfo().getState().equals(RefundStatus.RETURNGOODS.getCode())
                    && !UUtil.isEmptyOrNull(item.getOrderDetailInfo().getReapPid())) {
                String detailId = item.getOrderDetailInfo().getReapPid();
                for (RefundGoodsAppInfoVo refundMoney : items) {
                    if (refundMoney.getId().equals(detailId)) {
                        num++;
                        refundMoney.setStateName("退货单" + num);
                        refundZFBAssociate.add(refundMoney);
                    }
                }
            }
        }
        if (refundZFBAssociate.size() > 0) {
            collectMap.put(prodNum, refundZFBAssociate);
        }
        return collectMap;
    }

    /**
     * Keeps records in any of the four listed refund states and drops those in other states. A
     * record with an empty status is kept as well.
     */
    public static List<RefundAppInfoVo> filterRefundMoneyList(List<RefundAppInfoVo> items) {
        List<RefundAppInfoVo> filterMoneyAppVos = new ArrayList<RefundAppInfoVo>();
        for (int i = 0; i < items.size(); i++) {
            if (!UUtil.isEmptyOrNull(items.get(i).getStatus())) {
                if (items.get(i).getStatus().equals(RefundMoneyStatus.APPLAYED.getCode()) || items.get(i).getStatus
                        ().equals(RefundMoneyStatus.APPROVED.getCode()) || items.get(i).getStatus().equals
                        (RefundMoneyStatus.REFUSED.getCode()) || items.get(i).getStatus().equals(RefundMoneyStatus
                        .REFUNEDMONEY.getCode())) {
                    filterMoneyAppVos.add(items.get(i));
                }
            } else {
                // An empty status is renamed "换货单" on the record passed in, not on a copy.
                items.get(i).setStatusName("换货单");
                filterMoneyAppVos.add(items.get(i));
            }
        }
        return filterMoneyAppVos;
    }

    /**
     * Keeps records in any of the seven listed return states. Records with an empty state are kept
     * and renamed, just as in filterRefundMoneyList.
     */
    public static List<RefundGoodsAppInfoVo> filterReturnGoodsList(List<RefundGoodsAppInfoVo> items) {
        List<RefundGoodsAppInfoVo> filterReturnGoodsAppVos = new ArrayList<RefundGoodsAppInfoVo>();
        for (int i = 0; i < items.size(); i++) {
            if (!UUtil.isEmptyOrNull(items.get(i).getState())) {
                if (items.get(i).getState().equals(RefundGoodsStatus.APPLAYEDGOODS.getCode()) || items.get(i)
                        .getState().equals(RefundGoodsStatus.APPROVEDGOODS.getCode()) || items.get(i).getState()
                        .equals(RefundGoodsStatus.RETURNEDGOODS.getCode()) || items.get(i).getState().equals
                        (RefundGoodsStatus.RECEIVERGOODS.getCode()) || items.get(i).getState().equals
                        (RefundGoodsStatus.STORAGEGOODS.getCode()) || items.get(i).getState().equals
                        (RefundGoodsStatus.RETURNEDBACKGOODS.getCode()) || items.get(i).getState().equals
                        (RefundGoodsStatus.RETURNEDMONEYGOODS.getCode())) {
                    filterReturnGoodsAppVos.add(items.get(i));
                }
            } else {
                items.get(i).setStateName("换货单");
                filterReturnGoodsAppVos.add(items.get(i));
            }
        }
        return filterReturnGoodsAppVos;
    }

    /**
     * Sends orderId to ApiClient.cancelOrder and reports the outcome as a boolean through
     * BoolCallbackAdapter.
     */
    public static void fetchOrderDetail(String orderId, final BoolCallback callback) {
        ApiClient.cancelOrder(orderId, new BoolCallbackAdapter(callback));
    }

    /**
     * Calls ApiClient.deleteOrder with the fixed second argument "1".
     */
    public static void fetchOrderState(String orderId, final RefreshCallback refreshListener) {
        ApiClient.deleteOrder(orderId, "1", new RefreshCallbackAdapter(refreshListener));
    }


    /**
     * Passes the order code and remark to ApiClient.delayDeliveryConfirm, and the result reaches
     * resultListener.
     */
    public static void fetchOrderExtra(String orderCode, String remark, final ResultCallback resultListener) {
        ApiClient.delayDeliveryConfirm(orderCode, remark, new ResultCallbackAdapter(resultListener));
    }

    /**
     * True only when replaceInfo exists and both replace_code and status are non-empty.
     */
    public static boolean isReplaced(InvoiceProdInfoVo invoiceprodInfo) {
        boolean isReplaced = false;
        if (invoiceprodInfo.replaceInfo != null) {
            if (!UUtil.isEmptyOrNull(invoiceprodInfo.replaceInfo.replace_code) && !UUtil
                    .isEmptyOrNull(invoiceprodInfo.replaceInfo.status)) {
                isReplaced = true;
            }
        }
        return isReplaced;
    }

    /**
     * Three error codes have their own toasts. Any other code, null included, gets the generic
     * failure text, because TextUtils.equals accepts null.
     */
    public static void showPayFailure(Context context, String errorcode) {
        if (TextUtils.equals(errorcode, "8000")) {
            UUtil.showToast(context, "正在处理中");
        } else if (TextUtils.equals(errorcode, "6001")) {
            UUtil.showToast(context, "您已取消支付");
        } else if (TextUtils.equals(errorcode, "6002")) {
            UUtil.showToast(context, "网络连接出错");
        } else {
            UUtil.showToast(context, "支付失败");
        }
        // Logs the order id held in SharedParams.pendingValue, not one passed in.
        LogUtils.fatal("@@@@@@@@@@@@@@@@@@@@@@@@zfb pay fail，orderid:" + SharedParams.pendingValue + "  errorcode:" + errorcode);
    }

    /**
     * The redPackageProdInfo list is the kind toRedPackageProdInfos builds.
     */
    public static void fetchCouponsForOrder(String orderCode, String userId, List<RedPackageProdInfo> redPackageProdInfo,
                                            final OrderCouponCallback couponListener) {
        ApiClient.getVoucherAmount(orderCode, userId, redPackageProdInfo, new CouponListCallback.ForOrder(couponListener));
    }

    /**
     * Sends the replace code and state list to ApiClient.confirmDeliverys, and the outcome reaches
     * confirmListener.
     */
    public static void queryRefundProgress(String replaceCode, List<String> refundState, final ConfirmCallback
            confirmListener) {
        ApiClient.confirmDeliverys(replaceCode, refundState, new ConfirmCallbackAdapter(confirmListener));
    }
}
