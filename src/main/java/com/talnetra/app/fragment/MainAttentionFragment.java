/*
 * Shows the logged-in user's followed collocations as a paged pull-to-refresh list, or a tip
 * layout when the user is logged out or has nothing to show. onAttach keeps the activity, and
 * onActivityCreated calls init. init registers with EventBus, wires the list, adapter and tip
 * layouts, and loads page 0. onRefresh and onLoadMore set the shared page counter and call
 * getHomePageList. Login, logout and collocation-created events each trigger a refresh from page
 * 0. onDestroy removes the EventBus registration made in init.
 */
package com.talnetra.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.activity.StarShopActivity;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.event.CollocationCreateSuccessEvent;
import com.talnetra.app.event.LoginOutEvent;
import com.talnetra.app.event.LoginSuccessEvent;
import com.talnetra.app.interfaces.IRefresh;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.item.OneCollocationItemView;
import com.talnetra.app.vo.AttentionCollocationVo;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @说明 关注
 */
public class MainAttentionFragment extends Fragment implements XListView.IXListViewListener, IRefresh, View.OnClickListener {
	private View view;
	/**
	 * Activity kept from onAttach and used as the context for the adapter, item views, toasts,
	 * error reports and navigation.
	 */
	private Activity activity;
	
	protected XListView listView;
	protected FocusOnAdapter focusOnAdapter;
	
	private ImageView topBtn;
	/**
	 * Tip shown when no user is logged in; tapping it goes through onClick to the login check.
	 */
	private LinearLayout tipsLoginLayout;
	/**
	 * Tip shown when a logged-in user's first page is empty; tapping it opens StarShopActivity.
	 */
	private LinearLayout tipsAttentionLayout;
	
	//页码
	private int page = 0;
	
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.u_fragment_main_attention, container, false);
		return view;
	}
	@Override  
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		// Registration only happens in init, so the check avoids unregistering a fragment that
		// never registered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}
	
	private void init() {
		// Registering here lets the onEventMainThread handlers below receive login, logout and
		// creation events until onDestroy.
		EventBus.getDefault().register(this);
		listView = (XListView) view.findViewById(R.id.list_view);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		
		focusOnAdapter = new FocusOnAdapter(activity);
		listView.setAdapter(focusOnAdapter);
		
		topBtn = (ImageView) view.findViewById(R.id.topBtn);
		
		tipsLoginLayout = (LinearLayout) view.findViewById(R.id.tipsLoginLayout);
		tipsAttentionLayout = (LinearLayout) view.findViewById(R.id.tipsAttentionLayout);
		tipsLoginLayout.setOnClickListener(this);
		tipsAttentionLayout.setOnClickListener(this);
		
		topBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				listView.setSelection(0);
			}
		});
		// Initial load of page 0; it shows either the list or one of the tips.
		getHomePageList();
	}
	
	private void isHide(){
		if(page < 2){
			topBtn.setVisibility(View.GONE);
		}else{
			topBtn.setVisibility(View.VISIBLE);
		}
	}
	
	protected void getHomePageList() {
		// Logged out: no request is sent, the pull state is ended, the rows are cleared and only
		// the login tip shows. checkLogin gets false here and true in onClick.
		if(!UserProxy.checkLogin(activity, false)){
			stopRefresh();
			focusOnAdapter.removeAll();
			tipsLoginLayout.setVisibility(View.VISIBLE);
			tipsAttentionLayout.setVisibility(View.GONE);
		}else{
			// The stored user supplies the id sent with the token and page.
			UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
			RestHttpClient.getCollocationListFollows(UserProxy.getToken(), user.getUserId(), page, new OnJsonResultListener<AttentionCollocationVo>() {
				@Override
				public void onSuccess(AttentionCollocationVo result) {
					stopRefresh();
					// A null result is treated like an empty collocation array.
					MBFunTempBannerVo[] input = result == null ? null : result.collocation;
					if(null != input && input.length > 0){
						// Any rows received hide both tips, including a tip left over from an
						// earlier state.
						tipsLoginLayout.setVisibility(View.GONE);
						tipsAttentionLayout.setVisibility(View.GONE);
						List list = UUtil.objectListToArray(input);
						if(page == 0){
							focusOnAdapter.setData(list);
						}else{
							focusOnAdapter.addDatas(list);
						}
					}else{
						// An empty first page means nothing is followed, so the attention tip
						// replaces the list; an empty later page keeps the rows.
						if(page == 0){
							tipsLoginLayout.setVisibility(View.GONE);
							tipsAttentionLayout.setVisibility(View.VISIBLE);
							focusOnAdapter.removeAll();
						}else{
							Toast.makeText(activity, "已经没有了...", Toast.LENGTH_SHORT).show();
						}
					}
				}
				
				@Override
				public void onFailure(int errorCode,String msg) {
					stopRefresh();
					if (page > 0) {
						// A failed load-more leaves page unchanged overall; page 0 never goes
						// below zero.
						page--;
					}
					// Uses the activity kept from onAttach, so a failure arriving after the view is
					// destroyed still has a context.
					ErrorMessages.reportError(activity, errorCode, msg);
				}
			});
		}
	}
	
	@Override
	public void onRefresh() {
		page = 0;
		isHide();
		getHomePageList();
	}
	
	@Override
	public void onLoadMore() {
		// Advanced before the request; onFailure rolls it back so a failed page is requested again.
		page++;
		isHide();
		getHomePageList();
	}
	
	protected void stopRefresh(){
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	@Override
	public void refreshData() {
		onRefresh();
	}

	/** 登录成功 **/
	public void onEventMainThread(LoginSuccessEvent loginSuccessEvent){
		// Reloading from page 0 switches between the login tip and the followed list after the
		// login state changes.
		onRefresh();
	}
	
	/** 登出 **/
	public void onEventMainThread(LoginOutEvent loginOutEvent){
		onRefresh();
	}
	
	/** 创建搭配成功 **/
	public void onEventMainThread(CollocationCreateSuccessEvent collocationCreateSuccessEvent){
		// Reloads from page 0 after a collocation is created.
		onRefresh();
	}
	
	/** 适配器 **/
	protected class FocusOnAdapter extends UBaseListAdapter {

		public FocusOnAdapter(Context context) {
			super(context);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MBFunTempBannerVo oneCollocationVo = (MBFunTempBannerVo) getItem(position);
			// Builds a fresh item view for every row instead of reusing convertView, so no state
			// from another row carries over.
			OneCollocationItemView item = new OneCollocationItemView(activity, null);
			item.setData(oneCollocationVo);
			return item;
		}
		
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Any other id falls through with no action, and intent stays null.
		switch (v.getId()) {
			case R.id.tipsLoginLayout : 
				UserProxy.checkLogin(activity, true);
				break;
			case R.id.tipsAttentionLayout : 
				intent = new Intent(activity, StarShopActivity.class);
				activity.startActivity(intent);
				break;
		}
	}
	
}
