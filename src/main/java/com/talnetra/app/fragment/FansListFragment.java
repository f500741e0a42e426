/*
 * Lists the followers of uid in an XListView that loads more at the bottom; pull to refresh is
 * turned off, though onRefresh resets to page 1. init runs from onActivityCreated and must come
 * before getHomePageList, which reads the stored UserVo and requests one page. Page 1 replaces the
 * adapter data and later pages append to it. Each row's handler updates that row's isConcerned and
 * forwards the change, while every scroll posts a TopDragEvent saying whether the list is at its
 * top.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Toast;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.event.TopDragEvent;
import com.talnetra.app.interfaces.ILeftArrow;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.item.FansItemView;
import com.talnetra.app.vo.UserConcernVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Shows the fans of uid, paged from 1, and forwards each follow or unfollow to the left-arrow
 * handler.
 */
public class FansListFragment extends Fragment implements
XListView.IXListViewListener , ILeftArrow{

	protected XListView listView;
	protected FansItemAdapter fansItemAdapter;
	/**
	 * Set from the "uid" argument in init; getArguments must not be null, and a missing key leaves
	 * uid null.
	 */
	private String uid;
	private View view;
	/**
	 * The page currently requested, starting at 1; onLoadMore increments it and onRefresh resets
	 * it.
	 */
	private int page = 1;
	/**
	 * Set by the host through setLeftArrowHandler. It may stay null, in which case follow changes
	 * are recorded only in the row data.
	 */
	private Handler leftArrowHandler;
	
	@Override
	public void setLeftArrowHandler(Handler handler) {
		leftArrowHandler = handler;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because init, which runs later from onActivityCreated, looks up the list
		// inside it.
		view = inflater.inflate(R.layout.fragment_home_2, container, false);
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    	
		// init must run before the first request, because getHomePageList calls stopRefresh on
		// listView, which init assigns.
		init();
		getHomePageList();
    }
    
    /**
     * 初始化
     */
    private void init(){
    	uid = getArguments().getString("uid");
    	listView = (XListView) view.findViewById(R.id.list_view);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		
		fansItemAdapter = new FansItemAdapter(getActivity());
		listView.setAdapter(fansItemAdapter);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Posted on every onScroll callback, so subscribers learn whether the list is
				// scrolled to its top.
				EventBus.getDefault().post(new TopDragEvent(ScrollUtils.isListAtTop(view)));
			}
		});
		
    }
    
    /**
     * 获得数据
     */
    protected void getHomePageList(){
    	// The spinner is stopped before the request as well, so it is already gone if no stored
    	// user is found.
    	stopRefresh();
		UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		// Without a stored user, no request is made and the list keeps its current rows.
		if(vo != null){
    		//用户被关注
			RestHttpClient.getUserFans(uid, vo.getUserId(), page, new OnJsonResultListener<List<UserConcernVo>>(){
				@Override
				public void onSuccess(List<UserConcernVo> vos) {
					stopRefresh();
					if(vos != null && vos.size() > 0){
						if(page == 1){
							fansItemAdapter.setData(vos);
						}else{
							fansItemAdapter.addDatas(vos);	
						}
					}else{
						// An empty first page clears the list, while an empty later page keeps the
						// rows and shows the no-more toast.
						if(page == 1){
							fansItemAdapter.removeAll();
						}else{
							Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
						}
					}
				}
				
				@Override
				public void onFailure(int errorCode, String msg) {
					// Failure does not stop the spinner a second time; the stop before the request
					// already covered it.
					ErrorMessages.reportError(view.getContext(), errorCode, msg);
				}
			});
    	}
	}
    
    @Override
    public void onRefresh() {
    	page = 1;
    	getHomePageList();
    }

    @Override
    public void onLoadMore() {
    	// The page moves forward before the request and is not rolled back on failure.
    	++page;
    	getHomePageList();
    }
    
    /**
	 * 刷新加载更多结束
	 */
	protected void stopRefresh() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	protected class FansItemAdapter extends UBaseListAdapter {

		public FansItemAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup spu) {
			// Each call builds a fresh FansItemView and fills it from the item at position, so
			// nothing carries over between rows.
			FansItemView mainView = new FansItemView(getActivity(), null);
			mainView.setData(getItem(position));
			// Each row gets its own handler bound to its position, so a follow change touches only
			// that row's UserConcernVo.
			mainView.setCallHandler(new MyLikeHandler(position));
			return mainView;
		}
	}
	
	/**
     * 回调
     *
     */
    private class MyLikeHandler extends Handler{
    	/**
    	 * The row's adapter index; if the data is replaced after the row is drawn, the handler
    	 * writes to whatever item now sits at that index.
    	 */
    	private int position;
    	
    	private MyLikeHandler(int position){
    		this.position = position;
    	}
    	
		@Override
		public void handleMessage(Message msg) {
			if(msg != null){
				switch (msg.what) {
				// 关注
				case 1:
					UserConcernVo vo = (UserConcernVo) fansItemAdapter.getData().get(position);
					vo.isConcerned = 1;
					if(leftArrowHandler != null ){
						Message message = new Message();
						// The left-arrow handler gets what = 2 for both changes; obj 1 means
						// followed and obj 2 means unfollowed.
						message.what = 2;//2是区分关注与取消关注
						message.obj = 1;
						leftArrowHandler.sendMessage(message);
					}
					break;
				// 不关注
				case 2:
					((UserConcernVo) fansItemAdapter.getData().get(position)).isConcerned = 0;
					if(leftArrowHandler != null ){
						Message message = new Message();
						message.what = 2;
						message.obj = 2;
						leftArrowHandler.sendMessage(message);
					}
					break;
				default:
					break;
				}
				
			}
		}
    }
}
