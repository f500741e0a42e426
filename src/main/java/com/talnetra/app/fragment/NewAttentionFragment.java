/*
 * Lists the collocations published by one user, paged, with pull-to-refresh and load-more.
 * initFragment takes the user id from the "data" argument, or from the stored logged-in user when
 * that argument is empty. It also sets isOwnPage and showHeaderView, then builds the views. For
 * another user's page, the first refresh is posted 300 ms later from setupViews; for the own page
 * it waits for onLazyLoad, which also adds the loading header. EventBus payloads can switch the
 * user id, trigger a reload, or forward comment text to commentSender.
 */
package com.talnetra.app.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.payload.DualFlagPayload;
import com.talnetra.app.payload.EmptyPayload;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.payload.ReloadPayload;
import com.talnetra.app.payload.TabPayload;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.follow.LoadingHeaderView;
import com.talnetra.app.view.item.FollowedCollocationItemView;
import com.talnetra.app.vo.UserVo;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class NewAttentionFragment extends BaseFragment implements
		View.OnClickListener, XListViewListener {
	protected NewAttentionAdapter adapter;
	protected XListView listView;
	Handler handler = new NewAttentionHandler(this);
	LoadingHeaderView headerView;
	/**
	 * Comment events are forwarded only while this is non-null; the event handler checks it before
	 * use.
	 */
	FollowedCollocationItemView commentSender;

	/**
	 * 是否进入他自己的主页
	 */
	private boolean isOwnPage = false;

	LinearLayout floatingButton;
	private ImageView backTopButton;

	/**
	 * Page index sent to getUserCollocationList. onRefresh resets it to 0 and onLoadMore
	 * increments it.
	 */
	int page;

	private String userId;

	/**
	 * True when the listed user is the stored logged-in user; only then is a loading header added.
	 */
	private boolean showHeaderView = false;

	/**
	 * 初始化 View
	 *
	 */
	private void setupViews() {
		listView = (XListView) findView(R.id.list_view);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);

		adapter = new NewAttentionAdapter(this, getActivity());
		listView.setAdapter(adapter);

		backTopButton = (ImageView) findView(R.id.btnScrollToTop);
		floatingButton = (LinearLayout) findView(R.id.addCollocationBtn);
		floatingButton.setOnClickListener(this);

		backTopButton.setOnClickListener(new NewAttentionScrollToTopListener(
				this));

		// Example: viewing the stored user through a non-empty matching id gives isOwnPage false
		// and showHeaderView true. The header is added here and the refresh is posted after 300
		// ms. On the own page, both steps wait for onLazyLoad.
		if (!isOwnPage) {
			if (showHeaderView) {
				headerView = new LoadingHeaderView(getActivity());
				listView.addHeaderView(headerView);
				headerView.setVisibility(View.GONE);
			}
			getHandler().postDelayed(new NewAttentionRefreshRunnable(this), 300);
		}
		listView.setBackTopView(backTopButton);
	}

	/**
	 * 设置 布局文件
	 */
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_new_attention;
	}

	/**
	 * 初始化序数据
	 *
	 */
	@Override
	protected void initFragment() {
		super.initFragment();

		// 获取 userId
		userId = getArguments().getString("data");
		if (TextUtils.isEmpty(userId)) {
			// 如果为空就是查看登陆用户的信息
			UserVo user = PreferenceStore.getInstance()
					.getStoredObject(UserVo.class, UserVo.class);
			if (null != user) {
				userId = user.getUserId();
			}
			// These flags are set even when no user is stored, in which case userId stays empty
			// and loadData takes the placeholder branch.
			showHeaderView = true;
			isOwnPage = true;
		} else {
			UserVo user = PreferenceStore.getInstance()
					.getStoredObject(UserVo.class, UserVo.class);
			// A matching id passed explicitly shows the header but leaves isOwnPage false, so the
			// view is set up like any other user's page.
			if(null != user && userId.equals(user.getUserId())){
				showHeaderView = true;
			}
		}
		// Must come after the flags above are set, because setupViews reads them.
		setupViews();
	}

	/**
	 * 统计事件
	 *
	 */
	@Override
	protected void onVisible() {
		super.onVisible();
		TCAgent.onEvent(getContext(), StatEvents.ATTENTION_PAGE);
	}

	@Override
	public void onLazyLoad() {
		super.onLazyLoad();
		// Adds the header here only for the own page, so it is not added twice together with
		// setupViews.
		if (isOwnPage) {
			headerView = new LoadingHeaderView(getActivity());
			listView.addHeaderView(headerView);
			headerView.setVisibility(View.GONE);
		}
		// Starting the list's refresh leads to onRefresh, which resets the page and loads data.
		listView.startRefresh();
	}

	/**
	 * 加载数据
	 *
	 */
	protected void loadData() {
		if (TextUtils.isEmpty(userId)) {
			// With no user id, no request is made: the adapter gets a one-element list, and
			// NewAttentionLoadRunnable is posted 300 ms later.
			List<Integer> list = new ArrayList<Integer>();
			list.add(1);
			adapter.setData(list);

			getHandler().postDelayed(new NewAttentionLoadRunnable(this), 300);
		} else {
			// The callback is built with this fragment so it can update the adapter and call
			// stopRefreshing.
			ApiClient.getUserCollocationList(UserHelper.getUnicoToken(), userId, page,
					new NewAttentionCallback(this));
		}
	}

	/**
	 * 请求完成回调
	 *
	 */
	protected void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * 点击事件
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addCollocationBtn:
			UserHelper.checkLogin(getActivity(), true);
			break;
		}
	}

	/**
	 * 注册 EventBus
	 *
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered in onCreate and unregistered in onDestroy, so events arrive for the
		// fragment's whole lifetime, including while its view is absent.
		EventBus.getDefault().register(this);
	}

	/**
	 * 注销 EventBus
	 *
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * The branches are checked in order, so a payload that is one of the first four types never
	 * reaches the comment branch. A dual-flag payload reloads the id from the stored user. An
	 * empty payload clears it so the next load shows the placeholder. A tab payload refreshes only
	 * when its name is "tab_collocation_published".
	 */
	public void onEventMainThread(Payload payload) {
		if (payload instanceof DualFlagPayload) {
			UserVo user = PreferenceStore.getInstance()
					.getStoredObject(UserVo.class, UserVo.class);
			if (null != user) {
				userId = user.getUserId();
			}
			onRefresh();
		} else if (payload instanceof EmptyPayload) {
			userId = "";
			onRefresh();
		} else if (payload instanceof ReloadPayload) {
			onRefresh();
		} else if (payload instanceof TabPayload &&
				payload.getName().equals("tab_collocation_published")) {
			onRefresh();
		} else if (payload != null && "action_send_comment".equals(payload.getName()) && commentSender != null) {
			commentSender.sendComment(payload.getValue().toString());
		}
	}

	/**
	 * 到达底部再加载
	 *
	 */
	@Override
	public void onLoadMore() {
		// Load-more keeps the current userId and asks for the next page.
		page++;
		loadData();
	}

	/**
	 * 刷新
	 *
	 */
	@Override
	public void onRefresh() {
		if (listView != null) {
			listView.setPullEndShowHint(false);
		}
		// page is reset before loadData, so a refresh always asks for the first page.
		page = 0;
		loadData();
	}
}
