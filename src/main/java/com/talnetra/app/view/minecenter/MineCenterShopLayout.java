/*
 * Shows the order shortcuts of the member center: an all-orders row plus five status tabs, each
 * with a BadgeView count on its icon. deliver reads orderCount from a MineCenterInfo. A null count
 * detaches and zeroes every badge; otherwise each badge is attached to its icon and set from one
 * count string. onClick logs a TCAgent event labelled with the tab's name. It then opens the order
 * list with a status key, or the refund page for the last tab. Index 0 to 4 means the same tab in
 * orderTabs, orderIcons and badges: pending payment, pending goods, shipped, got good and refund.
 */
package com.talnetra.app.view.minecenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.ClickThrottle;
import com.talnetra.app.view.widget.BadgeView;
import com.talnetra.app.vo.minecenter.MineCenterInfo;
import com.talnetra.app.vo.minecenter.MineOrderInfo;
import com.tendcloud.tenddata.TCAgent;

/**
 * 会员中心订单相关布局
 */
public class MineCenterShopLayout extends LinearLayout implements View.OnClickListener, ResponseSink {

	private RelativeLayout allOrdersTab;
	/**
	 * Status tabs in index order 0 to 4. The all-orders row is kept apart in allOrdersTab.
	 */
	private RelativeLayout[] orderTabs = new RelativeLayout[5];	//订单导航项
	/**
	 * Icon wrappers that the badges attach to, at the same indices as orderTabs.
	 */
	private LinearLayout[] orderIcons = new LinearLayout[5];
	private BadgeView[] badges = new BadgeView[5];

	public MineCenterShopLayout(Context context, AttributeSet set) {
		super(context, set);
		LayoutInflater.from(context).inflate(R.layout.layout_mine_center_shop, this);
		initViews();
	}

	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		allOrdersTab = (RelativeLayout) findViewById(R.id.item_all_order);
		orderTabs[0] = (RelativeLayout) findViewById(R.id.item_pend_payment);
		orderTabs[1] = (RelativeLayout) findViewById(R.id.item_pending_goods);
		orderTabs[2] = (RelativeLayout) findViewById(R.id.item_shipped);
		orderTabs[3] = (RelativeLayout) findViewById(R.id.item_got_good);
		orderTabs[4] = (RelativeLayout) findViewById(R.id.item_refund);
		orderIcons[0] = (LinearLayout) findViewById(R.id.icon_wrapper_pend_payment);
		orderIcons[1] = (LinearLayout) findViewById(R.id.icon_wrapper_pending_goods);
		orderIcons[2] = (LinearLayout) findViewById(R.id.icon_wrapper_shipped);
		orderIcons[3] = (LinearLayout) findViewById(R.id.icon_wrapper_got_good);
		orderIcons[4] = (LinearLayout) findViewById(R.id.icon_wrapper_refund);
		// Badges are created unattached. deliver attaches each one to its icon through
		// setTargetView.
		badges[0] = new BadgeView(getContext());
		badges[1] = new BadgeView(getContext());
		badges[2] = new BadgeView(getContext());
		badges[3] = new BadgeView(getContext());
		badges[4] = new BadgeView(getContext());
		
		allOrdersTab.setOnClickListener(this);
		orderTabs[0].setOnClickListener(this);
		orderTabs[1].setOnClickListener(this);
		orderTabs[2].setOnClickListener(this);
		orderTabs[3].setOnClickListener(this);
		orderTabs[4].setOnClickListener(this);
		ClickThrottle.addTouchEffect(allOrdersTab);
		ClickThrottle.addTouchEffect(orderTabs[0]);
		ClickThrottle.addTouchEffect(orderTabs[1]);
		ClickThrottle.addTouchEffect(orderTabs[2]);
		ClickThrottle.addTouchEffect(orderTabs[3]);
		ClickThrottle.addTouchEffect(orderTabs[4]);
	}

	@Override
	public void bindHandler(Handler handler) {}

	@Override
	public void deliver(Object result) {
		// A null result returns early and keeps the current badges.
		if (result == null) return;
		
		MineOrderInfo orderInfo = ((MineCenterInfo) result).orderCount;
		// With no order counts, every badge is detached from its icon and set to 0.
		if (orderInfo == null) {
			badges[0].setTargetView(null);
			badges[0].setBadgeCount(0);
			badges[1].setTargetView(null);
			badges[1].setBadgeCount(0);
			badges[2].setTargetView(null);
			badges[2].setBadgeCount(0);
			badges[3].setTargetView(null);
			badges[3].setBadgeCount(0);
			badges[4].setTargetView(null);
			badges[4].setBadgeCount(0);
			return;
		}
		
		badges[0].setTargetView(orderIcons[0]);
		// An empty or null string counts as 0; otherwise the text is parsed, so WaitingPay "3"
		// puts 3 on the pending-payment icon.
		badges[0].setBadgeCount(TextUtils.isEmpty(orderInfo.WaitingPay) ? 0 : Integer.parseInt(orderInfo.WaitingPay));
		badges[1].setTargetView(orderIcons[1]);
		badges[1].setBadgeCount(TextUtils.isEmpty(orderInfo.WaitingSend) ? 0 : Integer.parseInt(orderInfo.WaitingSend));
		badges[2].setTargetView(orderIcons[2]);
		badges[2].setBadgeCount(TextUtils.isEmpty(orderInfo.WaitingConfirm) ? 0 : Integer.parseInt(orderInfo.WaitingConfirm));
		badges[3].setTargetView(orderIcons[3]);
		badges[3].setBadgeCount(TextUtils.isEmpty(orderInfo.WaitingJudge) ? 0 : Integer.parseInt(orderInfo.WaitingJudge));
		badges[4].setTargetView(orderIcons[4]);
		// The refund tab at index 4 takes its count from the End field.
		badges[4].setBadgeCount(TextUtils.isEmpty(orderInfo.End) ? 0 : Integer.parseInt(orderInfo.End));
	}

	@Override
	public void onClick(View v) {
		// Matches on view id. Each order-list key below has the same spelling as the MineOrderInfo
		// field behind that tab's badge, except "ALL".
		switch (v.getId()) {
		case R.id.item_all_order:
			//查看订单按钮点击
			TCAgent.onEvent(getContext(), StatEvents.viewOrderClick, "全部订单");
			IntentNavigator.openOrderList(getContext(), "ALL");
			break;
		case R.id.item_pend_payment:
			//查看订单按钮点击
			TCAgent.onEvent(getContext(), StatEvents.viewOrderClick, "待支付");
			IntentNavigator.openOrderList(getContext(), "WaitingPay");
			break;
		case R.id.item_pending_goods:
			//查看订单按钮点击
			TCAgent.onEvent(getContext(), StatEvents.viewOrderClick, "待发货");
			IntentNavigator.openOrderList(getContext(), "WaitingSend");
			break;
		case R.id.item_shipped:
			//查看订单按钮点击
			TCAgent.onEvent(getContext(), StatEvents.viewOrderClick, "待收货");
			IntentNavigator.openOrderList(getContext(), "WaitingConfirm");
			break;
		case R.id.item_got_good:
			//查看订单按钮点击
			TCAgent.onEvent(getContext(), StatEvents.viewOrderClick, "待评价");
			IntentNavigator.openOrderList(getContext(), "WaitingJudge");
			break;
		case R.id.item_refund:
			//查看订单按钮点击
			TCAgent.onEvent(getContext(), StatEvents.viewOrderClick, "退款退货页面");
			// Unlike the other tabs, refund opens its own page instead of the order list.
			IntentNavigator.openRefundMoneyGoods(getContext());
			break;

		default:
			break;
		}
	}
	
}
