/*
 * Drives the order checkout screen through an OrderView: it validates input, loads order info for
 * the cart's RedPackageProdInfo items, fetches coupons for the selected coupon, submits the order
 * and starts payment. Asynchronous results come back through the package's callback classes, which
 * read the presenter's view and update it. loadRedPackages fills redPackages, which loadCouponInfo
 * later sends, so coupon loading expects that call to have happened first. selectedCoupon is set
 * by onCouponSelected or setSelectedCoupon, and both the coupon lookup and submitOrder read it.
 */
package com.talnetra.app.http.order;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.adapter.child.FanPiaoExpandableAdapter;
import com.talnetra.app.base.Presenter;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.order.AlipayManager;
import com.talnetra.app.order.OrderUtils;
import com.talnetra.app.order.PayInfo;
import com.talnetra.app.order.SharedParams;
import com.talnetra.app.order.WeChatPayManager;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.alipay.AlipayResult;
import com.talnetra.app.vo.ReceiverFilter;
import com.talnetra.app.vo.RedPackageProdInfo;
import com.talnetra.app.vo.ShoppingCartCreateDto;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.activitynew.OrderCouponUserFilter;
import com.talnetra.app.vo.order.CreatorOrderInfo;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderPresenter extends Presenter<OrderView> {

    private List<RedPackageProdInfo> redPackages;
    private OrderCouponUserFilter selectedCoupon;
    /**
     * Set by initHelper. getPayEnvError calls it, so initHelper must run first.
     */
    protected WeChatPayManager networkHelper;

    /**
     * Returns the message for the first failing check. It returns an empty string when the address
     * is present, the company name is given or not required, and the network is connected.
     */
    public String validateOrder(Context context, ReceiverFilter data, String companyName, boolean needCompany) {
        if (data == null) {
            return "请编辑收货地址";
        } else if(UUtil.isEmptyOrNull(companyName) && needCompany){
            return "您还没有输入公司名称";
        } else if(!UUtil.isNetworkConnected(context)){
            return "网络连接已断开,请检查网络";
        }
        return "";
    }

    public void startPayment(Context context, String id) {
        IntentNavigator.openAddressSelect(context, id);
    }

    /**
     * Expects msg.obj to hold the raw Alipay result string. Status 9000 counts as paid. When a
     * stored UserVo exists, the amount is reported in hundredths, so 25.5 becomes 2550. The order
     * number that PayCallback kept in SharedParams.pendingValue is then passed to
     * OrderUtils.cancelOrder.
     */
    public void handlePayResult(Message msg, String orderSn, double allPrice){
        AlipayResult result = new AlipayResult((String) msg.obj);
        // 在这里检查支付返回结果
        String resultStatus = result.getResultStatus();

        if (TextUtils.equals(resultStatus, "9000")) {
            UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class , UserVo.class);
            if(user != null){
                com.tendcloud.appcpa.CpaSdk.onOrderPaySucc(user.nickName , orderSn , (int)(100*allPrice) , "CNY" , "支付宝");
            }
            TCAgent.onEvent((Context) view, StatEvents.orderPayment, "支付成功");
            OrderUtils.openPaySuccessPage((Context) view, orderSn);
            OrderUtils.cancelOrder(SharedParams.pendingValue);
        } else {
            TCAgent.onEvent((Context) view, StatEvents.orderPayment, "支付失败");
            OrderUtils.showPayFailure((Context) view, resultStatus);
            // Every other status is shown through OrderUtils.showPayFailure. The statuses 6001,
            // 4000 and 6002 also open the order list.
            if (TextUtils.equals(resultStatus, "6001") || TextUtils.equals(resultStatus, "4000") || TextUtils.equals(resultStatus, "6002")) {
                OrderUtils.openOrderList((Context) view);
            }
        }

    }

    public void onCouponSelected(FanPiaoExpandableAdapter adapter, int groupPosition, int childPosition) {
        // The child is cast to OrderCouponUserFilter. A null child leaves the view untouched but
        // still overwrites selectedCoupon with null.
        selectedCoupon = (OrderCouponUserFilter) adapter.getChild(groupPosition, childPosition);
        if (selectedCoupon != null) {
            view.showCouponFilter(selectedCoupon);
            view.showLoading("loading...");
            loadCouponInfo();
        }
    }

    public void showReceiver(ReceiverFilter data, boolean post) {
        // Wraps a single receiver in a list; a null receiver gives an empty list.
        List<ReceiverFilter> list = new ArrayList<ReceiverFilter>();
        if(data != null){
            list.add(data);
        }
        view.showReceivers(list, post);
    }

    public void setSelectedCoupon(OrderCouponUserFilter selectedCoupon) {
        this.selectedCoupon = selectedCoupon;
    }

    public void notifyMessage(String message) {
        view.showMessage(message);
    }

    public void submitPrepay(String outTradeNo, double totalPrice){
        // loading
        view.showLoading("支付中...");
        // The amount times 100 is formatted, and everything from the decimal point on is cut, so a
        // formatted 1250.00 becomes 1250.
        String totalFee = UUtil.formatTwoDecimals(totalPrice * 100);
        if (totalFee.contains(".")) {
            totalFee = totalFee.substring(0, totalFee.indexOf("."));
        }
        String subject = "有范订单" + outTradeNo;
        PayInfo paymentRequestBuilder = new PayInfo();
        paymentRequestBuilder.setOutTradeNo(outTradeNo);
        paymentRequestBuilder.setTotalFee(totalFee);
        paymentRequestBuilder.setBody(subject);
        OrderUtils.startPayment((Context) view, paymentRequestBuilder, null, new NavigationCallback(this));
    }

    /**
     * Copies the selected receiver's contact and address fields and the chosen coupon into a
     * CreatorOrderInfo, so selection must be non-null. The result goes to PayCallback, which
     * records the pending order.
     */
    public void submitOrder(String mark, String invoiceTitle, String payBy, double totalPrice, ReceiverFilter selection, List<ShoppingCartCreateDto> list){
        view.showLoading();
        CreatorOrderInfo creatorOrderInfo = new CreatorOrderInfo();
        creatorOrderInfo.setContext((Context) view);
        creatorOrderInfo.setInvoiceInfo(invoiceTitle);
        creatorOrderInfo.setOrderRemark(mark);
        creatorOrderInfo.setReceiver(selection.getName());
        creatorOrderInfo.setMobile(selection.getMobileno());
        creatorOrderInfo.setAddress(selection.getAddress());
        creatorOrderInfo.setCountry(selection.getCountry());
        creatorOrderInfo.setProvince(selection.getProvince());
        creatorOrderInfo.setCity(selection.getCity());
        creatorOrderInfo.setCounty(selection.getCounty());
        creatorOrderInfo.setPostCode(selection.getPostCode());
        creatorOrderInfo.setPayType(payBy);
        creatorOrderInfo.setShopCode("");
        creatorOrderInfo.setSellerid("");
        creatorOrderInfo.setAllPrice(totalPrice);
        creatorOrderInfo.setProdList(list);
        creatorOrderInfo.setProDis(null);
        creatorOrderInfo.setProFee(null);
        creatorOrderInfo.setCouponProdUserVo(selectedCoupon);
        OrderUtils.submitOrder(creatorOrderInfo, new PayCallback(this));
    }

    /**
     * barcode may be a single code or a comma-separated list. For each code, only the first cart
     * item with an equal barcode gets isValidGifts set to the text true, and empty pieces such as
     * the middle of a,,b are skipped. The view is refreshed whenever barcode is non-empty.
     */
    public void markGiftsValid(String barcode, List<ShoppingCartCreateDto> list) {
        if(!UUtil.isEmptyOrNull(barcode)){
            if(!barcode.contains(",")){
                for (ShoppingCartCreateDto item : list) {
                    if (item.barcode.equals(barcode)) {
                        item.isValidGifts = String.valueOf(true);
                        break;
                    }
                }
            } else {
                String[] barcodeArray = barcode.split(",");
                for(int i = 0; i < barcodeArray.length; i++){
                    for (ShoppingCartCreateDto item : list) {
                        if(!UUtil.isEmptyOrNull(barcodeArray[i])){
                            if (item.barcode.equals(barcodeArray[i])) {
                                item.isValidGifts = String.valueOf(true);
                                break;
                            }
                        }
                    }
                }
            }
            view.refreshGifts();
        }
    }

    public void loadRedPackages(List<ShoppingCartCreateDto> list) {
        // Keeps the converted list for later coupon lookups before requesting the order info,
        // which PrepayCallback then shows in the view.
        redPackages = OrderUtils.toRedPackageProdInfos(list);
        view.showLoading();
        ApiClient.getUserOrderInfo(redPackages, new PrepayCallback(this));
    }

    public void initHelper() {
        networkHelper = WeChatPayManager.getInstance((Context) view);
    }

    /**
     * Builds a pay order with AlipayManager from the trade number and the total, which is sent as
     * plain text without conversion, and hands the resulting URL to the view.
     */
    public void payWithWeChat(String outTradeNo, double totalFee) {
        view.showLoading("支付中...");
        AlipayManager alipayManager = AlipayManager.getInstance();
        PayInfo requestBuilder = new PayInfo();
        String subject = "有范订单[" + outTradeNo + "]";
        requestBuilder.setOutTradeNo(outTradeNo);
        requestBuilder.setTotalFee(String.valueOf(totalFee));
        requestBuilder.setBody(subject);
        requestBuilder.setSubject("商品购买");

        String url = alipayManager.buildPayOrder(requestBuilder);

        view.showPayUrl(url);
    }

    public void loadCouponInfo(){
        // The id 0X111 sends 0 for both the voucher list and the coupon id. Any other coupon sends
        // its own vouchers and id, together with redPackages.
        String list = selectedCoupon.id.equals("0X111") ? "0" : selectedCoupon.vouchers;
        String title = selectedCoupon.id.equals("0X111") ? "0" : selectedCoupon.id;
        OrderUtils.fetchCouponsForOrder(list, title, redPackages, new CouponCallback(this));
    }

    /**
     * Checks in order that the client is installed, that payment is supported and that the network
     * is up. It returns the first failing message, or an empty string.
     */
    public String getPayEnvError() {
        boolean installed = networkHelper.isAppInstalled();
        if (!installed) {
            return "请下载微信客户端!";
        }
        boolean supported = networkHelper.isPaySupported();
        if (!supported) {
            return "请下载微信最新版本!";
        }
        if (!UUtil.isNetworkConnected((Context) view)) {
            return "网络连接已断开,请检查网络";
        }
        return "";
    }

    /**
     * An empty string means the network is connected.
     */
    public String getNetworkError() {
        if (!UUtil.isNetworkConnected((Context) view)) {
            return "网络连接已断开,请检查网络";
        }
        return "";
    }

}
