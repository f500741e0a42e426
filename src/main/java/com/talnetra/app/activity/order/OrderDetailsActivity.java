/*
 * Shows one order's details and runs the actions a user can take on it. The order arrives as a
 * Parcelable extra. loadOrderDetail requests fresh data for its id, and refreshOrderView rebuilds
 * the labels, goods rows, action buttons and pay countdown from orderFilter. Order rows, the
 * payment chooser and the Alipay thread all talk back through the activity handler.
 * dispatchMessage turns each message code into a dialog, a page or a payment step. While the order
 * is unpaid, message 3000 re-posts itself every second. A receiver for "refreshorderdetail" is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.talnetra.app.activity.order;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.adapter.child.OrderFilterAdapter;
import com.talnetra.app.adapter.child.RefundAdapter;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.PayMentToSwitchDialog;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.order.ActivityStack;
import com.talnetra.app.order.AlipayManager;
import com.talnetra.app.order.OrderAction;
import com.talnetra.app.order.OrderActionText;
import com.talnetra.app.order.OrderStatus;
import com.talnetra.app.order.OrderUtils;
import com.talnetra.app.order.PayInfo;
import com.talnetra.app.order.RefundStatusUtils;
import com.talnetra.app.order.SharedParams;
import com.talnetra.app.order.WeChatPayManager;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.alipay.AlipayResult;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.ExpandableTextView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.order.ExchangeGoodsVo;
import com.talnetra.app.vo.order.InvoiceProdInfoVo;
import com.talnetra.app.vo.order.OrderDetailFilterVo;
import com.talnetra.app.vo.order.OrderFilterVo;
import com.talnetra.app.vo.order.PayModelVo;
import com.talnetra.app.vo.order.PaymentFilterListVo;
import com.talnetra.app.vo.order.RefundAppInfoVo;
import com.talnetra.app.vo.order.RefundGoodsAppInfoVo;
import com.tendcloud.appcpa.CpaSdk;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情页
 */
public class OrderDetailsActivity extends UBaseActivity implements View.OnClickListener {

	/**
	 * Obtained in initData. payByWechat checks that the app is installed and that payment is
	 * supported before using it.
	 */
	private WeChatPayManager wechatPayHelper;
	private ListView goodsListView;
	/**
	 * Bound once in initViews and filled by refreshOrderView. countdownText is rewritten on every
	 * countdown tick.
	 */
	private TextView receiverText, phoneText, addressText, createTimeText, statusText, orderNoText, sendRequireText, invoiceTitleText, totalAmountText, orderFeeText, discountText, bonusText, totalPriceText,
			payLabelText, countdownText;
	private LinearLayout actionLayout, countdownLayout, memoLayout;
	private View dividerView;
	private Button copyButton, leftButton, thirdButton, rightButton;
	/**
	 * Set to the order total at the start of each payment method and copied into
	 * SharedParams.pendingAmount.
	 */
	private double orderPrice;
	/**
	 * Starts as the "key_order_tail" extra and supplies the id for every detail request.
	 * updateCountdown changes its status locally when the pay window runs out.
	 */
	OrderFilterVo orderFilter;
	private ActivityStack activityManager;
	/**
	 * Passed to OrderUtils.startPayment together with the WeChat pay info.
	 */
	private List<PayModelVo> payModels;
	/**
	 * Set from the message 3002 payload. startPaymentByType acts only on "WX" or "ZFB", and any
	 * other value starts no payment.
	 */
	private String payType;
	private OrderFilterAdapter goodsAdapter;
	/**
	 * Taken from objects[3] of message 2002. When true, confirmReturnGoods asks for confirmation
	 * before submitting.
	 */
	private boolean giftReturnConfirm;
	/**
	 * Handed to RefundStatusUtils.openExchangeGoods when message 2001 arrives.
	 */
	ExchangeGoodsVo exchangeGoods;
	/**
	 * Remaining seconds of the pay window. Each tick recomputes it from the creation date instead
	 * of counting down.
	 */
	private long countdownSeconds;
	protected SweetAlertDialog sweetAlertDialog;

	/**
	 * Registered for the "refreshorderdetail" action in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

	/**
	 * Converts the yuan price to a whole number of fen. The price times 100 is formatted to two
	 * decimals and then cut at the dot, so 12.5 becomes "1250.00" and then "1250".
	 */
	private void startWechatPay(double price) {
		String money = UUtil.formatTwoDecimals(price * 100);
		if (money.contains(".")) {
			money = money.substring(0, money.indexOf("."));
		}
		// Both the trade number and the body carry this order's number, so the payment is tied to
		// it.
		String body = "有范订单" + orderFilter.getOrderNo();
		PayInfo pay = new PayInfo();
		pay.setOutTradeNo(orderFilter.getOrderNo());
		pay.setTotalFee(money);
		pay.setBody(body);
		// payByWechat has already shown the loading dialog. PaymentEnableCallback receives the
		// outcome of starting the payment.
		OrderUtils.startPayment(this, pay, payModels, new PaymentEnableCallback(this));
	}

	/**
	 * Sizes the goods ListView to the sum of its row heights plus one divider between each pair of
	 * rows, so the list fits inside the page ScrollView. Three 100px rows with a 2px divider give
	 * 300 + 2*2 = 304. With no adapter the height is left unchanged.
	 */
	private void adjustListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, listView);
			// A measure spec of 0 is UNSPECIFIED with size 0, so each row reports its natural
			// height.
			view.measure(0, 0);
			height += view.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + (listView.getDividerHeight() * (adapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	/**
	 * refundMoney is either one OrderDetailFilterVo or a List of RefundAppInfoVo. goon true
	 * (message 2006) views the record and false (message 2007) cancels the refund. A non-empty
	 * replaceCode sends the view case to the exchange page instead of the refund status page. A
	 * list with at most one entry is used through get(0), so it must hold at least one entry.
	 */
	private void showRefundDetail(Object refundMoney, boolean goon) {
		// 查看退款详情
		if (goon) {
			if (refundMoney instanceof OrderDetailFilterVo) {
				OrderDetailFilterVo orderDetailFilter = (OrderDetailFilterVo) refundMoney;
				String replaceCode = orderDetailFilter.replaceCode;
				if (UUtil.isEmptyOrNull(replaceCode)) {
					// The true flag marks a money refund page. showGoodsRefundDetail passes false
					// for goods returns.
					RefundStatusUtils.openPage(this, orderDetailFilter.getOrderDetailInfo().getReapPid(), true);
				} else {
					IntentNavigator.openExchangeGoods(this, orderDetailFilter.exchangeGoodsVo, replaceCode);// 查看换货详情
				}
			} else {
				@SuppressWarnings("unchecked")
				List<RefundAppInfoVo> list = (List<RefundAppInfoVo>) refundMoney;
				// Several records are filtered and offered in a picker dialog, and the listener
				// acts on the chosen row.
				if (list.size() > 1) {
					List<RefundAppInfoVo> appList = OrderUtils.filterRefundMoneyList(list);
					final RefundAdapter adapter = new RefundAdapter(this, appList);
					final AlertDialog dialog = new AlertDialog.Builder(this).setAdapter(adapter, null).create();
					dialog.setCanceledOnTouchOutside(true);
					// The listener holds both the dialog and the adapter, so it can close the
					// picker and read the chosen entry.
					adapter.setOnPositionClickListener(new ExchangeOptionSelectListener(this, dialog, adapter));
					dialog.show();
				} else {
					String replaceCode = list.get(0).replaceCode;
					if (UUtil.isEmptyOrNull(replaceCode)) {
						RefundStatusUtils.openPage(this, list.get(0).getId(), true);
					} else {
						IntentNavigator.openExchangeGoods(this, list.get(0).exchangeGoodsVo, replaceCode);// 查看换货详情
					}
				}

			}
		} else {
			// 取消退款
			if (refundMoney instanceof OrderDetailFilterVo) {
				OrderDetailFilterVo orderDetailFilter = (OrderDetailFilterVo) refundMoney;
				confirmCancelRefund(orderDetailFilter.getOrderDetailInfo().getReapPid());
			} else {
				@SuppressWarnings("unchecked")
				List<RefundAppInfoVo> list = (List<RefundAppInfoVo>) refundMoney;
				if (list.size() > 1) {
					List<RefundAppInfoVo> appList = OrderUtils.filterRefundMoneyList(list);
					// If filtering leaves a single record, the picker is skipped and that record
					// is cancelled directly.
					if (appList.size() > 1) {
						final RefundAdapter adapter = new RefundAdapter(this, appList);
						final AlertDialog dialog = new AlertDialog.Builder(this).setAdapter(adapter, null).create();
						dialog.setCanceledOnTouchOutside(true);
						adapter.setOnPositionClickListener(new RefundSelectListener(this, dialog, adapter));
						dialog.show();
					} else {
						confirmCancelRefund(appList.get(0).getId());
					}
				} else {
					confirmCancelRefund(list.get(0).getId());
				}
			}

		}
	}

	/**
	 * Shown for message 2011. The package id comes from msg.obj, and the positive listener
	 * receives it to submit the extension.
	 */
	private void confirmReceiveExtend(final String id) {
		GeneralDialog dialog = new GeneralDialog(this);
		dialog.isTitleShow(false);
		dialog.widthScale(0.85f);
		dialog.setContent("此包裹是否确认延长收货" + "?");
		dialog.setPositiveButton("确定", new SubmitWithLoadingListener(this, dialog, id));
		dialog.setNegativeButton("取消", new CancelDialogListener(this, dialog));
		dialog.show();
	}

	/**
	 * Package-private so that helper listeners and callbacks can open it. The title line, title
	 * text and title height are styled in the money colour. Each button gets a listener that holds
	 * the dialog.
	 */
	void showTitledDialog(String title, String content) {
		GeneralDialog dialog = new GeneralDialog(this);
		dialog.setTitle(title);
		dialog.setContent(content);
		dialog.widthScale(0.85f);
		dialog.setTitleLineColor(getResources().getColor(R.color.money_text_color));
		dialog.setTitleLineHeight(2f);
		dialog.setTitleTextColor(getResources().getColor(R.color.money_text_color));
		dialog.setTitleTextSize(19f);
		dialog.setTitleHeight(69f);
		dialog.setNegativeButton("关闭", new DismissAndReloadListener(this, dialog));
		dialog.setPositiveButton("立即查看", new CallEntryAndFinishListener(this, dialog));
		dialog.show();
	}

	/**
	 * objects[0] must be an InvoiceProdInfoVo. Its barcode_sys_code becomes the single id checked
	 * on the server. When giftReturnConfirm is set, the user confirms in a dialog first, and the
	 * positive listener receives everything needed to submit. Otherwise submission happens at
	 * once.
	 */
	private void confirmReturnGoods(final String orderNoStr, final Object[] objects) {
		final String[] barOrIds = new String[] { ((InvoiceProdInfoVo) objects[0]).barcode_sys_code };
		if (giftReturnConfirm) {
			GeneralDialog dialog = new GeneralDialog(this);
			dialog.isTitleShow(false);
			dialog.widthScale(0.85f);
			dialog.setContent("您确定退货吗?\n退货需将赠品一起退回");
			dialog.setPositiveButton("确定", new ConfirmActionListener(this, dialog, orderNoStr, barOrIds, objects));
			dialog.setNegativeButton("取消", new CloseDialogListener(this, dialog));
			dialog.show();
		} else {
			submitReturnGoods(orderNoStr, barOrIds, objects);
		}
	}

	void submitReturnGoods(final String orderNoStr, String[] barOrIds, final Object[] objects) {
		// The refund-time check runs first. Its callback receives the order number and the
		// original row payload to continue the return.
		ApiClient.checkOrderRefundTime(orderNoStr, barOrIds, new RefundTimeCheckCallback(this, orderNoStr, objects));
	}

	/**
	 * msg.obj must be the raw Alipay result string, handled as message 1. A "refreshData"
	 * broadcast is sent before branching, so listeners refresh on success and failure alike.
	 */
	private void handlePayResult(Message msg) {
		AlipayResult result = new AlipayResult((String) msg.obj);
		String resultStatus = result.getResultStatus();
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("orderNo", orderFilter.getOrderNo());
		sendBroadcast(new Intent("refreshData"));
		// Only a result status exactly equal to "9000" takes this branch. It reports to CpaSdk
		// (only when a stored UserVo exists) and TCAgent, then opens the pay-success page.
		if (TextUtils.equals(resultStatus, "9000")) {
			UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
			if (userVo != null) {
				// The fee is converted to fen by multiplying by 100 and casting to int, which
				// drops any fractional part.
				CpaSdk.onOrderPaySucc(userVo.nickName, orderFilter.getOrderNo(), (int) (orderFilter.getOrderPayFee() * 100.0), "CNY", "支付宝");
			}
			TCAgent.onEvent(this, StatEvents.createOrder, "支付成功", paramsMap);
			OrderUtils.cancelOrder(orderFilter.getId());
			OrderUtils.openPaySuccessPage(this, orderFilter.getOrderNo());
		} else {
			// Any other status, including null, is recorded with the event, shown to the user, and
			// followed by the order list.
			paramsMap.put("resultStatus", resultStatus);
			TCAgent.onEvent(this, StatEvents.createOrder, "支付失败", paramsMap);
			OrderUtils.showPayFailure(this, resultStatus);
			OrderUtils.openOrderList(OrderDetailsActivity.this);
		}
		// Both branches end here. This activity is removed from the ActivityStack record, and
		// OrderActivity is finished by class name.
		activityManager.remove(this);
		activityManager.finishByClassName(OrderActivity.class.getName());
	}

	/**
	 * Mirrors showRefundDetail for goods returns. The payload is an OrderDetailFilterVo or a List
	 * of RefundGoodsAppInfoVo, and goon true (message 2009) views while false (message 2008)
	 * cancels. Lists go through filterReturnGoodsList. The extra "" argument selects the
	 * RefundAdapter constructor for goods entries. A list with at most one entry must not be
	 * empty, since get(0) is read.
	 */
	private void showGoodsRefundDetail(Object refundGoods, boolean goon) {
		if (goon) {
			if (refundGoods instanceof OrderDetailFilterVo) {
				// 查看退货订单详情
				OrderDetailFilterVo orderDetailFilter = (OrderDetailFilterVo) refundGoods;
				String replaceCode = orderDetailFilter.replaceCode;
				if (UUtil.isEmptyOrNull(replaceCode)) {
					// false marks a goods-return page, where showRefundDetail passes true for
					// money refunds.
					RefundStatusUtils.openPage(this, orderDetailFilter.getOrderDetailInfo().getReapPid(), false);
				} else {
					IntentNavigator.openExchangeGoods(this, orderDetailFilter.exchangeGoodsVo, replaceCode);// 查看换货详情
				}
			} else {
				@SuppressWarnings("unchecked")
				List<RefundGoodsAppInfoVo> list = (List<RefundGoodsAppInfoVo>) refundGoods;
				if (list.size() > 1) {
					List<RefundGoodsAppInfoVo> appList = OrderUtils.filterReturnGoodsList(list);
					final RefundAdapter adapter = new RefundAdapter(this, appList, "");
					final AlertDialog dialog = new AlertDialog.Builder(this).setAdapter(adapter, null).create();
					dialog.setCanceledOnTouchOutside(true);
					adapter.setOnPositionClickListener(new ReplaceGoodsSelectListener(this, dialog, adapter));
					dialog.show();
				} else {
					String replaceCode = list.get(0).replaceCode;
					if (UUtil.isEmptyOrNull(replaceCode)) {
						RefundStatusUtils.openPage(this, list.get(0).getId(), false);
					} else {
						IntentNavigator.openExchangeGoods(this, list.get(0).exchangeGoodsVo, replaceCode);// 查看换货详情
					}
				}

			}
		} else {
			if (refundGoods instanceof OrderDetailFilterVo) {
				// 取消退货
				OrderDetailFilterVo orderDetailFilter = (OrderDetailFilterVo) refundGoods;
				confirmCancelReturn(orderDetailFilter.getOrderDetailInfo().getReapPid());
			} else {
				@SuppressWarnings("unchecked")
				List<RefundGoodsAppInfoVo> list = (List<RefundGoodsAppInfoVo>) refundGoods;
				if (list.size() > 1) {
					List<RefundGoodsAppInfoVo> appList = OrderUtils.filterReturnGoodsList(list);
					// After filtering, a single remaining return is cancelled without showing the
					// picker.
					if (appList.size() > 1) {
						final RefundAdapter adapter = new RefundAdapter(this, appList, "");
						final AlertDialog dialog = new AlertDialog.Builder(this).setAdapter(adapter, null).create();
						dialog.setCanceledOnTouchOutside(true);
						adapter.setOnPositionClickListener(new RefundItemSelectListener(this, dialog, adapter));
						dialog.show();
					} else {
						confirmCancelReturn(appList.get(0).getId());
					}
				} else {
					confirmCancelReturn(list.get(0).getId());
				}
			}
		}
	}

	void submitRefund(String product) {
		// Sends the order number and the given product id. DelayReceiptCallback handles the reply.
		OrderUtils.fetchOrderExtra(orderFilter.getOrderNo(), product, new DelayReceiptCallback(this));
	}

	/**
	 * orderId is the return record id, either reapPid from the detail or the id of the chosen list
	 * entry. The positive listener receives it to perform the cancel.
	 */
	void confirmCancelReturn(final String orderId) {
		GeneralDialog dialog = new GeneralDialog(this);
		dialog.isTitleShow(false);
		dialog.widthScale(0.85f);
		dialog.setContent("是否确定取消退货");
		dialog.setPositiveButton("确定", new CancelOrderConfirmListener(this, dialog, orderId));
		dialog.setNegativeButton("取消", new DialogDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * Same shape as confirmCancelReturn, but for a money refund record id.
	 */
	void confirmCancelRefund(final String orderId) {
		GeneralDialog dialog = new GeneralDialog(this);
		dialog.isTitleShow(false);
		dialog.widthScale(0.85f);
		dialog.setContent("是否确定取消退款" + "?");
		dialog.setPositiveButton("确定", new CancelReturnConfirmListener(this, dialog, orderId));
		dialog.setNegativeButton("取消", new CancelDialogDismissListener(this, dialog));
		dialog.show();
	}

	void requestOrderDetail(String orderId) {
		// Queries by the given id, and OrderOperationCallback receives the result.
		RefundStatusUtils.queryRefund(orderId, new OrderOperationCallback(this));
	}

	/**
	 * 支付宝支付
	 */
	private void startPayTask(String orderInfo) {
		// The Alipay call runs on its own thread so it does not block the UI thread. Message 1 in
		// dispatchMessage is where a result string is handled.
		Runnable payRunnable = new AlipayPayRunnable(this, orderInfo);
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * Shown for message 2004 with the id taken from msg.obj. The positive listener receives that
	 * id.
	 */
	private void confirmReceiveOrder(final String id) {
		GeneralDialog dialog = new GeneralDialog(this);
		dialog.isTitleShow(false);
		dialog.widthScale(0.85f);
		dialog.setContent(getResources().getString(R.string.text_confirm_receive));
		dialog.setPositiveButton("是", new SubmitRefundConfirmListener(this, dialog, id));
		dialog.setNegativeButton("否", new SubmitDismissListener(this, dialog));
		dialog.show();
	}

	void queryRefundDetail(String refundId) {
		// Fetches detail for the given id. CancelOrderCallback handles the reply.
		OrderUtils.fetchOrderDetail(refundId, new CancelOrderCallback(this));
	}

	/**
	 * Wraps the single id in a list and queries with this order's number, which is also passed to
	 * the callback.
	 */
	void submitGoodsRefund(String orderNoStr) {
		String orderNo = orderFilter.getOrderNo();
		List<String> listId = new ArrayList<>();
		listId.add(orderNoStr);
		OrderUtils.queryRefundProgress(orderNo, listId, new ConfirmReceiptCallback(this, orderNo));
	}

	void queryOrderInfo(final String id) {
		// Fetches state for the given id. DeleteOrderCallback handles the reply.
		OrderUtils.fetchOrderState(id, new DeleteOrderCallback(this));
	}

	/**
	 * Must run after setContentView and before any refresh, because every later method uses these
	 * fields. Only the copy button gets a click listener here. The action buttons get theirs in
	 * refreshActionButtons.
	 */
	private void initViews() {
		receiverText = (TextView) findViewById(R.id.tv_user_name);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		addressText = (TextView) findViewById(R.id.tv_address);
		statusText = (TextView) findViewById(R.id.tv_order_status);
		createTimeText = (TextView) findViewById(R.id.item_tv_order_time);
		orderNoText = (TextView) findViewById(R.id.tv_order_no);
		sendRequireText = (TextView) findViewById(R.id.tv_send_requires);
		invoiceTitleText = (TextView) findViewById(R.id.tv_invoice_title);
		totalAmountText = (TextView) findViewById(R.id.tiem_tv_total_amount);
		orderFeeText = (TextView) findViewById(R.id.tv_order_fee);
		discountText = (TextView) findViewById(R.id.tiem_tv_discount);
		totalPriceText = (TextView) findViewById(R.id.item_tv_total_price_amount);
		bonusText = (TextView) findViewById(R.id.tiem_tv_bonus);
		countdownText = (TextView) findViewById(R.id.tv_count_time);
		payLabelText = (TextView) findViewById(R.id.tv_pay_text);
		goodsListView = (ListView) findViewById(R.id.lv_order_goods_list);
		actionLayout = (LinearLayout) findViewById(R.id.item_ll_bottom_layout);
		memoLayout = (LinearLayout) findViewById(R.id.ll_order_memo);
		countdownLayout = (LinearLayout) findViewById(R.id.ll_count_time);
		this.dividerView = findViewById(R.id.simple_divider);

		leftButton = (Button) findViewById(R.id.left_btn);
		thirdButton = (Button) findViewById(R.id.third_btn);
		rightButton = (Button) findViewById(R.id.right_btn);

		copyButton = (Button) findViewById(R.id.btn_click_copy);
		copyButton.setOnClickListener(this);
		dividerView.setVisibility(View.GONE);
		findViewById(R.id.simpe_divide_second).setVisibility(View.GONE);
		sweetAlertDialog = new SweetAlertDialog(this);
		// Prepares the loading dialog that showLoadingDialogWithTitle displays during requests and
		// payments.
		createLoadingDialog("加载中...", true);
	}

	// 在线客服按钮
	void contactCustomer() {
		// Builds the service URL with the user's data, records a click event, then opens it in the
		// in-app web page.
		String url = AppConfig.buildSecondaryUrlWithUser();
		TCAgent.onEvent(this, StatEvents.onlineServiceClick);
		IntentNavigator.openWebPage(this, url, getResources().getString(R.string.title_contact_service), "");
	}

	/**
	 * Runs on each 3000 tick. Elapsed seconds are recomputed from the creation date, and the
	 * window length comes from AppConfig.payTimeoutMinutes, which must parse as a long. With 30
	 * minutes the window is 1800 s. At 1795 s elapsed, 5 s remain, the text reads 0 min 5 s, and
	 * the next tick is posted 1000 ms later.
	 */
	private void updateCountdown() {
		long secondsOfOrder = UUtil.getSecondsSince(orderFilter.getCreateDate());
		long minutes = Long.parseLong(AppConfig.payTimeoutMinutes);
		minutes *= 60L;
		// Once the window has passed, the countdown is hidden and the order is marked closed only
		// in the local object. Pending ticks are removed and the buttons are redrawn for the new
		// status.
		if (secondsOfOrder >= minutes) {
			countdownLayout.setVisibility(View.GONE);
			orderFilter.setStatus(9);
			orderFilter.setStatusName("交易关闭");
			getHandler().removeMessages(3000);
			refreshActionButtons();
		} else {
			countdownSeconds = minutes - secondsOfOrder;
			// Minutes are seconds / 60 % 60 and seconds are seconds % 60, so 125 s shows as 2 min
			// 5 s.
			countdownText.setText(String.format("请在%s分%s秒内完成支付,超时订单自动关闭", countdownSeconds / 60 % 60, countdownSeconds % 60));
			getHandler().sendEmptyMessageDelayed(3000, 1000);
		}
	}

	/**
	 * Rebuilds the whole page from orderFilter. This expects at least one payment entry, since
	 * get(0) throws otherwise.
	 */
	void refreshOrderView() {
		// A new adapter is built on each refresh with the activity handler, so row buttons post
		// the 2001-2011 messages that dispatchMessage handles.
		goodsAdapter = new OrderFilterAdapter(this, orderFilter, getHandler());
		goodsAdapter.removeAll();
		goodsAdapter.setFilter(orderFilter);
		goodsListView.setAdapter(goodsAdapter);
		if (!TextUtils.isEmpty(orderFilter.getSendRequire())) {
			sendRequireText.setText(orderFilter.getSendRequire());
		}
		if (!TextUtils.isEmpty(orderFilter.getInvoicEtitle())) {
			invoiceTitleText.setText(orderFilter.getInvoicEtitle());
		}
		// 分别计算出总金额等字段的值
		double totalAmount = orderFilter.getOrderTotalAmount();
		// All money fields are shown with two decimals after a yuan sign.
		totalAmountText.setText(String.format("¥%s", UUtil.formatTwoDecimals(totalAmount)));
		double orderFee = orderFilter.getOrderFee();
		orderFeeText.setText(String.format("¥%s", UUtil.formatTwoDecimals(orderFee)));
		double disAmount = orderFilter.getOrderDisAmount();
		// The format template is chosen from the discount amount itself by UUtil.getPriceTemplate.
		discountText.setText(String.format(UUtil.getPriceTemplate(disAmount), UUtil.formatTwoDecimals(disAmount)));
		PaymentFilterListVo paymentFilter = orderFilter.getPaymentFilterLists().get(0);
		// The first payment entry decides the label. Status "0" gives the amount-due label, and
		// anything else gives the amount-paid label.
		payLabelText.setText(paymentFilter.getStatus().equals("0") ? "应付金额:" : "实付金额:");
		double orderTotal = orderFilter.getOrderTotalPrice();
		totalPriceText.setText(String.format("¥%s", UUtil.formatTwoDecimals(orderTotal)));
		// A null or non-numeric bonus leaves the layout default in place, as in the payment dialog.
		if (orderFilter.bonus != null) {
			try {
				double bonus = Double.parseDouble(orderFilter.bonus);
				bonusText.setText(String.format(UUtil.getPriceTemplate(bonus), UUtil.formatTwoDecimals(bonus)));
			} catch (NumberFormatException e) {
			}
		}
		receiverText.setText(orderFilter.getOrderReceiver());
		phoneText.setText(orderFilter.getTelPhone());
		// Province, city, county and street are joined with single spaces.
		addressText.setText(orderFilter.getProvince() + " " + orderFilter.getCity() + " " + orderFilter.getCounty() + " " + orderFilter.getAddress());
		orderNoText.setText(orderFilter.getOrderNo());
		final String createTime = orderFilter.getCreateDate();
		createTimeText.setText(createTime);

		// The countdown shows only for the UNPAY status. The first text is computed here, and
		// sendEmptyMessage(3000) starts the tick chain at once, after which updateCountdown
		// re-posts it every second.
		boolean needCountdown = orderFilter.getStatus() == Integer.parseInt(OrderStatus.UNPAY.getCode());
		countdownLayout.setVisibility(needCountdown ? View.VISIBLE : View.GONE);
		if (needCountdown) {
			long seconds = UUtil.getSecondsSince(orderFilter.getCreateDate());
			countdownSeconds = Long.parseLong(AppConfig.payTimeoutMinutes);
			countdownSeconds *= 60L;
			countdownSeconds -= seconds;
			countdownText.setText(String.format("请在%s分%s秒内完成支付,超时订单自动关闭", countdownSeconds / 60 % 60, countdownSeconds % 60));
			getHandler().sendEmptyMessage(3000);
		}

		// The memo row is shown only when the memo is non-empty. Otherwise it keeps its layout
		// visibility.
		if (!UUtil.isEmptyOrNull(orderFilter.getMeMo())) {
			memoLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.iv_memo_portrait).setVisibility(View.VISIBLE);
			((ExpandableTextView) findViewById(R.id.tv_order_memo)).setContentText(orderFilter.getMeMo());
		}
		// Order matters here. Delivery rows are appended to the adapter before the list height is
		// computed, so the measured height includes them.
		refreshActionButtons();
		refreshDeliveryList();
		adjustListViewHeight(goodsListView);
		((ScrollView) findViewById(R.id.sv_scrollable)).smoothScrollTo(0, 0);
	}

	/**
	 * Maps the order status to the bottom buttons. Each shown button's tag holds an OrderAction
	 * code, and onClick dispatches on that code. Properties a branch does not set keep their
	 * earlier values, and any status not listed hides the whole bar.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void refreshActionButtons() {
		statusText.setText(orderFilter.getStatusName());
		if (orderFilter.getStatus() == Integer.parseInt(OrderStatus.UNPAY.getCode())) {
			// UNPAY 待付款 ，去付款（取消订单）
			actionLayout.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			thirdButton.setVisibility(View.GONE);
			countdownLayout.setVisibility(View.VISIBLE);
			// Only the right button's text is set for the unpaid case. The left button keeps
			// whatever text it already has.
			rightButton.setText(OrderActionText.GOPAYMENT.getLabel());
			rightButton.setTag(OrderAction.PAYMENT.getCode());
			leftButton.setTag(OrderAction.CANCELORDER.getCode());
			rightButton.setOnClickListener(this);
			leftButton.setOnClickListener(this);
		} else if (orderFilter.getStatus() == Integer.parseInt(OrderStatus.CONFIRMED.getCode()) || orderFilter.getStatus() == Integer.parseInt(OrderStatus.AUDITED.getCode())
				|| orderFilter.getStatus() == Integer.parseInt(OrderStatus.ASSIGNED.getCode()) || orderFilter.getStatus() == Integer.parseInt(OrderStatus.PICKING.getCode())) {
			// 已确认，已审核，已分配，已拣货 ，他们的共同的action就是联系客服（不用了）
			actionLayout.setVisibility(View.GONE);
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			rightButton.setText(OrderActionText.CONTACTCUSTOMERTEXT.getLabel());
			rightButton.setTag(OrderAction.CONTACTCUSTOMER.getCode());
			rightButton.setOnClickListener(this);
		} else if (orderFilter.getStatus() == Integer.parseInt(OrderStatus.SENDING.getCode())) {
			// SENDING 已发货 查看物流
			actionLayout.setVisibility(View.VISIBLE);
			leftButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
			thirdButton.setVisibility(View.VISIBLE);
			thirdButton.setText(OrderActionText.LOOKLOGICSTICSTEXT.getLabel());
			thirdButton.setTag(OrderAction.LOOKLOGISTICS.getCode());
			thirdButton.setOnClickListener(this);
		} else if (orderFilter.getStatus() == Integer.parseInt(OrderStatus.RECEIVERED.getCode()) || orderFilter.getStatus() == Integer.parseInt(OrderStatus.FINISH.getCode())) {
			// RECEIVERED 已签收，FINISH 交易完成
			// （删除订单，查看物流，去评价）
			actionLayout.setVisibility(View.VISIBLE);
			// The label depends on whether the order is appraised, but the tag is APPARISEORDER
			// either way, so both labels open the appraise page.
			if (OrderUtils.isAppraised(orderFilter)) {
				rightButton.setText(OrderActionText.LOOKAPPRAISETEXT.getLabel());
			} else {
				rightButton.setText(OrderActionText.APPARISEORDERTEXT.getLabel());
			}
			leftButton.setVisibility(View.VISIBLE);
			rightButton.setVisibility(View.VISIBLE);
			thirdButton.setVisibility(View.VISIBLE);
			leftButton.setText(OrderActionText.DELETEORDERTEXT.getLabel());
			thirdButton.setText(OrderActionText.LOOKLOGICSTICSTEXT.getLabel());

			leftButton.setTag(OrderAction.DELETEORDER.getCode());
			rightButton.setTag(OrderAction.APPARISEORDER.getCode());
			thirdButton.setTag(OrderAction.LOOKLOGISTICS.getCode());

			rightButton.setOnClickListener(this);
			leftButton.setOnClickListener(this);
			thirdButton.setOnClickListener(this);

		} else if (orderFilter.getStatus() == Integer.parseInt(OrderStatus.CLOSED.getCode()) || orderFilter.getStatus() == Integer.parseInt(OrderStatus.FUNEDMONEYOK.getCode())) {
			// CLOSED 交易关闭 删除订单
			// OrderStatus.FUNEDMONEYOK 已退款
			// 隐藏右边两个，只展示第三个的按钮
			actionLayout.setVisibility(View.VISIBLE);
			thirdButton.setVisibility(View.VISIBLE);
			// INVISIBLE rather than GONE keeps the space of the two hidden buttons in the row.
			rightButton.setVisibility(View.INVISIBLE);
			leftButton.setVisibility(View.INVISIBLE);
			thirdButton.setText(OrderActionText.DELETEORDERTEXT.getLabel());
			thirdButton.setTag(OrderAction.DELETEORDER.getCode());
			thirdButton.setOnClickListener(this);
		} else {
			actionLayout.setVisibility(View.GONE);
		}
	}

	private void refreshDeliveryList() {
		// Appends the order's delivery entries after setFilter, so they follow the goods rows in
		// the same list.
		goodsAdapter.addDatas(orderFilter.delivery);
	}

	private void bindListListener() {
		// OrderItemClickListener handles taps on the goods rows.
		goodsListView.setOnItemClickListener(new OrderItemClickListener(this));
	}

	/**
	 * Posts message 0, which makes dispatchMessage call loadOrderDetail on the handler's thread.
	 */
	void sendRefreshMessage() {
		Message msg = new Message();
		msg.what = 0;
		getHandler().sendMessage(msg);
	}

	void loadOrderDetail() {
		// orderFilter must already hold an id. OrderFilterCallback receives the response.
		showLoadingDialogWithTitle(getString(R.string.text_network_connection));
		ApiClient.getOrderFilter(orderFilter.getId(), new OrderFilterCallback(this));
	}

	void notifyOrderRefresh() {
		// Sends the same "refreshData" action as handlePayResult. This activity listens only for
		// "refreshorderdetail", so it does not receive its own broadcast.
		Intent intent = new Intent("refreshData");
		sendBroadcast(intent);
	}

	private void startPaymentByType() {
		if (payType.equals("WX")) {
			payByWechat();
		} else if (payType.equals("ZFB")) {
			payByAlipay();
		}
	}

	public void initTitleBar() {
		// Both icon actions are hidden. A text action is wired to OrderDetailsClickListener.
		TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.top_title_bar_four);
		titleBar.setTitle(getString(R.string.texttitle_order_detail));
		titleBar.setActionBtn0Visibility(View.GONE);
		titleBar.setActionBtn1Visibility(View.GONE);
		titleBar.setActionText("在线客服", new OrderDetailsClickListener(this));
	}

	@Override
	protected void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		Object[] objects = null;
		if (msg.obj != null) {
			if (!(msg.obj instanceof String)) {
				objects = (Object[]) msg.obj;
			}
		}
		switch (msg.what) {
			case 2001 :
				RefundStatusUtils.openExchangeGoods(this, orderFilter.getOrderNo(), exchangeGoods, objects, true);
				break;
			case 2002 :
				// 弹出对话框
				giftReturnConfirm = (boolean) objects[3];
				confirmReturnGoods(orderFilter.getOrderNo(), objects);
				break;
			case 2006:
				showRefundDetail(objects[0], true);
				break;
			case 2007:
				showRefundDetail(objects[0], false);
				break;
			case 2008:
				showGoodsRefundDetail(objects[0], false);
				break;
			case 2009:
				showGoodsRefundDetail(objects[0], true);
				break;
			case 2004:// 确认收货
				confirmReceiveOrder((String) msg.obj);
				break;
			case 2011://申请延长收货
				confirmReceiveExtend((String) msg.obj);
				break;
			case 1:// 支付宝结果处理
				handlePayResult(msg);
				break;
			case 3000:// 支付倒计时
				updateCountdown();
				break;
			// Reached through sendRefreshMessage.
			case 0 :
				loadOrderDetail();
				break;
			case 3002://订单支付
				// The payment chooser posts its choice here as "WX" or "ZFB".
				payType = (String) msg.obj;
				startPaymentByType();
				break;
			default :
				break;
		}
	}

	/**
	 * activityManager and orderFilter are set before the first load, because loadOrderDetail reads
	 * the order id.
	 */
	public void initData() {
		wechatPayHelper = WeChatPayManager.getInstance(this);
		activityManager = ActivityStack.getInstance();
		orderFilter = (OrderFilterVo) getIntent().getParcelableExtra("key_order_tail");
		bindListListener();
		loadOrderDetail();
	}

	/**
	 * Records the order number, id and amount in SharedParams static fields before paying. The fee
	 * is sent in yuan with two decimals, so 12.5 becomes "12.50", unlike the fen amount used for
	 * WeChat. The order string is built on this thread, and the pay call runs in startPayTask.
	 */
	public void payByAlipay() {
		orderPrice = orderFilter.getOrderTotalPrice();
		SharedParams.pendingKey = orderFilter.getOrderNo();
		SharedParams.pendingValue = orderFilter.getId();
		SharedParams.pendingAmount = orderPrice;
		showLoadingDialogWithTitle(getString(R.string.text_network_connection));
		AlipayManager alipay = AlipayManager.getInstance();
		PayInfo payInfo = new PayInfo();
		String body = "有范订单[" + orderFilter.getOrderNo() + "]";
		payInfo.setOutTradeNo(orderFilter.getOrderNo());
		payInfo.setTotalFee(UUtil.formatTwoDecimals(orderPrice));
		payInfo.setBody(body);
		payInfo.setSubject("商品购买");// 商品名称
		// 根据订单信息开始进行支付
		startPayTask(alipay.buildPayOrder(payInfo));
	}

	/**
	 * SharedParams is written before the checks, so it is set even when a toast stops the payment.
	 * The loading dialog appears only when WeChat is installed and supports payment.
	 */
	public void payByWechat() {
		orderPrice = orderFilter.getOrderTotalPrice();
		SharedParams.pendingKey = orderFilter.getOrderNo();
		SharedParams.pendingValue = orderFilter.getId();
		SharedParams.pendingAmount = orderPrice;
		if (wechatPayHelper.isAppInstalled()) {// 是否安装了微信app客户端
			if (wechatPayHelper.isPaySupported()) {// 判断是否支持微信支付
				wechatPayHelper.register();
				showLoadingDialogWithTitle(getString(R.string.text_network_connection));
				startWechatPay(orderPrice);
			} else {
				CustomToast.makeText(this, "请下载微信最新版本!", CustomToast.TOAST_FAIL).show();
			}
		} else {
			CustomToast.makeText(this, "请下载微信客户端!", CustomToast.TOAST_FAIL).show();
		}
	}

	/**
	 * Asks before cancelling this order. The positive listener receives the order id.
	 */
	protected void confirmCancelOrder() {
		final String id = orderFilter.getId();
		GeneralDialog dialog = new GeneralDialog(this);
		dialog.isTitleShow(false);
		dialog.widthScale(0.85f);
		dialog.setContent(getResources().getString(R.string.text_confirm_order_cancel));
		dialog.setPositiveButton("确定", new CancelRefundConfirmListener(this, dialog, id));
		dialog.setNegativeButton("取消", new CancelOrderDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * Asks before confirming receipt of the whole order. The positive listener receives the order
	 * id.
	 */
	protected void confirmReceive() {
		final String id = orderFilter.getId();
		GeneralDialog dialog = new GeneralDialog(this);
		dialog.isTitleShow(false);
		dialog.widthScale(0.85f);
		dialog.setContent(getResources().getString(R.string.text_confirm_receive));
		dialog.setPositiveButton("是", new SubmitOrderConfirmListener(this, dialog, id));
		dialog.setNegativeButton("否", new ReturnDismissListener(this, dialog));
		dialog.show();
	}

	/**
	 * Asks before deleting this order. The positive listener receives the order id.
	 */
	protected void confirmDeleteOrder() {
		final String id = orderFilter.getId();
		GeneralDialog dialog = new GeneralDialog(this);
		dialog.isTitleShow(false);
		dialog.widthScale(0.85f);
		dialog.setContent(getResources().getString(R.string.text_confirm_order_delete));
		dialog.setPositiveButton("确定", new SubmitReturnConfirmListener(this, dialog, id));
		dialog.setNegativeButton("取消", new DismissDialogClickListener(this, dialog));
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			String tag = (String) v.getTag();
			if (!TextUtils.isEmpty(tag)) {
				if (tag.equals(OrderAction.PAYMENT.getCode())) { // 开启支付方式界面
					// Opens the payment chooser with the handler, so the choice returns as message
					// 3002.
					new PayMentToSwitchDialog(this, orderFilter, getHandler()).show();
				} else if (tag.equals(OrderAction.CANCELORDER.getCode())) { // 取消订单
					confirmCancelOrder();
				} else if (tag.equals(OrderAction.CONFIRMRECEIVER.getCode())) { // 确认收货
					confirmReceive();
				} else if (tag.equals(OrderAction.LOOKLOGISTICS.getCode())) { // 查看物流
					IntentNavigator.openOrderLogistics(this, orderFilter);
				} else if (tag.equals(OrderAction.APPARISEORDER.getCode())) {// 评价
					IntentNavigator.openOrderAppraise(this, orderFilter);
				} else if (tag.equals(OrderAction.DELETEORDER.getCode())) {// 删除订单
					confirmDeleteOrder();
				}
			}
		} else {
			switch (v.getId()) {
				case R.id.btn_click_copy :// 复制订单号
					// Copies the plain order number and confirms with a toast.
					ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
					cmb.setText(orderFilter.getOrderNo());
					CustomToast.makeText(this, "复制成功", CustomToast.TOAST_SUCCESS).show();
					break;
				default :
					break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_order_detail);
		initViews();
		initTitleBar();
		initData();
		IntentFilter filter = new IntentFilter();
		filter.addAction("refreshorderdetail");
		registerReceiver(refreshReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
		activityManager.remove(this);
		EventBus.getDefault().unregister(this);
		getHandler().removeMessages(3000);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// foreground comes from UBaseActivity. When it is false, the order is reloaded again on
		// resume and the flag is then set.
		if (!foreground) {
			loadOrderDetail();
			foreground = true;
		}
	}
}
