/*
 * Lists coupons for one activity. initViews reads activityId, adds a CouponView header, and sets
 * up a pull-to-refresh list with ReceiveFanCouponAdapter. Each page is requested by pageIndex
 * through getVouchersActivityList with a ReceiveFanCouponCallback. Refresh resets to page 1,
 * load-more advances a page, and the back-to-top button shows only from page 2 on. Pull loading
 * starts disabled.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.item.CouponView;
import com.talnetra.app.view.widget.TopTitleBarView;

public class ReceiveFanCouponActivity extends UBaseActivity implements
		View.OnClickListener, XListViewListener {
	/* 头部标题 */
	String title;

	/* 列表 */
	protected XListView listView;

	/* 粉丝抵用券适配器 */
	ReceiveFanCouponAdapter adapter;

	/* 页码 */
	int pageIndex = 1;

	/* 优惠券头部 */
	CouponView couponHeader;

	/* 返回顶部按钮 */
	private ImageView[] topButtons = new ImageView[1];

	/* 活动Id */
	String activityId = "0";

	/* 是否能加载更多 */
	boolean canLoadMore = true;

	/**
	 * activityId must hold an integer string, since Integer.parseInt throws NumberFormatException
	 * otherwise.
	 */
	private void loadCoupons() {
		ApiClient.getVouchersActivityList(Integer.parseInt(activityId),
				UUtil.getCurrentUserId(), pageIndex,
				new ReceiveFanCouponCallback(this));
	}

	/**
	 * 更新返回顶部按钮显示
	 */
	private void updateTopButton() {
		// Page 1 hides the button; page 2 and later show it.
		if (pageIndex < 2) {
			topButtons[0].setVisibility(View.GONE);
		} else {
			topButtons[0].setVisibility(View.VISIBLE);
		}
	}

	public void initTitleBar() {
		TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.tb_title_bar);
		titleBar.setTitle("领取范票");
		titleBar.setActionBtn0Visibility(View.GONE);
	}

	public void initViews() {
		// Replaces the "0" default with the intent extra before the header and the first request
		// use it.
		activityId = getIntent().getStringExtra("activityId");

		listView = (XListView) findViewById(R.id.lv_ads_polymerization);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		couponHeader = new CouponView(this, activityId);
		View couponView = couponHeader.createView();
		listView.addHeaderView(couponView);

		adapter = new ReceiveFanCouponAdapter(this, this);
		listView.setAdapter(adapter);

		topButtons[0] = (ImageView) findViewById(R.id.ads_polymerization_top_list);
		for (int index = 0; index < topButtons.length; index++) {
			topButtons[index].setOnClickListener(this);
		}

		loadCoupons();

	}

	/**
	 * Ends both the refresh and load-more indicators, so one call covers either kind of request.
	 */
	protected void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ads_polymerization_top_list: {
			listView.setSelection(0);
		}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recv_fan_coupon_refresh);

		initViews();
		initTitleBar();
	}

	@Override
	public void onLoadMore() {
		// The page advances before the request, so it asks for the next page. For example, after
		// two load-mores pageIndex is 3.
		pageIndex++;
		updateTopButton();
		loadCoupons();
	}

	@Override
	public void onRefresh() {
		if (listView != null) {
			listView.setPullEndShowHint(false);
		}
		// Going back to page 1 also hides the back-to-top button through updateTopButton.
		pageIndex = 1;
		updateTopButton();
		loadCoupons();
	}
}
