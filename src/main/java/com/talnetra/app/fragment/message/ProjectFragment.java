/*
 * Paged, pull-to-refresh list of items for one category, whose id arrives in the "key_id"
 * argument. loadData requests the current page, and ProjectListCallback fills or clears the
 * adapter. On refresh the page resets to 1, and each load-more raises it by one. When nothing can
 * be shown, a MessageDialogView replaces the list with either a no-data message or a retry button.
 */
package com.talnetra.app.fragment.message;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.MessageDialogView;

public class ProjectFragment extends BaseFragment implements XListViewListener {

	/**
	 * 1-based page number shared with ProjectListCallback, which replaces rows on page 1, appends
	 * them on higher pages, and steps the number back after a failed load.
	 */
	int page = 1;
	
	XListView listView;

	private String categoryId;
	ProjectListAdapter adapter;

	final void loadData() {
		ApiClient.getSpecialListForInsp(categoryId, page, new ProjectListCallback(this));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_message_banner;
	}

	@Override
	protected void initViews() {
		super.initViews();
		listView = (XListView) findView(R.id.mListView);
		setupList();
	}

	@Override
	public void onFirstVisible() {
		super.onFirstVisible();
		Handler handler = new Handler();
		// The first load starts only once the page first becomes visible, after the mb_load_delay
		// resource delay.
		handler.postDelayed(new ProjectRefreshTask(this), getResources().getInteger(R.integer.mb_load_delay));
	}

	public void setupList() {
		Bundle bd = getArguments();
		if (bd != null) {
			this.categoryId = bd.getString("key_id");
		}

		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		listView.setNavigationBar(findView(R.id.navigation_bar));
		adapter = new ProjectListAdapter(this, getActivity());
		listView.setAdapter(adapter);
	}

	protected void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * Does nothing once the fragment has no activity; an existing emptyView is re-shown, otherwise
	 * one is created in the fragment's root view.
	 */
	public void showRetryView() {
		if (getActivity() == null)
			return;

		if (emptyView == null) {
			emptyView = new MessageDialogView(getActivity(), (ViewGroup) getView());
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		listView.setVisibility(View.GONE);
		if (emptyView.actionButton != null) {
			emptyView.actionButton.setVisibility(View.VISIBLE);
		}
		emptyView.setActionListener(new RetryClickListener(this));
	}

	public void showNoData() {
		if (getActivity() == null)
			return;

		if (emptyView == null) {
			emptyView = new MessageDialogView(getActivity(), (ViewGroup) getView());
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		listView.setVisibility(View.GONE);
		emptyView.showWithImage("暂无相关资讯信息", R.drawable.mb_msg_no_data);
	}

	@Override
	public void onLoadMore() {
		page++;
		loadData();
	}

	@Override
	public void onRefresh() {
		if (listView != null) {
			// Clears the end-of-list hint that ProjectListCallback sets when a later page comes
			// back empty.
			listView.setPullEndShowHint(false);
		}

		page = 1;
		loadData();
	}

	MessageDialogView emptyView;

}
