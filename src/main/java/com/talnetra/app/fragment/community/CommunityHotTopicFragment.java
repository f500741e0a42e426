/*
 * Shows a pull-to-refresh list of hot topic data fetched by ApiClient.getProductActivityList for
 * the current page. A refresh calls requestTopics, whether the user pulls the list or
 * ListRefreshRunnable or RetryClickListener starts it. HotTopicCallback then fills the adapter, or
 * shows an empty view with a retry button. The fragment is registered on EventBus from
 * onViewCreated until onDestroy. On an EntryTypePayload it reloads at once when visible, or else
 * flags itself for a later refresh.
 */
package com.talnetra.app.fragment.community;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.payload.EntryTypePayload;
import com.talnetra.app.payload.Payload;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.index.IndexVo;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区-热门专题
 */
public class CommunityHotTopicFragment extends BaseFragment implements XListViewListener {
	protected XListView listView;
	HotTopicAdapter adapter;
	MessageDialogView emptyView;
	//页码
	private int page = 1;
	/**
	 * Image height that HotTopicAdapter gives every top picture item, a third of the screen width;
	 * a 1080 px wide screen gives 360.
	 */
	int itemImageHeight = 0;

    /**
     * Holds at most one IndexVo, because HotTopicCallback clears it and adds the single response
     * object.
     */
    List<IndexVo> topics;

	@Override
	protected int getLayoutId() {
		return 2130903375;
	}

	@Override
	protected void initViews() {
		super.initViews();
		listView = (XListView) findView(R.id.listView);
        topics=new ArrayList<>();
        itemImageHeight=AppConfig.screenWidth/3;
        setupListView();
	}
	
	@Override
	protected void onVisible() {
		super.onVisible();
		TCAgent.onEvent(getContext(), StatEvents.hotClick);
	}
	
	private void setupListView(){
		// Load-more is off and onLoadMore is empty, so page changes only through reloadData.
		listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.setmPullUpBounce(true);
        adapter=new HotTopicAdapter(this, getActivity());
        listView.setAdapter(adapter);
    }

	protected void stopLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		requestTopics();
	}

	@Override
	public void onLoadMore() {
	}

	private void requestTopics() {
		ApiClient.getProductActivityList(page, new HotTopicCallback(this));
	}

	/**
	 * Creates the MessageDialogView on first use and later just shows it again; either way the
	 * list is hidden and a new retry listener is attached.
	 */
	public void showEmptyView() {
		if (emptyView == null) {
			emptyView = new MessageDialogView(getActivity(), (ViewGroup) getView());
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		listView.setVisibility(View.GONE);
		emptyView.actionButton.setVisibility(View.VISIBLE);
		emptyView.setActionListener(new RetryClickListener(this));
	}
	
	@Override
	public void reloadData() {
		// A non-empty stored EntryType value becomes the page to request, so "3" gives page 3; an
		// empty value keeps the current page.
		String value = ((EntryType) PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class)).getValue();
		if (!UUtil.isEmptyOrNull(value)) {
			page = Integer.valueOf(value);
		}
		// The refresh is posted 300 ms later on the calling thread's looper, where
		// ListRefreshRunnable starts the list's refresh.
		new Handler().postDelayed(new ListRefreshRunnable(this), 300L);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		EventBus.getDefault().register(this);
	}
	
	/**
	 * EventBus calls this on the main thread; Payload types other than EntryTypePayload are
	 * ignored.
	 */
	public void onEventMainThread(Payload p) {
		if (p instanceof EntryTypePayload) {
			if (getUserVisibleHint()) {
				reloadData();
			} else {
				setNeedRefresh(true);
			}
		}
	}
}
