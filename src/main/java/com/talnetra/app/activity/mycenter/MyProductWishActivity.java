/*
 * Shows the user's wish list of products through a presenter. WishListPresenter loads or deletes
 * entries and calls back into the WishListView methods here, which switch between the list and an
 * empty view and show toasts. Row taps, swipe-menu actions and the empty view's button go to
 * separate listener objects that are given this activity.
 */
package com.talnetra.app.activity.mycenter;

import android.os.Bundle;
import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.adapter.ProductAdapter;
import com.talnetra.app.base.PresenterActivity;
import com.talnetra.app.g.wishlist.WishListPresenter;
import com.talnetra.app.g.wishlist.WishListView;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.PinnedSectionXListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.TopTitleBarView;

import java.util.List;

public class MyProductWishActivity extends PresenterActivity<WishListView, WishListPresenter> implements WishListView, XListViewListener {

	PinnedSectionXListView listView;
	ProductAdapter adapter;

	private TopTitleBarView titleBar;
	private View emptyView;
	private boolean firstLoad = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_product_wish);
		initTitleBar();
		initViews();
	}
	public void initViews() {
		createLoadingDialog("正在加载...",true);
		adapter = new ProductAdapter(this);
		emptyView = findViewById(R.id.act_wish_list_empty);
		listView = (PinnedSectionXListView) findViewById(R.id.list_view);
		listView.setXListViewListener(this);
		listView.setPullEndShowHint(false);
		listView.setFixHeader(true);

		listView.setAdapter(adapter);

		listHelper = new WishSwipeMenuCreator(this);
		listView.setMenuCreator(listHelper);
		listView.setSwipeMenuItemClickListener(new WishSwipeMenuItemClickListener(this));

		listView.setOnItemClickListener(new WishItemClickListener(this));

	}

	private SwipeMenuCreator listHelper;
	// 刷新任务
	class RefreshTask implements Runnable {

		@Override
		public void run() {
			onRefresh();
		}
	}

	public void initTitleBar() {
		titleBar = (TopTitleBarView) findViewById(R.id.title_bar);
		titleBar.setTitle("我的心愿单");
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume, including the first, asks for a refresh 300 ms later through the activity
		// handler, so the list reloads whenever the user returns here.
		getHandler().postDelayed(new RefreshTask(), 300);
	}

	@Override
	public WishListPresenter createPresenter() {
		return new WishListPresenter();
	}

	@Override
	public void showLoading() {
		if(firstLoad)
		showLoadingDialog();
	}

	@Override
	public void showMessage(String msg) {
		showLoadingDialogWithTitle(msg);
	}

	protected void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void hideLoading() {
		dismissLoadingDialog();
		// Ends both the blocking dialog and the list's pull indicators, whichever one the load
		// started.
		stopRefreshing();
	}

	@Override
	public void showResult(String msg, boolean success) {
		// A null or empty message is replaced with a generic service-error text, so the toast is
		// never blank.
		if (UUtil.isEmptyOrNull(msg)) {
			msg = "服务异常";
		}
		CustomToast.makeText(MyProductWishActivity.this, msg, success ? CustomToast.TOAST_SUCCESS : CustomToast.TOAST_FAIL).show();
	}

	@Override
	public void onRefresh() {
		//下拉时有默认菊花  不用显示初次加载视图
		firstLoad = false;
		presenter.refresh();
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onDeleteSuccess() {
		// A successful delete reloads the whole list instead of removing the row locally.
		onRefresh();
	}

	@Override
	public void showEmpty() {
		// Hides the list behind the shared empty view; showWishList undoes this.
		findViewById(R.id.common_empty_view).setVisibility(View.VISIBLE);
		findViewById(R.id.empty_view_button).setOnClickListener(new WishEmptyClickListener(this));
		listView.setVisibility(View.GONE);
	}

	@Override
	public void showWishList(List list) {
		findViewById(R.id.common_empty_view).setVisibility(View.GONE);
		listView.setPullEndShowHint(false);
		listView.setVisibility(View.VISIBLE);
		listView.setPullRefreshEnable(true);
		// Clearing first makes each result replace the list instead of adding to it.
		adapter.removeAll();
		adapter.setData(list);
	}
}
