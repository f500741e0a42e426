/*
 * Loads the follow list of the user passed as the "uid" argument into an XListView, one page at a
 * time. onActivityCreated reads the stored user, runs init to wire the list, adapter and scroll
 * events, and then fetches page 1. onRefresh resets page to 1 and onLoadMore advances it, and both
 * go through getHomePageList, whose callback replaces the adapter data on page 1 and appends on
 * later pages. Each row gets one of two Handler subclasses: MyHandler removes an unfollowed row
 * and notifies the left-arrow handler, and MyLikeHandler writes the follow flag into the row at a
 * saved position.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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
import com.talnetra.app.view.item.ConcernItemView;
import com.talnetra.app.vo.UserConcernVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Shows the users that uid follows; pages start at 1, and rows get a different handler depending
 * on whether uid is the signed-in user.
 */
public class FollowingListFragment extends Fragment implements
		XListView.IXListViewListener, ILeftArrow {

	protected XListView listView;
	protected FansItemAdapter fansItemAdapter;
	private String uid;
	private View view;
	/**
	 * The page the next getHomePageList call asks for. It starts at 1, onRefresh puts it back to
	 * 1, and onLoadMore raises it before each request.
	 */
	private int page = 1;
	private UserVo userVo;
	private List<UserConcernVo> userVos;

	/**
	 * Set from outside through setLeftArrowHandler. MyHandler sends it what = 1 after each row
	 * callback, but only when it is not null.
	 */
	private Handler leftArrowHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in a field because init looks the list up through it after onCreateView has run.
		view = inflater.inflate(R.layout.fragment_home_1, container, false);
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
    	// Read once for the adapter, which compares its id with uid to choose the row handler.
    	userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		init();
		getHomePageList();
    }
    
    /**
     * 初始化
     */
    private void init(){
    	// getArguments must be non-null here. A missing "uid" key leaves uid null, and
    	// getHomePageList then returns without loading.
    	uid = getArguments().getString("uid");
    	listView = (XListView) view.findViewById(R.id.list_view);
		listView.setXListViewListener(this);
		// Only pulling up to load more is enabled. With pull refresh off, onRefresh runs only when
		// the list calls it some other way.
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
				// Posted on every scroll callback, not only on a state change, so subscribers
				// receive repeated events carrying the same flag.
				boolean flag = ScrollUtils.isListAtTop(view);
				EventBus.getDefault().post(new TopDragEvent(flag));
			}
		});
		
    }
	
    /**
     * 获得数据
     */
    protected void getHomePageList(){
		// The stored user is read again on each load instead of reusing the userVo field, so the
		// request always carries the stored user's current id.
		UserVo vo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
		// Nothing loads without both the viewed uid and a stored user id, so the list stays as it
		// was and the refresh spinner is not stopped.
		if(vo == null || TextUtils.isEmpty(uid) || TextUtils.isEmpty(vo.getUserId())){
			return;
		}
		
		//用户关注列表
		RestHttpClient.getUserConcernFilter(uid, null, vo.getUserId(), page, new OnJsonResultListener<List<UserConcernVo>>() {
			
			@Override
			public void onSuccess(List<UserConcernVo> vos) {
				// Both indicators are stopped before the result is checked, so they also end when
				// a page comes back empty.
				stopRefresh();
				if(vos != null && vos.size() > 0){
					// Holds only the most recent non-empty page, not the whole list.
					userVos = vos;
					if(page == 1){
						fansItemAdapter.setData(vos);
					}else{
						fansItemAdapter.addDatas(vos);	
					}
				}else{
					if(page == 1){
						// An empty first page clears any rows left from an earlier load.
						fansItemAdapter.removeAll();
					}else{
						// page stays advanced after an empty page. For example, if page 3 is
						// empty, the next load-more asks for page 4.
						Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
					}
				}
			}
			
			@Override
			public void onFailure(int errorCode, String msg) {
				stopRefresh();
				// page is not rolled back on failure either. If page 2 fails, the next load-more
				// asks for page 3.
				ErrorMessages.reportError(getActivity(), errorCode, msg);
			}
		});

	}
    
    @Override
    public void onRefresh() {
    	// Setting page back to 1 makes the callback replace the adapter data instead of appending
    	// to it.
    	page = 1;
    	getHomePageList();
    }

    @Override
    public void onLoadMore() {
    	// page is raised before the request, so the callback's page == 1 check sees the new value.
    	++page;
    	getHomePageList();
    }
    
    /**
	 * 刷新加载更多结束
	 */
	protected void stopRefresh() {
		// Both indicators are stopped because the callback cannot tell which gesture started the
		// load.
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	/**
	 * Builds a new ConcernItemView for every row and binds it to the UserConcernVo at that
	 * position.
	 */
	protected class FansItemAdapter extends UBaseListAdapter {

		public FansItemAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup spu) {
			UserConcernVo data = (UserConcernVo) getItem(position);
			ConcernItemView concernItemView = new ConcernItemView(getActivity(), null);
			// If no user was stored when onActivityCreated ran, rows get no call handler at all.
			if(userVo != null){
				// Viewing one's own follow list: a row's callback may remove that row; on anyone
				// else's list the callback only flips the follow flag.
				if(userVo.id.equals(uid)){
					concernItemView.setCallHandler(new MyHandler(data));
				}else{
					concernItemView.setCallHandler(new MyLikeHandler(position));
				}
			}
			concernItemView.setData(data);
			return concernItemView;
		}
	}
	
	/**
     * 回调
     *
     */
    private class MyHandler extends Handler{
    	/**
    	 * Holds the row's item rather than its index, so the removal does not depend on where the
    	 * row sits now.
    	 */
    	private UserConcernVo userConcernVo;
    	
    	private MyHandler(UserConcernVo item){
    		this.userConcernVo = item;
    	}
    	
		@Override
		public void handleMessage(Message msg) {
			if(msg != null){
				// msg.obj must not be null here; "1" means the user was unfollowed, so the row is
				// removed.
				String flag = msg.obj.toString();
				if(flag != null && "1".equals(flag)){
					fansItemAdapter.removeData(userConcernVo);
				}
				// The left-arrow holder is told with what = 1 after every callback, whether or not
				// a row was removed.
				if(leftArrowHandler != null ){
					Message message = new Message();
					message.what = 1;
					leftArrowHandler.sendMessage(message);
				}
			}
		}
    }
    
    /**
     * 关注回调
     *
     */
    private class MyLikeHandler extends Handler{
    	/**
    	 * Index fixed when the row was built; it points into the adapter list as it was at that
    	 * time.
    	 */
    	private int position;
    	
    	private MyLikeHandler(int position){
    		this.position = position;
    	}
    	
		@Override
		public void handleMessage(Message msg) {
			if(msg != null){
				// what 1 marks the row as followed and 2 as not followed. The flag is changed on
				// the adapter's item at the saved position, and the adapter is not told to redraw.
				switch (msg.what) {
				// 关注
				case 1:
					((UserConcernVo) fansItemAdapter.getData().get(position)).isConcerned = 1;
					break;
				// 不关注
				case 2:
					((UserConcernVo) fansItemAdapter.getData().get(position)).isConcerned = 0;
					break;
				default:
					break;
				}
				
			}
		}
    }
    @Override
	public void setLeftArrowHandler(Handler handler) {
		// Called by the host. If it never is, MyHandler skips the what = 1 message.
		leftArrowHandler = handler;
		
	}
}
