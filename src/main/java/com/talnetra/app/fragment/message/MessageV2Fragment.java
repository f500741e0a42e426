/*
 * Message tab screen: a pull-to-refresh list whose four header rows show like, comment, message
 * and system counts, with banners below them. Loads go through MessageCountManager, and
 * MessageBannerCallback writes the results back into the package-visible header fields and
 * adapter. A load starts after a resource-defined delay on resume when logged in, on
 * pull-to-refresh, and on push result events received while resumed.
 */
package com.talnetra.app.fragment.message;

import android.os.Handler;

import com.talnetra.app.R;
import com.talnetra.app.order.MessageCountManager;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.PushResultPayload;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.item.notify.NotifyEntryView;
import com.tendcloud.tenddata.TCAgent;

import de.greenrobot.event.EventBus;

public class MessageV2Fragment extends BaseFragment implements XListViewListener {

	private XListView listView;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_message_v2;
	}

	@Override
	protected void initViews() {
		super.initViews();
		
		listView = (XListView)findView(R.id.list_view);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this);
		
		setupList();
	}

	@Override
	protected void onVisible() {
		super.onVisible();
		TCAgent.onEvent(getActivity(), "消息");
	}

	NotifyEntryView likeHeader;
	NotifyEntryView commentHeader;
	NotifyEntryView messageHeader;
	NotifyEntryView systemHeader;

	private void setupList() {
		// Headers are created with the values 1 to 4 and added in this order, which fixes their
		// order above the banner rows.
		this.likeHeader = new NotifyEntryView(getActivity(), 1);
		this.listView.addHeaderView(likeHeader);
		
		this.commentHeader = new NotifyEntryView(getActivity(), 2);
		this.listView.addHeaderView(commentHeader);
		
		this.messageHeader = new NotifyEntryView(getActivity(), 3);
		this.listView.addHeaderView(messageHeader);
		
		this.systemHeader = new NotifyEntryView(getActivity(), 4);
		this.listView.addHeaderView(systemHeader);
		
		this.adapter = new MessageBannerAdapter(this, getActivity());
		this.listView.setAdapter(adapter);
	}

	
	final void loadBanners() {
		MessageCountManager.getInstance().loadCounts(getActivity(), new MessageBannerCallback(this));
	}

	@Override
	public void onRefresh() {
		loadBanners();
	}

	/**
	 * Left empty; initViews turns pull-to-load off for this list.
	 */
	@Override
	public void onLoadMore() {
		
	}
	
	protected void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * EventBus calls this on the main thread for each PushResultPayload posted while the fragment
	 * is registered; a non-null result triggers a fresh count and banner load.
	 */
	public void onEventMainThread(PushResultPayload message) {
		if(message.result != null) {
			loadBanners();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(), "消息");
		// Registration is paired with unregister in onPause, so push events reach this fragment
		// only while it is resumed.
		EventBus.getDefault().register(this);
		
		if(UserHelper.checkLogin(getActivity(), false)) {
			// The Handler binds to the calling thread's looper, so the load runs on the UI thread
			// after mb_load_delay milliseconds; nothing is loaded when not logged in.
			Handler handler = new Handler();
			handler.postDelayed(new BannerLoadTask(this), getResources().getInteger(R.integer.mb_load_delay));
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
		TCAgent.onPageEnd(getActivity(), "消息");
	}
	
	MessageBannerAdapter adapter;
}
