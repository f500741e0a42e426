/*
 * Lists another user's collocations in an XListView. onCreate registers with EventBus and
 * onDestroy unregisters. onActivityCreated runs init to wire the list, adapter, scroll events and
 * top button, and then loads the first page. getHomePageList sends page, the "uid" argument and
 * the token in one request; its callback replaces the adapter data on page 0, appends on later
 * pages, and always stops both loading indicators. A published-collocation event sets page back to
 * 0 and reloads.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.event.MineTabRefreshEvent;
import com.talnetra.app.event.TopDragEvent;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.item.OneCollocationItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Shows another user's collocations, loaded by uid from the arguments; pages start at 0 here,
 * unlike the other lists.
 */
public class OtherCollocationsFragment extends Fragment implements XListView.IXListViewListener {

	protected XListView listView;
	protected FocusOnAdapter focusOnAdapter;
	/**
	 * Taken from the "uid" argument in init and sent with every request.
	 */
	private String uid;
	/**
	 * Zero-based page index; page 0 replaces the adapter data, higher pages append to it.
	 */
	private int page = 0;
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept so init can find the list inside it.
		view = inflater.inflate(R.layout.fragment_home_0, container, false);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered for the fragment's whole life, from onCreate to onDestroy, so events can
		// arrive while the view is gone.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	// 更新搭配发布后
	public void onEventMainThread(MineTabRefreshEvent event) {
		if (event != null) {
			// Only this action reloads; the list restarts from page 0 after a collocation is
			// published.
			if ("tab_collocation_published"
					.equals(event.getAction())) {
				page = 0;
				getHomePageList();
			}
		}

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// init needs the inflated view and the "uid" argument, so it runs before the first load.
		init();
		getHomePageList();
	}

	/**
	 * 初始化
	 */
	private void init() {
		uid = getArguments().getString("uid");
		listView = (XListView) view.findViewById(R.id.list_view);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		// Pull-to-refresh is off, so onRefresh is reached only if the list calls it by other
		// means.
		listView.setPullRefreshEnable(false);

		focusOnAdapter = new FocusOnAdapter(getActivity());
		listView.setAdapter(focusOnAdapter);
		// 监控滚动
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				boolean flag = ScrollUtils.isListAtTop(view);
				// Posted on every scroll callback so listeners can tell whether the list sits at
				// its top.
				EventBus.getDefault().post(new TopDragEvent(flag));
			}
		});
		// getView() returns the view made in onCreateView, so this works only after onCreateView.
		// The top button jumps the list to row 0.
		getView().findViewById(R.id.topBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listView.setSelection(0);

			}
		});
	}

	/**
	 * 获得首页列表
	 */
	protected void getHomePageList() {
		// The token is read from UserProxy at call time. page is read again inside the callback,
		// so a load-more that happens before this result arrives changes how the result is
		// applied.
		RestHttpClient.getOtherCollocationList(page, uid, UserProxy.getToken(),
				new OnJsonResultListener<MBFunTempBannerVo[]>() {
					@Override
					public void onSuccess(MBFunTempBannerVo[] vo) {
						stopRefresh();
						if (vo != null && vo.length > 0) {
							// Converts the array into the List form the adapter takes.
							List list = UUtil.objectListToArray(vo);
							if (page == 0) {
								focusOnAdapter.setData(list);
							} else {
								focusOnAdapter.addDatas(list);
							}
						} else {
							if (page == 0) {
								focusOnAdapter.removeAll();
							} else {
								// page stays advanced after an empty page, so another load-more
								// asks for the next index.
								Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT)
										.show();
							}
						}
					}

					@Override
					public void onFailure(int errorCode, String msg) {
						// The page index is not rolled back on failure.
						stopRefresh();
						ErrorMessages.reportError(getActivity(), errorCode,
								msg);
					}
				});
	}

	@Override
	public void onRefresh() {
		// Leaves page unchanged, so a refresh after load-more requests the current page again
		// rather than page 0.
		getHomePageList();
	}

	@Override
	public void onLoadMore() {
		// The first load-more after the initial page 0 asks for page 1 and appends the result.
		++page;
		getHomePageList();
	}

	/**
	 * 刷新加载更多结束
	 */
	protected void stopRefresh() {
		// Both indicators are stopped because the callback cannot tell which one started the load.
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	/**
	 * Binds each row to the item at its position through an OneCollocationItemView.
	 */
	protected class FocusOnAdapter extends UBaseListAdapter {

		public FocusOnAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup spu) {
			// A new row view is made for every position and convertView is never reused.
			OneCollocationItemView mainView = new OneCollocationItemView(
					getActivity(), null);
			mainView.setData(getItem(position));
			return mainView;
		}
	}
}
