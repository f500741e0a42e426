/*
 * Shared base for order-list fragments, providing a pull-to-refresh list, confirmation dialogs,
 * and Alipay or WeChat payment of one order. Most control enters through handleMessage, which
 * receives messages carrying an Object[] whose first element is a list position. That position
 * sets currentOrder before the message code picks a dialog, an action or a payment, all of which
 * act on currentOrder. A receiver for the "refreshData" action is registered in initViews and
 * unregistered in onDestroy. sendRefreshBroadcast and the Alipay result path both send that
 * action. initAdapter, loadData, stopRefresh, onRefresh and onLoadMore are empty here, and
 * FragmentALLOrder overrides them.
 */
package com.talnetra.app.fragment.order;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.activity.order.OrderActivity;
import com.talnetra.app.adapter.child.HandlerBaseAdapter;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.PayMentToSwitchDialog;
import com.talnetra.app.order.ActivityStack;
import com.talnetra.app.order.AlipayManager;
import com.talnetra.app.order.OrderUtils;
import com.talnetra.app.order.PayInfo;
import com.talnetra.app.order.SharedParams;
import com.talnetra.app.order.WeChatPayManager;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.alipay.AlipayResult;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.order.OrderFilterVo;
import com.talnetra.app.vo.order.PayModelVo;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseFragmentOrder extends BaseFragment implements XListViewListener {
    protected XListView listView;
    protected HandlerBaseAdapter adapter;
    protected View emptyView;
    protected TextView emptyText;
    protected MessageDialogView emptyHint;
    /**
     * page starts at 0 and subclasses reset it to 0 on refresh. Together with pageSize and
     * totalCount it drives the load-more check in FragmentALLOrder.
     */
    protected int page = 0;
    protected int pageSize = 15;
    protected int totalCount = 0;
    protected String orderType = "ALL";
    protected SweetAlertDialog loadingDialog;
    /**
     * Created with the field, registered for "refreshData" in initViews and unregistered in
     * onDestroy, so both calls use this one instance.
     */
    private BroadcastReceiver refreshReceiver = new BaseOrderRefreshReceiver(this);
    /**
     * Set in handleMessage from the adapter position, and null until the first positional message
     * arrives. Every dialog, payment and delivery method reads it.
     */
    protected OrderFilterVo currentOrder = null;
    protected WeChatPayManager wxApi;
    protected String payType;
    protected List<PayModelVo> payModels;

    /**
     * Sends the amount as a whole number of cents with the fraction removed. For example, 12.34
     * becomes 1234.0; if formatTwoDecimals returns "1234.00", cutting at the dot leaves "1234".
     */
    private void payByWeChat(double orderPayFee) {
        String amountStr = UUtil.formatTwoDecimals(orderPayFee * 100);
        if (amountStr.contains(".")) {
            amountStr = amountStr.substring(0, amountStr.indexOf("."));
        }
        String itemName = "示例订单" + currentOrder.getOrderNo();
        PayInfo payInfo = new PayInfo();
        payInfo.setOutTradeNo(currentOrder.getOrderNo());
        payInfo.setTotalFee(amountStr);
        payInfo.setBody(itemName);
        // The outcome of the WeChat payment is delivered to PayUiCallback, which holds this
        // fragment.
        OrderUtils.startPayment(getActivity(), payInfo, payModels, new PayUiCallback(BaseFragmentOrder.this));
    }

    /**
     * Starts AlipayPayRunnable on a new thread, so the payment call does not block the thread that
     * started it.
     */
    private void runInBackground(String orderInfo) {
        Runnable payRunnable = new AlipayPayRunnable(this, orderInfo);
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    void showPayResultDialog(String title, String message) {
        GeneralDialog generalDialog = new GeneralDialog(getContext());
        generalDialog.setTitle(title);
        generalDialog.setContent(message);
        generalDialog.widthScale(0.85f);
        generalDialog.setTitleLineColor(getResources().getColor(R.color.title_font_color));
        generalDialog.setTitleLineHeight(2);
        generalDialog.setTitleTextColor(getResources().getColor(R.color.title_font_color));
        generalDialog.setTitleTextSize(19);
        generalDialog.setTitleHeight(69);
        // Both buttons receive the dialog instance so their listeners can dismiss it.
        generalDialog.setNegativeButton("关闭", new CloseDialogListener(BaseFragmentOrder.this,
                generalDialog));
        generalDialog.setPositiveButton("立即查看", new CallServiceDialogListener(BaseFragmentOrder.this, generalDialog));
        generalDialog.show();
    }

    /**
     * cancelOrder and submitApply only hand the id to OrderUtils, with a callback holding this
     * fragment that receives the reply.
     */
    final void cancelOrder(String payOrderId) {
        OrderUtils.fetchOrderDetail(payOrderId, new CancelOrderCallback(this));
    }

    final void submitApply(String payOrderId) {
        OrderUtils.fetchOrderState(payOrderId, new DeleteOrderCallback(this));
    }
    final void confirmDelivery(String orderId) {
        // Reads currentOrder.delivery_shipped, so currentOrder must already be set by
        // handleMessage.
        OrderUtils.queryRefundProgress(orderId,
                currentOrder.delivery_shipped, new ConfirmReceiptCallback(this, orderId));
    }
    private void initListeners() {
        listView.setOnItemClickListener(new OrderFilterItemClickListener(this));
    }

    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_order;
    }

    @Override
    protected void handleMessage(Message msg) {
        Object obj[] = null;
        // A non-String object is taken as an Object[] with the list position at index 0. A String
        // object, used by codes 3002 and 1, leaves currentOrder as set by an earlier message.
        if (msg.obj != null && !(msg.obj instanceof String)) {
            obj = (Object[]) msg.obj;
            int position = (int) obj[0];
            // A negative position or one greater than the item count stops handling before the
            // switch, so no dialog or action runs.
            if (position < 0 || position > adapter.getCount()) {
                return;
            }
			currentOrder = (OrderFilterVo) adapter.getItem(position);
        }
        switch (msg.what) {
            case 2004:
                showReceiveConfirm();
                break;
            case 2000:
                showRefundConfirm();
                break;
            case 2010:
                showDeleteConfirm();
                break;
            case 3001:
                sendRefreshBroadcast();
                break;
            case 3002:
                // For 3002 the object is the chosen pay type string. onPayModeSwitched reads it
                // from payType.
                payType = (String) msg.obj;
                onPayModeSwitched();
                break;
            case 2005:
                // For 2005, element 1 of the array is passed as the action string, together with
                // the order just selected.
                OrderUtils.handleOrderAction(getActivity(), currentOrder, (String)obj[1]);
                break;
            case 2003:
                showPaySwitchDialog();
                break;
            case 1:
                // Code 1 carries a result string parsed by AlipayResult. "refreshData" is
                // broadcast before the status check, so the lists reload whether or not the
                // payment succeeded.
                String resultStatus = new AlipayResult((String) msg.obj).getResultStatus();
                Map<String, String> statMap = new HashMap<String, String>();
                statMap.put("orderNo", currentOrder.getOrderNo());
                getActivity().sendBroadcast(new Intent("refreshData"));
                // Only status "9000" takes the success path, which reports the payment, calls
                // OrderUtils.cancelOrder with the order id and opens the success page. Any other
                // status is logged with its value, shown as a failure, and followed by the order
                // list.
                if (TextUtils.equals(resultStatus, "9000")) {
                    final UserVo user = PreferenceStore.getInstance()
                            .getStoredObject(UserVo.class, UserVo.class);
                    if (user != null) {
                        // Converts the fee to whole cents for the CPA report, for example 12.5
                        // becomes 1250. This report is skipped when no UserVo is stored.
                        int amountCents = (int) (currentOrder.getOrderPayFee() * 100);
                        com.tendcloud.appcpa.CpaSdk.onOrderPaySucc(user.nickName, currentOrder.getOrderNo(),
                                amountCents, "CNY", "支付宝");
                    }
                    TCAgent.onEvent(getActivity(), StatEvents.orderPayment, "支付成功", statMap);
                    OrderUtils.cancelOrder(currentOrder.getId());
                    OrderUtils.openPaySuccessPage(getActivity(), currentOrder.getOrderNo());
                } else {
                    statMap.put("resultStatus", resultStatus);
                    TCAgent.onEvent(getActivity(), StatEvents.orderPayment, "支付失败", statMap);
                    OrderUtils.showPayFailure(getActivity(), resultStatus);
                    OrderUtils.openOrderList(getActivity());
                }
                // Runs after both outcomes, closing any OrderActivity still in the activity stack.
                ActivityStack.getInstance().finishByClassName(OrderActivity.class.getName());
              break;
        }
    }

    /**
     * Builds a new MessageDialogView over this fragment's root view on every call. Its right
     * button uses BackToHomeClickListener.
     */
    protected void showEmptyView(boolean show) {
        emptyHint = new MessageDialogView(getActivity(), (ViewGroup) getView());
        emptyHint.showWithImage("您的订单为空", R.drawable.empty_order_icon);
        emptyHint.setVisible(show);
        emptyHint.setVisibility(show ? View.VISIBLE : View.GONE);
        emptyHint.setRightButton("去逛逛", new BackToHomeClickListener(
                BaseFragmentOrder.this));
    }

    @Override
    protected void initViews() {
        wxApi = WeChatPayManager.getInstance(getActivity());
        listView = (XListView) findView(R.id.xlv_orderlist_all);
        emptyText = (TextView) findView(R.id.txt_empty_order_all);
        emptyView = findView(R.id.layout_empty_order_all);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        // The header is added here, before initAdapter sets an adapter. Older Android ListView
        // versions reject headers added after setAdapter.
        View headView = LayoutInflater.from(getContext()).inflate(
                R.layout.include_divider_order, null);
        listView.addHeaderView(headView);
        loadingDialog = new SweetAlertDialog(getActivity());
        initLoadingView("加载中...", true);
        initListeners();
        // Lets list refreshes be triggered by broadcasts from this and other screens, including
        // the payment result path above.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("refreshData");
        getActivity().registerReceiver(refreshReceiver, filter);
    }

    protected void initAdapter() {    }

    protected void stopRefresh() {
    }

    protected void loadData() {
    }

    protected void showPaySwitchDialog() {
        // The dialog receives this fragment's handler. Code 3002 in handleMessage is where a
        // String pay type is taken in and routed to a payment.
        PayMentToSwitchDialog paySwitchDialog = new PayMentToSwitchDialog(getActivity(),
                currentOrder, getHandler());
        paySwitchDialog.show();
    }

    @Override
    protected void onLazyLoad() {
        initData();
    }

    protected void showRefundConfirm() {
        // The id is captured before the dialog opens, so a later message that changes currentOrder
        // does not alter which order is confirmed.
        final String orderId = currentOrder.getId();
        GeneralDialog refundDialog = new GeneralDialog(getActivity());
        refundDialog.isTitleShow(false);
        refundDialog.widthScale(0.85f);
        refundDialog.setContent(getActivity().getResources().getString(R.string.confirm_refund));
        refundDialog.setPositiveButton("确定", new CancelOrderConfirmListener(BaseFragmentOrder.this, refundDialog,
                orderId));
        refundDialog.setNegativeButton("取消", new DismissOnlyListener(BaseFragmentOrder.this, refundDialog));
        refundDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initViews. Unregistering a receiver that was never
        // registered makes Android throw.
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    protected void showDeleteConfirm() {
        // Captured early for the same reason as in showRefundConfirm.
        final String orderVoId = currentOrder.getId();
        GeneralDialog deleteConfirmDialog = new GeneralDialog(getActivity());
        deleteConfirmDialog.isTitleShow(false);
        deleteConfirmDialog.widthScale(0.85f);
        deleteConfirmDialog.setContent(getActivity().getResources().getString(R.string.confirm_delete));
        deleteConfirmDialog.setPositiveButton("确定", new SubmitApplyListener(
                BaseFragmentOrder.this, deleteConfirmDialog, orderVoId));
        deleteConfirmDialog.setNegativeButton("取消", new CloseGoodsDialogListener(BaseFragmentOrder.this,
                deleteConfirmDialog));
        deleteConfirmDialog.show();
    }

    protected void showReceiveConfirm() {
        GeneralDialog confirmDialog = new GeneralDialog(getActivity());
        confirmDialog.isTitleShow(false);
        confirmDialog.widthScale(0.85f);
        // A null, empty or "0" count keeps showNum at 0, which shows a single close button and a
        // no-parcels message. A count of "3" gives a yes/no dialog asking to confirm 3 parcels.
        int showNum = 0;
        if (!UUtil.isEmptyOrNull(currentOrder.delivery_shipped_num) &&
                !"0".equals(currentOrder.delivery_shipped_num)) {
            showNum = Integer.parseInt(currentOrder.delivery_shipped_num);
        }
        String content = showNum == 0 ? "现在暂无可确认收货包裹" :
                String.format("确定对已发货的%s个包裹收货?", showNum);
        if (showNum == 0) {
            confirmDialog.setBtnNum(1);
            confirmDialog.setNeutralButton("确定", new CloseConfirmDialogListener(
                    BaseFragmentOrder.this, confirmDialog));
        } else {
            String orderNo = currentOrder.getOrderNo();
            confirmDialog.setPositiveButton("是", new SubmitReturnListener(BaseFragmentOrder.this,
                    confirmDialog, orderNo));
            confirmDialog.setNegativeButton("否", new DismissDialogListener(BaseFragmentOrder.this,
                    confirmDialog));
        }
        confirmDialog.setContent(content);
        confirmDialog.show();
    }

    protected void onPayModeSwitched() {
        LogUtils.debug(" oder pay switch call back");
        // "WX" starts WeChat and "ZFB" starts Alipay. Any other value does nothing.
        if (payType.equals("WX")) {
            startWeChatPay();
        } else if (payType.equals("ZFB")) {
            startAliPay();
        }
    }

    public void startAliPay() {
        // Stores the order number, id and total in the static SharedParams fields before paying,
        // so other code can read them after the payment returns.
        double payAmount = currentOrder.getOrderTotalPrice();
        SharedParams.pendingKey = currentOrder.getOrderNo();
        SharedParams.pendingValue = currentOrder.getId();
        SharedParams.pendingAmount = payAmount;
        showLoadingDialog("加载中...");
        AlipayManager alipayManager = AlipayManager.getInstance();
        PayInfo payInfo = new PayInfo();
        String itemName = "示例订单[" + currentOrder.getOrderNo() + "]";
        payInfo.setOutTradeNo(currentOrder.getOrderNo());
        payInfo.setTotalFee(UUtil.formatTwoDecimals(payAmount));
        payInfo.setBody(itemName);
        payInfo.setSubject("商品购买");
        // The order string is built on the calling thread. Only the payment call itself runs in
        // the background.
        String orderInfo = alipayManager.buildPayOrder(payInfo);
        runInBackground(orderInfo);
    }

    public void startWeChatPay() {
        double payAmount = currentOrder.getOrderTotalPrice();
        SharedParams.pendingKey = currentOrder.getOrderNo();
        SharedParams.pendingValue = currentOrder.getId();
        SharedParams.pendingAmount = payAmount;
        // Payment starts only when WeChat is both installed and supports payment. Otherwise a
        // toast asks the user to install or update it, and no loading dialog is shown.
        if (wxApi.isAppInstalled()) {
            if (wxApi.isPaySupported()) {
                wxApi.register();
                showLoadingDialog("加载中...");
                payByWeChat(payAmount);
            } else {
                CustomToast.makeText(getActivity(), "请下载微信最新版本!", CustomToast.TOAST_FAIL).show();
            }
		} else {
			CustomToast.makeText(getActivity(), "请下载微信客户端!", CustomToast.TOAST_FAIL).show();
        }
    }

    protected void sendRefreshBroadcast() {
        Intent intent = new Intent("refreshData");
        getActivity().sendBroadcast(intent);
    }
}
