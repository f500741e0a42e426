/*
 * Static helpers for the order, cart and refund screens, in three groups. Network methods build
 * parameters and call RestHttpClient, then report the outcome through one of the callback
 * interfaces declared here; they return at once, so callers must act inside the callback rather
 * than after the call. Several methods read the current user from the UserVo stored in
 * PreferenceStore and expect it to exist. Pure helpers filter, convert or count order-detail,
 * refund-form and cart lists, and some of them relabel the objects they are given. Navigation
 * helpers start activities, and the pay-success path also posts a PaySuccessEvent on EventBus.
 */
package com.talnetra.app.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.talnetra.app.ApiClient;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.order.OrderActivity;
import com.talnetra.app.activity.order.OrderDetailsActivity;
import com.talnetra.app.event.PaySuccessEvent;
import com.talnetra.app.interfaces.OnExtendJsonResultListener;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.RedPackageProdInfo;
import com.talnetra.app.vo.ShoppingCartCreateDto;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.activitynew.OrderCouponUserFilter;
import com.talnetra.app.vo.activitynew.OrderInCouponVo;
import com.talnetra.app.vo.order.CreatorOrderInfo;
import com.talnetra.app.vo.order.InvoiceProdInfoVo;
import com.talnetra.app.vo.order.OrderDetailFilterVo;
import com.talnetra.app.vo.order.OrderFilterVo;
import com.talnetra.app.vo.order.OrderInfoVo;
import com.talnetra.app.vo.order.PayModelVo;
import com.talnetra.app.vo.order.PromotionDisFeeCalcVo;
import com.talnetra.app.vo.order.RefundAppInfoVo;
import com.talnetra.app.vo.order.RefundGoodsAppInfoVo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单，购物车，通用工厂类
 */
public class OrderFactory {

    public static final String COMPA_INVOICE = "3";
    public static final String NO_INVOICE = "1";
    public static final String SINGLE_INVOICE = "2";
    private static final String TAG = "OrderFactory";
    /**
     * Sentinel coupon id: createOrder leaves out the voucher parameters when the selected coupon's
     * id equals this value, so selecting it means "use no coupon".
     */
    public static final String NON_USE_RED = "0X111";
    private static Object object = new Object();
    /**
     * Receives createOrder's outcome. On success it gets the server's orderId, message and
     * waitingPayAmount. On failure it gets an empty orderId and price 0.00, with either the server
     * message, the text "-103", or an empty message after a network failure.
     */
    public interface CreateOrder{
        void createResult(boolean resultCode ,String orderId, String msg,double price);
    }
    public interface PrePayCreate{
        void prePayCreateResult(boolean resultCode);
    }
    /**
     * orderTotal carries more than one meaning. It is the server's total on a successful non-empty
     * page and 0 on an empty page. It is the HTTP error code on a network failure, -103 for that
     * server status, and 0 for any other failure.
     */
    public interface QueryOrder{
        void queryOrderCollocation(boolean resultCode, int orderTotal, List<OrderFilterVo> list);
    }
    /**
     * successOrder is the first object of the confirm-receipt response array, or null when the
     * response could not be parsed that way or the request failed.
     */
    public interface ConfirmReceiver{
        void confirmReceiver(boolean resultCode, JSONObject successOrder);
    }
    public interface CancelOrder{
        void cancelResult(boolean resultCode);
    }
    public interface DeleteOrder{
        void deleteResult(boolean resultCode);
    }
    public interface QueryOrderStatusTotal{

    }
    /**
     * couponList is null both on failure and when the server returns no coupons; msg explains
     * which case occurred.
     */
    public interface QueryOrderCoupon{
        void queryesult(boolean resultCode, List<OrderCouponUserFilter> couponList,String msg);
    }
    /**
     * Same contract as QueryOrderCoupon, applied to the platform discount lines returned for a
     * coupon.
     */
    public interface QueryOrderDisInfo{
        void queryResult(boolean resultCode,List<OrderInCouponVo> couponList,String msg);
    }
    public interface CheckStockForPayResult{
        /**
         * 检查库存回调
         * @param resultCode
         * @param msg
         */
        public void checkResult(boolean resultCode,String msg);
    }
    public interface QueryProductPriceResult{

    }
    public interface QueryProductFeeResult{
        /**
         * 查询所有商品一个dis_amout优惠总额
         * @param resultCode
         * @param promotionDisFeeCalcVo
         */
        public void queryResult(boolean resultCode,List<PromotionDisFeeCalcVo> promotionDisFeeCalcVo);
    }
    public interface QueryProductDisResult {
        /**
         * 查询所有套餐优惠
         * @param resultCode
         * @param promotionDisFeeCalcVo
         */
        void queryResult(boolean resultCode, List<PromotionDisFeeCalcVo> promotionDisFeeCalcVo);
    }
    /**
     * Builds a single form request from CreatorOrderInfo: user, token, address fields, one
     * online-payment entry and the non-gift cart lines as JSON strings, plus an optional voucher.
     * The result is delivered only through onExtendData, which reads
     * isSuccess/orderId/message/waitingPayAmount from the raw response.
     */
    public static void createOrder(final CreatorOrderInfo creatorOrderInfo, final CreateOrder createOrder){
        // Requires a stored UserVo; a null userId is sent as an empty string, but a missing UserVo
        // makes getUserId throw before any request is built.
        String openID = ((UserVo)PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class)).getUserId();
        ArrayList<Map<String, String>>  collocationList = new ArrayList<Map<String, String>>();
        ArrayList<Map<String, String>>  paymentList = new ArrayList<Map<String, String>>();
        RequestParams requestP = new RequestParams();
        requestP.put("userId", openID == null ? "" : openID);
        requestP.put("token", UserProxy.getToken());
        // Optional text fields are normalised from null to "", while receiver, mobile, address and
        // shop code are passed as they are.
        requestP.put("memo", creatorOrderInfo.getOrderRemark() == null ? "":creatorOrderInfo.getOrderRemark());
        requestP.put("type", "5");
        requestP.put("receiver", creatorOrderInfo.getReceiver());
        requestP.put("teL_PHONE", creatorOrderInfo.getMobile());
        requestP.put("country", creatorOrderInfo.getCountry() == null ? "":creatorOrderInfo.getCountry());
        requestP.put("province", creatorOrderInfo.getProvince() == null ? "":creatorOrderInfo.getProvince());
        requestP.put("city", creatorOrderInfo.getCity() == null ? "":creatorOrderInfo.getCity());
        requestP.put("county", creatorOrderInfo.getCounty() == null ? "":creatorOrderInfo.getCounty());
        requestP.put("address", creatorOrderInfo.getAddress());
        requestP.put("posT_CODE", creatorOrderInfo.getPostCode() == null ? "":creatorOrderInfo.getPostCode());
        requestP.put("senD_REQUIRE", creatorOrderInfo.getResquireInfo() ==null? "":creatorOrderInfo.getResquireInfo());
        requestP.put("invoicE_TITLE", creatorOrderInfo.getInvoiceInfo() == null ? "":creatorOrderInfo.getInvoiceInfo());
        requestP.put("SHOP_CODE", creatorOrderInfo.getShopCode());
        // A per-device unique id generated from the caller's Context is sent with each order
        // request.
        requestP.put("uniquesessionid", UUtil.createUniqueId(creatorOrderInfo.getContext()));
        // The payment list always holds exactly one entry: payment ON_LINE, the chosen pay type
        // and the total price formatted by UUtil.decimalFormat. It is serialised by Gson as a
        // one-element JSON array string.
        Map<String, String> jsPayMentObject = new HashMap<String, String>();
        jsPayMentObject.put("payment", "ON_LINE");
        jsPayMentObject.put("paY_TYPE", creatorOrderInfo.getPayType());
        jsPayMentObject.put("makE_AMOUNT", UUtil.decimalFormat(creatorOrderInfo.getAllPrice()));
        paymentList.add(jsPayMentObject);
        requestP.put("paymentAry", new Gson().toJson(paymentList));
        List<ShoppingCartCreateDto> prodList = creatorOrderInfo.getProdList();
        // cartList is added only when products exist. An empty or null list sends an order request
        // without that parameter.
        if (prodList != null && prodList.size() > 0) {
            for (ShoppingCartCreateDto shopping_element : prodList) {
                // The try is per cart line, so a line that throws is logged and skipped while the
                // remaining lines are still sent.
                try {
                    // Boolean.parseBoolean is true only for "true", ignoring case. A null or any
                    // other isGifts value counts as a normal line, and gift lines are never sent
                    // as cart items.
                    if (!Boolean.parseBoolean(shopping_element.isGifts)) {
                        Map<String, String> jsonCartObject = new HashMap<String, String>();
                        String oldQty = shopping_element.QTY;
                        jsonCartObject.put("cartId", shopping_element.id == null ? "":shopping_element.id);
                        jsonCartObject.put("barcode", shopping_element.barcode == null ? "":shopping_element.barcode);
                        // A missing quantity is sent as "0" instead of failing the line.
                        jsonCartObject.put("num", oldQty ==null ? "0":oldQty);
                        jsonCartObject.put("cid", shopping_element.collocatioN_ID == null ? "":shopping_element.collocatioN_ID);
                        // aid carries the line's PROMOTION_ID only when isVilad parses as true.
                        // Any other value, including null, sends "0".
                        jsonCartObject.put("aid", Boolean.parseBoolean(shopping_element.isVilad) && !TextUtils.isEmpty(shopping_element.isVilad) ? shopping_element.PROMOTION_ID :"0");
                        collocationList.add(jsonCartObject);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
            requestP.put("cartList", new Gson().toJson(collocationList));
        }
        OrderCouponUserFilter couponProdUserVo = creatorOrderInfo.getCouponProdUserVo();
        // No voucher is sent when there is no coupon or when the coupon is the NON_USE_RED
        // sentinel. Otherwise both the vouchers value and the coupon id go out.
        if (couponProdUserVo != null && !couponProdUserVo.id.equals(NON_USE_RED)) {
            requestP.put("vouchers", couponProdUserVo.vouchers);
            requestP.put("vouchersId", couponProdUserVo.id);
        }
        RestHttpClient.createOrder(requestP, new OnExtendJsonResultListener<OrderInfoVo>() {
            @Override
            public void onSuccess(OrderInfoVo vo) {

            }
            @Override
            public void onFailure(int errorCode, String s) {
              // A transport-level failure reports false with empty id and message and price 0.00.
              createOrder.createResult(false,"","",0.00);
            }

            @Override
            public void onExtendData(JSONObject jsonArray) {
                // Success is accepted as either the string "true" or "1" in isSuccess. Any other
                // value is a business failure that forwards the server message.
                if(jsonArray.has("isSuccess")){
                    String status = jsonArray.optString("isSuccess");
                    if(status.equals("true") || status.equals("1")){
                        // optDouble yields NaN when waitingPayAmount is absent, so callers receive
                        // NaN rather than 0 in that case.
                        createOrder.createResult(true,jsonArray.optString("orderId"),jsonArray.optString("message"),jsonArray.optDouble("waitingPayAmount"));
                    }else{
                        createOrder.createResult(false,"",jsonArray.optString("message"),0.00);
                    }
                }else if(jsonArray.has("data")){
                    try {
                        if(jsonArray.getInt("status")==-103){
                            createOrder.createResult(false,"",String.valueOf(-103),0.00);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Builds a per-line list of collocation id, product id, quantity and line amount under
     * USER_ID. Here the amount is quantity times unit price before any discount.
     */
    public static void queryProductDis(Context context, final List<ShoppingCartCreateDto> prodList, final QueryProductDisResult queryProductDisResult) {
        String openID = ((UserVo)PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class)).getUserId();
        Map<String, Object> jsonObject = new HashMap<String, Object>();
        ArrayList<Map<String, String>>  collocationList = new ArrayList<Map<String, String>>();
        jsonObject.put("USER_ID", openID == null ? "":openID);
        if (prodList != null && prodList.size() > 0) {
            for(ShoppingCartCreateDto shopping_element : prodList) {
                Map<String, String> jsonCartObject = new HashMap<String, String>();
                jsonCartObject.put("collocatioN_ID", shopping_element.collocatioN_ID);
                jsonCartObject.put("proD_ID", shopping_element.PROD_ID);
                jsonCartObject.put("qty", shopping_element.QTY);
                // QTY must parse as an integer and PRICE as a double, otherwise a
                // NumberFormatException is thrown. Example: QTY "2" and PRICE "19.9" give "39.8".
                jsonCartObject.put("amount", String.valueOf(Integer.parseInt(shopping_element.QTY) * Double.parseDouble(shopping_element.PRICE)));
                collocationList.add(jsonCartObject);
            }
            jsonObject.put("proD_LIST", collocationList);
        }
    }
    /**
     * Same line structure as queryProductDis, but each amount already has the per-unit discount
     * removed.
     */
    public static void queryProductFee(Context context, final List<ShoppingCartCreateDto> prodList, final QueryProductFeeResult queryProductFeeResult) {
        String openID = ((UserVo)PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class)).getUserId();
        Map<String, Object> jsonObject = new HashMap<String, Object>();
        ArrayList<Map<String, String>>  collocationList = new ArrayList<Map<String, String>>();
        jsonObject.put("USER_ID", openID == null ? "":openID);
        if (prodList != null && prodList.size() > 0) {
            for(ShoppingCartCreateDto shopping_element : prodList) {
                Map<String, String> jsonCartObject = new HashMap<String, String>();
                jsonCartObject.put("collocatioN_ID", shopping_element.collocatioN_ID);
                jsonCartObject.put("proD_ID", shopping_element.PROD_ID);
                jsonCartObject.put("qty", shopping_element.QTY);
                // amount = (PRICE - dis_Amount) × QTY. Example: PRICE "50", dis_Amount 5 and QTY
                // "3" give 45 × 3 = 135.0, sent as the string "135.0".
                jsonCartObject.put("amount", String.valueOf((Double.parseDouble(shopping_element.PRICE)-shopping_element.dis_Amount)* Integer.parseInt(shopping_element.QTY)));
                collocationList.add(jsonCartObject);
            }
            jsonObject.put("proD_LIST", collocationList);
        }

    }
    /**
     * Runs pre-pay creation on the shared WXManager. When it yields a PayModelVo, the pay request
     * is sent first and then the caller is told true; a null PayModelVo reports false.
     */
    public static void prePayFlowCreate(final Context context, final WXManager.GetPackageDatas getPackageDatas,final List<PayModelVo> payModelList , final PrePayCreate prePayCreate){
        // The package-data source is stored on the WXManager instance before the pre-pay request
        // is started.
        WXManager.getInstance(context).setGetPackageDatas(getPackageDatas);
        WXManager.getInstance(context).preWXPayCreate(getPackageDatas, new WXManager.PreWXPayFlowCreate() {
            @Override
            public void preWXPayFlowCreate(PayModelVo payModelVo) {
                if(payModelVo != null){
                    // The pay request goes out before prePayCreateResult(true), so a caller
                    // reacting to true can assume the request has already been sent.
                    WXManager.getInstance(context).sendPayReq(payModelVo, "","");
                    prePayCreate.prePayCreateResult(true);
                }else{
                    if(payModelVo == null && payModelList != null && payModelList.size() == 0){
                    }
                    prePayCreate.prePayCreateResult(false);
                }
            }
        });
    }
    /**傳入购物车集合得到红包所用的参数对象集合 */
    public static List<RedPackageProdInfo> getShopList(List<ShoppingCartCreateDto> prodList){
        // Copies each non-gift cart line into a RedPackageProdInfo, using the same isGifts test as
        // createOrder. The barcode goes into prodClsCode and PROMOTION_ID into promotiodId; a null
        // prodList throws.
        List<RedPackageProdInfo> redPackageProdInfos = new ArrayList<RedPackageProdInfo>();
        for(ShoppingCartCreateDto shoppingCartCreateDto:prodList){
            if (!Boolean.parseBoolean(shoppingCartCreateDto.isGifts)) {
                RedPackageProdInfo redPackageProdInfo = new RedPackageProdInfo();
                redPackageProdInfo.collocationId = shoppingCartCreateDto.collocatioN_ID;
                redPackageProdInfo.prodClsCode = shoppingCartCreateDto.barcode;
                redPackageProdInfo.qty = shoppingCartCreateDto.QTY;
                redPackageProdInfo.promotiodId = shoppingCartCreateDto.PROMOTION_ID;
                redPackageProdInfos.add(redPackageProdInfo);
            }
        }
        return redPackageProdInfos;
    }
    /**
     * Returns true as soon as any line's is_gift parses as true. An empty list, or one where every
     * is_gift is null or not "true", returns false.
     */
    public static boolean isHaveGiftsProduct(List<InvoiceProdInfoVo> invoiceProdInfoVoList){
        boolean isNo = false;
        for(InvoiceProdInfoVo invoiceProdInfoVo : invoiceProdInfoVoList){
            if(UUtil.isNull(invoiceProdInfoVo.is_gift)){
                isNo =false;
            }else{
                if(Boolean.parseBoolean(invoiceProdInfoVo.is_gift)){
                    isNo =true;
                }else{
                    isNo = false;
                }
            }
            // Stopping at the first gift keeps the result true; without the break a later non-gift
            // line would reset it to false.
            if(isNo){
               break;
            }
        }
        return isNo;
    }

    /**
     * 通过订单明细获取OrderDetailFilterVo对象
     * @param detailFilterVoList
     * @param invoiceProdInfoVo
     * @return
     */
    public static OrderDetailFilterVo getOrderDetailObj(List<OrderDetailFilterVo> detailFilterVoList,InvoiceProdInfoVo invoiceProdInfoVo){
        // Returns the first detail whose product number equals the invoice line's
        // barcode_sys_code, or null when none matches. Details without a product class are skipped
        // rather than dereferenced.
        OrderDetailFilterVo detailInfoVo = null;
        for(OrderDetailFilterVo detail : detailFilterVoList){
            if(detail.getOrderProductCls()!=null && invoiceProdInfoVo.barcode_sys_code.equals(detail.getOrderProductCls().getProductInfo().getProdNum())){
                detailInfoVo = detail;
                break;
            }
         }
        return detailInfoVo;
    }

    /**
     * 通过退货单信息，获取子单在退货单里的数据类型
     * @param orderFilterVo
     * @param refundGoodsList
     * @param prSkuCode
     * @return
     */
    public static Map<String,List<RefundGoodsAppInfoVo>> getSkuReturnGoodsFormList(OrderFilterVo orderFilterVo,List<RefundGoodsAppInfoVo> refundGoodsList,String prSkuCode){
        // The returned map has at most one key, prSkuCode, and is empty when no return-goods form
        // matched, so callers can test emptiness instead of looking at list size.
        Map<String,List<RefundGoodsAppInfoVo>> skuReapIdInSkuMap = new HashMap<String,List<RefundGoodsAppInfoVo>>();
        List<OrderDetailFilterVo> detailList = orderFilterVo.getOrderDetailList();
        List<RefundGoodsAppInfoVo> goodsAppInfoLis = new ArrayList<>();
        for(OrderDetailFilterVo detail : detailList){
            // A detail qualifies only if its product number is prSkuCode, its state is RETURNGOODS
            // and its reap pid is set. Each refund-goods form whose id equals that pid is then
            // collected.
            if(detail.getOrderProductCls()!= null && detail.getOrderProductCls().getProductInfo().getProdNum().equals(prSkuCode) && detail.getOrderDetailInfo().getState().equals(OrderStateManager.OrderDetailState.RETURNGOODS.getValue())
                    && !UUtil.isNull(detail.getOrderDetailInfo().getReapPid())){
                for(RefundGoodsAppInfoVo reGoodsI : refundGoodsList){
                    if(reGoodsI.getId().equals(detail.getOrderDetailInfo().getReapPid())){
                        goodsAppInfoLis.add(reGoodsI);
                    }
                }
            }
        }
        // The key is added only for a non-empty match, which keeps "no forms" distinct from "key
        // present with empty list".
        if(goodsAppInfoLis.size() > 0 ) {
            skuReapIdInSkuMap.put(prSkuCode, goodsAppInfoLis);
        }
        return skuReapIdInSkuMap;
    }
    /**
     * 通过退货单信息，获取子单在退钱单里的数据类型
     * @param orderFilterVo
     * @param refundGoodsList
     * @param prSkuCode
     * @return
     */
    public static Map<String,List<RefundAppInfoVo>> getSkuReturnMoneyFormList(OrderFilterVo orderFilterVo,List<RefundAppInfoVo> refundGoodsList,String prSkuCode){
        // Mirrors getSkuReturnGoodsFormList for refund-money forms. Details must be in the
        // REFUNDMONEY state, and their reap pid is matched against the refund form ids.
        Map<String,List<RefundAppInfoVo>> skuReapIdInSkuMap = new HashMap<String,List<RefundAppInfoVo>>();
        List<OrderDetailFilterVo> detailList = orderFilterVo.getOrderDetailList();
        List<RefundAppInfoVo> goodsAppInfoLis = new ArrayList<>();
        for(OrderDetailFilterVo detail : detailList){
            if(detail.getOrderProductCls()!=null && detail.getOrderProductCls().getProductInfo().getProdNum().equals(prSkuCode) && detail.getOrderDetailInfo().getState().equals(OrderStateManager.OrderDetailState.REFUNDMONEY.getValue())
                    && !UUtil.isNull(detail.getOrderDetailInfo().getReapPid())){
                for(RefundAppInfoVo reGoodsI : refundGoodsList){
                    if(reGoodsI.getId().equals(detail.getOrderDetailInfo().getReapPid())){
                        goodsAppInfoLis.add(reGoodsI);
                    }
                }
            }
        }
        if(goodsAppInfoLis.size() > 0 ) {
            skuReapIdInSkuMap.put(prSkuCode, goodsAppInfoLis);
        }
        return skuReapIdInSkuMap;
    }
    /**
     * True only when every return-goods form maps to the code "applyed_goods". It stops at the
     * first form that does not, and an empty list yields true.
     */
    public static boolean isHaveApplyedProduct(List<RefundGoodsAppInfoVo> goodlist){
      boolean isApplyed = true;
      for(RefundGoodsAppInfoVo refundGoodsAppInfo:goodlist){
            String goodsState = OrderRetrurnGoodsMoneyFactory.getReturnGooodsCode(refundGoodsAppInfo.getState());
            if(!goodsState.equals("applyed_goods")){
                isApplyed = false;
                break;
            }
         }
        return isApplyed;
    }

    /**
     * Same rule for refund-money forms, comparing against the code "applayed_money". An empty list
     * also yields true.
     */
    public static boolean isHaveApplyedMoneyProduct(List<RefundAppInfoVo> moneylist){
        boolean isApplyed = true;
        for(RefundAppInfoVo refundGoodsAppInfo:moneylist){
            String moneyState = OrderRetrurnGoodsMoneyFactory.getReturnMoneyCode(refundGoodsAppInfo.getStatus());
            if(!moneyState.equals("applayed_money")){
                isApplyed = false;
                break;
            }
        }
        return isApplyed;
    }

    /**
     * 获取可以被取消的退款单
     * @param moneylist
     * @return
     */
    public static List<RefundAppInfoVo> getCanCancelReturnMoney(List<RefundAppInfoVo> moneylist){
        // Keeps forms in the APPLAYED, APPROVED, REFUSED or REFUNEDMONEY states. It also mutates
        // each kept form's statusName in the caller's list.
        List<RefundAppInfoVo> newRefundAppInfo = new ArrayList<>();
        for(int i=0;i<moneylist.size();i++){
            if(moneylist.get(i).getStatus().equals(OrderStateManager.RefundFormState.APPLAYED.getValue())
                    || moneylist.get(i).getStatus().equals(OrderStateManager.RefundFormState.APPROVED.getValue())
                    || moneylist.get(i).getStatus().equals(OrderStateManager.RefundFormState.REFUSED.getValue())
                    || moneylist.get(i).getStatus().equals(OrderStateManager.RefundFormState.REFUNEDMONEY.getValue())){
                // The label number comes from the position in the full input list, not in the
                // filtered result. If only items 0 and 2 qualify, they are labelled with 1 and 3.
                moneylist.get(i).setStatusName("退款单"+(i+1));
                newRefundAppInfo.add(moneylist.get(i));
            }
        }
        return newRefundAppInfo;
    }

    /**
     * 获取可以被取消的退货单
     * @param goodsList
     * @return
     */
    public static List<RefundGoodsAppInfoVo> getCanCelReturnGoods(List<RefundGoodsAppInfoVo> goodsList){
        // Keeps return-goods forms in any of the seven listed states and relabels each kept form's
        // stateName in place.
        List<RefundGoodsAppInfoVo> newReturnGoodsList = new ArrayList<>();
        for(int i=0;i<goodsList.size();i++){
            if(goodsList.get(i).getState().equals(OrderStateManager.RefundGoodsFormState.APPLAYEDGOODS.getValue())
                    || goodsList.get(i).getState().equals(OrderStateManager.RefundGoodsFormState.APPROVEDGOODS.getValue())
                    || goodsList.get(i).getState().equals(OrderStateManager.RefundGoodsFormState.RETURNEDGOODS.getValue())
                    || goodsList.get(i).getState().equals(OrderStateManager.RefundGoodsFormState.RECEIVERGOODS.getValue())
                    || goodsList.get(i).getState().equals(OrderStateManager.RefundGoodsFormState.STORAGEGOODS.getValue())
                    || goodsList.get(i).getState().equals(OrderStateManager.RefundGoodsFormState.RETURNEDBACKGOODS.getValue())
                    || goodsList.get(i).getState().equals(OrderStateManager.RefundGoodsFormState.RETURNEDMONEYGOODS.getValue())){
                // As with refunds, numbering follows the original index plus one, so filtered-out
                // forms leave gaps in the sequence.
                goodsList.get(i).setStateName("退货单"+(i+1));
                newReturnGoodsList.add(goodsList.get(i));
            }
        }
        return newReturnGoodsList;
    }

    /**
     * 更改订单状态
     */
    public static void updateOrderStatus(String orderId){
        // Sends the status update and ignores the outcome; the caller is not told whether it
        // succeeded.
        RestHttpClient.updateOrderStatus(orderId, new OnJsonResultListener<String>() {
            @Override
            public void onSuccess(String vo) {

            }

            @Override
            public void onFailure(int errorCode, String s) {

            }
        });
    }
    /**
     * 请求订单
     * @param orderState
     * @param pageIndex
     * @param queryOrder
     */
    public static void queryOrder(String orderState,int pageIndex, final QueryOrder queryOrder) {
        // Requests one page of orders for the given state and parses the raw response in
        // onExtendData.
        RestHttpClient.queryOrder(pageIndex,orderState, new OnExtendJsonResultListener<List<OrderFilterVo>>() {
            @Override
            public void onSuccess(List<OrderFilterVo> vo) {

            }

            @Override
            public void onFailure(int errorCode, String s) {
                // A network failure puts the HTTP error code in the total slot.
                queryOrder.queryOrderCollocation(false, errorCode, null);
            }

            @Override
            public void onExtendData(JSONObject jsonArray) {
                // optString returns "" when isSuccess is absent, so such a response takes the
                // failure branch.
                String status = jsonArray.optString("isSuccess");
                if(status.equals("true") || status.equals("1")){
                    Gson gson = new Gson();
                    int pageTotal = jsonArray.optInt("total");
                    // The results array is re-serialised and parsed by Gson with a TypeToken,
                    // because a generic List<OrderFilterVo> type cannot be written as a class
                    // literal.
                    List<OrderFilterVo> orderFilterVoList = gson.fromJson(jsonArray.optJSONArray("results").toString(), new TypeToken<List<OrderFilterVo>>() {
                    }.getType());
                    // An empty page is still a success, but it reports total 0 whatever the
                    // server's total says.
                    if(orderFilterVoList != null && orderFilterVoList.size()>0){
                        queryOrder.queryOrderCollocation(true, pageTotal, orderFilterVoList);
                    }else{
                        queryOrder.queryOrderCollocation(true, 0, orderFilterVoList);
                    }
                }else{
                    try {
                        // Only status -103 is passed through. Any other failure, or a status that
                        // cannot be read as an int, reports 0.
                        if(jsonArray.has("status") && jsonArray.getInt("status")==-103){
                            queryOrder.queryOrderCollocation(false, -103, null);
                        }else{
                            queryOrder.queryOrderCollocation(false, 0, null);
                        }
                    } catch (JSONException e) {
                        queryOrder.queryOrderCollocation(false, 0, null);
                    }
                }
            }
        });
    }

    /**
     * 打开订单详情页面
     * @param orFilter
     */
    public static void openOrderDetail(Context context,OrderFilterVo orFilter) {
        // The order is handed over as a Parcelable extra under "key_order_tail". The cast throws
        // ClassCastException if the OrderFilterVo instance does not implement Parcelable.
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("key_order_tail", (Parcelable) orFilter);
        context.startActivity(intent);
    }
    /**
     * 确认收货
     * @param orderNo
     * @param confirmReceiver
     */
    public static void confirmReceiver(String orderNo,final ConfirmReceiver confirmReceiver){
        // On HTTP success the body is parsed as a JSON array and its first object is forwarded.
        RestHttpClient.orderConfirmReceiver(orderNo, new OnJsonResultListener<String>() {
            @Override
            public void onSuccess(String vo) {
                JSONObject jsonObject1 = null;
                try {
                    jsonObject1 = new JSONArray(vo).getJSONObject(0);
                    confirmReceiver.confirmReceiver(true,jsonObject1);
                } catch (JSONException e) {
                    // A body that is not a non-empty JSON array still counts as a confirmed
                    // receipt, with a null order object.
                    confirmReceiver.confirmReceiver(true, null);
                }
            }

            @Override
            public void onFailure(int errorCode, String s) {
                confirmReceiver.confirmReceiver(false, null);
            }
        });
    }
    /**
     * 取消订单
     * @param orderNo
     * @param cancelOrder
     */
    public static void cancelOrder(String orderNo,final CancelOrder cancelOrder){
        // Reports only success or failure; the response body and error details are not passed on.
        RestHttpClient.orderCancel(orderNo, new OnJsonResultListener<String>() {
            @Override
            public void onSuccess(String vo) {
                cancelOrder.cancelResult(true);
            }
            @Override
            public void onFailure(int errorCode, String s) {
                cancelOrder.cancelResult(false);
            }
        });
    }
    /**
     * 删除订单
     * @param orderId
     * @param deleteOrder
     */
    public static void deleteOrder(String orderId,final DeleteOrder deleteOrder){
        // Uses the shared delete-or-redo endpoint with its second argument fixed at "1" for this
        // call.
        RestHttpClient.deleteOrReDoOrder(orderId, "1", new OnJsonResultListener<String>() {
            @Override
            public void onSuccess(String vo) {
                deleteOrder.deleteResult(true);
            }

            @Override
            public void onFailure(int errorCode, String s) {
                deleteOrder.deleteResult(false);
            }
        });
    }
    /**
     * True only when the order's judge status equals the FINISHAPPRAISE value.
     */
    public static boolean isAppraiseAll(OrderFilterVo orderFilter){
        boolean isAppraiseAll =false;
        if(orderFilter.getJudgeStatus().equals(OrderStateManager.OrderAppraiseState.FINISHAPPRAISE.getValue())){
             isAppraiseAll = true;
        }else{
             isAppraiseAll = false;
        }
        return isAppraiseAll;
    }
    /**
     * Returns true for fully appraised orders. Otherwise it returns false only when the detail
     * list is non-empty and no detail has operation code "normal". With details coded "normal" and
     * another code the count is 1, so the result is true; with no details it stays true.
     */
    public static boolean isShowAppraiseText(OrderFilterVo orderFilter){
        boolean isShow =true;
        boolean isAppraiseAll  = isAppraiseAll(orderFilter);
        if(!isAppraiseAll){
            List<OrderDetailFilterVo> orderDetailList = orderFilter.getOrderDetailList();
            int count = 0;
            if(orderDetailList.size()>0){
                for(OrderDetailFilterVo orderDetailFilter:orderDetailList){
                    String detailState = orderDetailFilter.getOrderDetailInfo().getState();
                    if(OrderRetrurnGoodsMoneyFactory.getOperationCode(detailState).equals("normal")){
                        isShow =true;
                        count++;
                    }
                }
                if(count == 0){
                    isShow = false;
                }
            }
        }
        return isShow;
    }

    public static void queryOrderStatusTotal(Context context,final QueryOrderStatusTotal queryOrderStatusTotal){
        Map<String, Object> jsonObject = new HashMap<String, Object>();
        jsonObject.put("UserId", ((UserVo)PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class)).getUserId());

    }

    /**
     * 查询当前购物车所对应的红包信息
     * @param queryOrderCoupon
     */
    public static void queryOrderCoupon(List<RedPackageProdInfo> redPackageProdInfoList,final QueryOrderCoupon queryOrderCoupon){
        RestHttpClient.getOrderRedPackageList(redPackageProdInfoList,new OnJsonResultListener<List<OrderCouponUserFilter>>() {
            @Override
            public void onSuccess(List<OrderCouponUserFilter> vo) {
                if(vo!=null && vo.size()>0){
                    queryOrderCoupon.queryesult(true, vo,"");
                }else{
                    queryOrderCoupon.queryesult(true, null,"没有可使用的范票");
                }
            }

            @Override
            public void onFailure(int errorCode, String s) {
                queryOrderCoupon.queryesult(false,null,s);
            }
        });
    }

    /**
     * 通过券查询订单平台信息
     * @param couponCode
     * @param vid
     * @param redPackageProdInfoList
     * @param queryOrderDisInfo
     */
    public static void queryOrderDisInfo(String couponCode,String vid,List<RedPackageProdInfo> redPackageProdInfoList,final QueryOrderDisInfo queryOrderDisInfo){
        RestHttpClient.getOrderCouponPlatFormInfo(couponCode,vid,redPackageProdInfoList,new OnJsonResultListener<List<OrderInCouponVo>>() {
            @Override
            public void onSuccess(List<OrderInCouponVo> vo) {
                if(vo!=null && vo.size()>0){
                    queryOrderDisInfo.queryResult(true, vo,"");
                }else{
                    queryOrderDisInfo.queryResult(true, null,"网络欠佳");
                }
            }

            @Override
            public void onFailure(int errorCode, String s) {
                queryOrderDisInfo.queryResult(false,null,s);
            }
        });
    }
    /**
     * 检查库存
     * @param checkStockForPayResult
     */
    public static void checkStockForPay(List<ShoppingCartCreateDto> list, final CheckStockForPayResult checkStockForPayResult){
        RestHttpClient.checkStockForPay(list, new OnJsonResultListener<String>() {
            @Override
            public void onSuccess(String vo) {
                checkStockForPayResult.checkResult(true, "");
            }

            @Override
            public void onFailure(int errorCode, String s) {
                checkStockForPayResult.checkResult(false, s);
            }
        });
    }

    /**
     * 将订单明细转换为购物车数据
     * @param object
     * @return
     */
    public static List<ShoppingCartCreateDto> getShopCartDatas(List<OrderDetailFilterVo> object) {
        // Converts each order detail into a minimal cart line with only barcode and quantity set.
        // Every detail must have a product class, or the lookup throws.
        List<ShoppingCartCreateDto> list = new ArrayList<ShoppingCartCreateDto>();
        for (OrderDetailFilterVo obj : object) {
            ShoppingCartCreateDto shoppingCartCreateDto = new ShoppingCartCreateDto();
            shoppingCartCreateDto.barcode = obj.getOrderProductCls().getProductInfo().getProdNum();
            shoppingCartCreateDto.QTY = String.valueOf(obj.getOrderDetailInfo().getOrderQty());
            list.add(shoppingCartCreateDto);
        }
        return list;
    }

    /**
     * 将参数列表以逗号拼接
     * @param detail
     * @return
     */
    public static String getParmarmsList(List<Object> detail){
        // Joins the items with commas by appending a trailing comma after each and then cutting at
        // the last one. [1, 2, 3] gives "1,2,3", and a null element appears as "null".
        StringBuilder sb = new StringBuilder();
        for(Object clsid : detail){
            sb.append(clsid).append(",");
        }
        String s = sb.toString();
        int index=sb.lastIndexOf(",");
        // An empty list leaves no comma, so the empty string is returned unchanged.
        if(index < 0){
            return s;
        }
        s= s.substring(0,index);
        return s;
    }

    /**
     * 跳转支付成功页面 (ｗｅｂ)
     * @param context
     * @param orderNo
     */
    public static void jumpToPaySuccessActivity(Context context,String orderNo){
        // Opens the pay-result web page and then broadcasts PaySuccessEvent(true) so other
        // listeners can react. It requires a stored UserVo, because the log line reads its userId.
        String url;
        UserVo userVo = (UserVo)PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        LogUtils.fatal("*************支付成功后跳转H5页面*************url=" + ApiClient.imageHost+"?orderId="+orderNo+"&userID="+userVo.getUserId());
        // Adds orderId as a new query parameter or appends to an existing query. A host "h/p"
        // becomes "h/p?orderId=42", and "h/p?a=1" becomes "h/p?a=1&orderId=42".
        if(ApiClient.imageHost.contains("?")){
            url = ApiClient.imageHost + "&orderId=" +orderNo;
        }else{
            url = ApiClient.imageHost + "?orderId=" +orderNo;
        }
        ChangeActivityProxy.gotoWebDetailsActivity(context,url,"交易结果","",true);
        EventBus.getDefault().post(new PaySuccessEvent(true));
    }
    /**
     * 跳转我的订单页面
     * @param context
     */
    public static void jumpToMyOrderActivity(Context context){
        // Opens the order list with the "WaitingPay" state index preselected.
        Intent intent=new Intent();
        intent.setClass(context, OrderActivity.class);
        intent.putExtra("key_order_state_index", "WaitingPay");
        context.startActivity(intent);
    }
    /**
     * Sums getOrderQty over all detail lines. Quantities 2 and 3 give 5, and an empty list gives
     * 0.
     */
    public static int getOrderProductQty(OrderFilterVo orderFilterVo){
        int productQty = 0;
        if(orderFilterVo.getOrderDetailList().size() > 0) {
            List<OrderDetailFilterVo> orderDetailFilterVoList = orderFilterVo.getOrderDetailList();
            for (OrderDetailFilterVo orderDetailFilterVo : orderDetailFilterVoList) {
                productQty += orderDetailFilterVo.getOrderDetailInfo().getOrderQty();
            }
        }
       return productQty;
    }

    /**
     * 处理ＺＦＢ支付失败后的回调
     * @param context
     * @param resultStatus
     */
    public static void zfbOrderPayResultState(Context context,String resultStatus){
        // Shows a toast for the zfb result code: "8000" processing, "6001" cancelled, "6002"
        // network error. Any other code, including null, which TextUtils.equals handles without
        // throwing, is shown as a failure. The code and OrderStateManager.orderId are then logged.
        if (TextUtils.equals(resultStatus, "8000")) {
            UUtil.showShortToast(context, "正在处理中");
        } else if (TextUtils.equals(resultStatus, "6001")) {
            //用户点击取消
            UUtil.showShortToast(context, "您已取消支付");
        } else if (TextUtils.equals(resultStatus, "6002")) {
            //网络连接出错
            UUtil.showShortToast(context, "网络连接出错");
        } else {
            //支付失败
            UUtil.showShortToast(context, "支付失败");
        }
        LogUtils.fatal("@@@@@@@@@@@@@@@@@@@@@@@@zfb pay fail，orderid:"+ com.talnetra.app.manager.OrderStateManager.orderId+"  errorcode:"+resultStatus);

    }


    /**
     * 根据按钮标记跳转对应页面
     * @param context
     * @param orderFilterVo
     * @param tag
     */
    public static void switchToTarget( Context context,OrderFilterVo orderFilterVo,String tag){
        // Only the LOOKLOGISTICS and APPARISEORDER tags navigate anywhere; any other tag leaves
        // the screen unchanged.
        if(tag.equals(OrderStateManager.StateButonTag.LOOKLOGISTICS.getValue())){
            //查看物流
            ChangeActivityProxy.gotoOrderLogisticsActivity(context,orderFilterVo);
        }else if(tag.equals(OrderStateManager.StateButonTag.APPARISEORDER.getValue())){
            //评价订单
            ChangeActivityProxy.gotoOrderAppraiseActivity(context, orderFilterVo);
        }
    }
}
