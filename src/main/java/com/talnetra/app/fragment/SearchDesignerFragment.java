/*
 * Shows designer search results for a keyword in a pull-to-refresh XListView, fetched page by page
 * through RestHttpClient.searchDesigner. onActivityCreated builds the views, loads the stored user
 * and the keyword argument, then requests page 0. refeshData, onRefresh and onLoadMore set the
 * page and call getDisignerList again. A page-0 success replaces the adapter contents and later
 * pages append, falling back to the hot list when there are no direct matches. When a user is
 * stored and SearchActivity.isChoose is set, an entry built from that user is kept first in page-0
 * results through realData, and every scroll is posted to the default EventBus as a TopDragEvent.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.activity.SearchActivity;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.event.TopDragEvent;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.item.ConcernItemView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.SearchDesignerVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchDesignerFragment extends Fragment implements XListView.IXListViewListener{
    private View view;
    private SweetAlertDialog pDialog;
    protected DesignerAdapter designerAdapter;
    protected XListView listView;
    private LinearLayout noData;
    private TextView noDataTv;
    private TextView banner;
    private String keyword;
    /**
     * Zero-based page index sent with each request; 0 means the next result replaces the list, and
     * higher values append to it.
     */
    private int page=0;
    /**
     * Stored user loaded in onActivityCreated after init; while it is non-null, each row gets a
     * MyHandler for like changes.
     */
    private UserVo userVo;
    
    /**
     * Backing list handed to the adapter on page 0 when vo exists, so that vo comes first; the
     * same list object is reused across refreshes.
     */
    List<MBFunTempBannerVo> realData;
    /**
     * Entry describing the stored user, built in init only when a user is stored and
     * SearchActivity.isChoose is true; while it is null, no entry is pinned.
     */
    MBFunTempBannerVo vo;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view   = inflater.inflate(R.layout.fragment_search_list_item, container, false);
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
		// init must run first because it creates pDialog, listView and the adapter that
		// getDisignerList uses, and it reads views from the layout inflated in onCreateView.
		init();
		userVo = (UserVo)PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        // Requires an arguments bundle; the keyword goes to the request as stored, with no null
        // check here.
        keyword   = getArguments().getString("keyword");
        getDisignerList();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
    /**
     * Restarts the search with a new keyword from page 0, so the result replaces what is shown
     * instead of appending.
     */
    public void refeshData(String mkeyword){
    	this.keyword = mkeyword;
    	page = 0;
    	getDisignerList();
    }
    
    /**
     * 初始化
     */
    private void init(){
    	//创建进度条
        pDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        pDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        pDialog.setTitleText(getString(R.string.u_loading));
        pDialog.setCancelable(false);
        
        noData  = (LinearLayout) view.findViewById(R.id.noLayout);
        noDataTv= (TextView) view.findViewById(R.id.noDataTv);
        banner  = (TextView) view.findViewById(R.id.banner);
        listView = (XListView) view.findViewById(R.id.list_view);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        designerAdapter = new DesignerAdapter(getActivity());
        listView.setAdapter(designerAdapter);
        realData=new ArrayList<MBFunTempBannerVo>();
        // This local copy only decides whether vo is built; the userVo field is assigned on its
        // own after init returns.
        UserVo userVo = (UserVo)PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        if(userVo!=null&&SearchActivity.isChoose){
        	 vo=new MBFunTempBannerVo();
        	vo.user_id = userVo.getUserId();
        	vo.head_img = userVo.getHeadUrl();
        	vo.nick_name = userVo.getNickname();
        	vo.head_v_type = userVo.head_v_type;
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Runs on every scroll callback, so subscribers receive one TopDragEvent per
				// callback, each carrying whether the list is at its top.
				boolean b=ScrollUtils.isListAtTop(view);
				EventBus.getDefault().post(new TopDragEvent(b));
			}
		});
        
        getView().findViewById(R.id.topBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listView.setSelection(0);
			}
		});
        
        // Setting a listener again replaces the one set just above, so a tap on topBtn runs
        // setSelectionFromTop(0, 0).
        getView().findViewById(R.id.topBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listView.setSelectionFromTop(0, 0);
			}
		});
    }
    
    /**
     * 获取设计师列表数据
     */
    protected void getDisignerList(){
        // The dialog is not cancelable, so it stays up until onSuccess or onFailure dismisses it.
        pDialog.show();
        String token = UserProxy.getToken();
        // A missing token is sent as an empty string.
        if(token==null){
        	token = "";
        }
        RestHttpClient.searchDesigner(keyword,page,token,new OnJsonResultListener<SearchDesignerVo>() {

            @Override
            public void onSuccess(SearchDesignerVo mvo) {
                // Ends both the pull-down and the load-more states, whichever gesture started the
                // request.
                stopRefresh();
                pDialog.dismiss();
                List<MBFunTempBannerVo> data = new ArrayList<MBFunTempBannerVo>();
                if(mvo!=null){
                	// With no direct matches, the hot list is shown below a no-data notice;
                	// otherwise the direct matches are shown.
                	if(mvo.list==null||mvo.list.length==0){
                        List<MBFunTempBannerVo> hotlistv = (List<MBFunTempBannerVo>)UUtil.objectListToArray(mvo.hotlist);
                        data.addAll(hotlistv);
                		noData.setVisibility(View.VISIBLE);
                		noDataTv.setText("抱歉，没有找到相关的造型师,请重新搜索");
                		banner.setText("热门造型师推荐");
                	}else{
                		List<MBFunTempBannerVo> mdata = (List<MBFunTempBannerVo>)UUtil.objectListToArray(mvo.list);
                		data.addAll(mdata);
                		noData.setVisibility(View.GONE);
                	}
                	// For page 0, vo added here is dropped again below when realData is cleared.
                	if(data.size()==0){
                		if(page==0){
                			if(vo!=null){
                				realData.add(0, vo);
                			}
                		}else{
                			// The toast tells the user there is nothing more; the shown rows stay,
                			// since addDatas below gets an empty list.
                			Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
                		}
                	}
                	// Page 0 replaces the list. When pinning, realData is cleared and vo is
                	// reinserted so repeat refreshes keep a single leading entry and no older rows.
                	if(page==0){
                		if(vo!=null){
	                		if(realData.size()>0){
	                			realData.clear();
	                		}
	                		// Example: with vo set and 5 matches on page 0, realData becomes [vo,
	                		// m1 to m5], 6 rows in all.
	                		realData.add(0, vo);
	                		realData.addAll(data);
	                		designerAdapter.setData(realData);
                		}else{
                			designerAdapter.setData(data);
                		}
                	}else{
                		// Later pages go straight to the adapter and follow whatever list was set
                		// for page 0.
                		designerAdapter.addDatas(data);
                	}
                	
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            	pDialog.dismiss();
		        // vo is put at the head of realData here; the next page-0 success clears realData
		        // before refilling it.
		        if(vo!=null){
					realData.add(0, vo);
				}
                stopRefresh();
                ErrorMessages.reportError(getActivity(), errorCode, msg);
            }
        }); 
    }
    
    /**
     * Handler given to each row's ConcernItemView; it records a like-state change on the adapter
     * item at the position the row was built for.
     */
    private class MyHandler extends Handler{
    	private int position;
    	
    	private MyHandler(int mpositon){
    		position = mpositon;
    	}
    	
    	@Override
    	public void handleMessage(Message msg) {
    		if(msg == null) return;
    		switch(msg.what){
    		// Code 1 marks the item as liked and code 2 clears it; other codes are ignored, and
    		// only the item field changes, with no refresh requested here.
    		case 1:
    			MBFunTempBannerVo vo=(MBFunTempBannerVo) designerAdapter.getData().get(position);
    			vo.is_like = 1;
    			break;
    		case 2:
    			 MBFunTempBannerVo vo1=(MBFunTempBannerVo) designerAdapter.getData().get(position);
    			 vo1.is_like = 0;
    			break;
    		}
    	}
    }
    
    
    @Override
    public void onRefresh() {
    	// Pull-down restarts at page 0, so the response replaces the list.
    	page = 0;
    	getDisignerList();
    }

    @Override
    public void onLoadMore() {
        // Each load-more asks for the next page, for example 0 to 1 on the first one, and the
        // counter is raised before the request is sent.
        page++;
        getDisignerList();
    }
    
    protected void stopRefresh() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }
    
    protected class DesignerAdapter extends UBaseListAdapter{

        public DesignerAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
        	// A new row view is built on every call, and the recycled view argument is not used.
        	ConcernItemView item = new ConcernItemView(getActivity(),null);
        	MBFunTempBannerVo designerVo = (MBFunTempBannerVo) getItem(position);
        	// Rows get a like handler only while a user is stored.
        	if(userVo!=null)
        		item.setCallHandler(new MyHandler(position));
        	item.setData(designerVo);
            return item;
        }
        
    }
}
