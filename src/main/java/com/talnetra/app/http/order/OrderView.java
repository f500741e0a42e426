/*
 * Screen operations that the order presenter and its callbacks invoke: showing receivers, order
 * details, coupons, integral, payment results and loading text, and refreshing gift markers. The
 * no-argument showLoading and hideLoading that the callbacks call come from PresenterView, while
 * showLoading(String) here takes visible text.
 */
package com.talnetra.app.http.order;

import com.talnetra.app.base.PresenterView;
import com.talnetra.app.vo.ReceiverFilter;
import com.talnetra.app.vo.activitynew.OrderCouponUserFilter;
import com.talnetra.app.vo.activitynew.OrderInCouponVo;
import com.talnetra.app.vo.order.UserOrderInfoVo;

import java.util.List;

public interface OrderView extends PresenterView {

    void showVoucherBarcodes(List<String> list);
    void showReceivers(List<ReceiverFilter> list, boolean isPost);
    void showOrderDetail(UserOrderInfoVo data);
    void showOrderCoupons(List<OrderInCouponVo> list);
    void showIntegral(String integral);
    void showMessage(String message);
    void showLoading(String message);
    void showOrderSuccess();
    void showOrderFailure();
    void showCouponFilter(OrderCouponUserFilter coupon);
    void showOrderInfo(UserOrderInfoVo data);
    void showPayUrl(String payUrl);
    void showPaySuccess(String orderId, double totalMoney);
    void showPayFailure(String message, String orderId, double totalMoney);
    void refreshGifts();
}
