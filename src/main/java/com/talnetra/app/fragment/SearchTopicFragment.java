/*
 * Shows topic search results for a keyword in a pull-to-refresh XListView, fetched page by page
 * through RestHttpClient.searchTopic. onActivityCreated builds the views, reads the keyword
 * argument and requests page 0. refeshData and onRefresh reset the page to 0, and onLoadMore
 * raises it. A page-0 result replaces the adapter contents and later pages append, with the hot
 * list shown under a no-data notice when there are no direct matches. Lifecycle callbacks log
 * under tag "1", and each scroll is posted to the default EventBus as a TopDragEvent.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.event.TopDragEvent;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.item.TopicItemView;
import com.talnetra.app.vo.MBFunTempTopic;
import com.talnetra.app.vo.SearchTopicVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchTopicFragment extends Fragment implements XListView.IXListViewListener{
    private View view;
    private SweetAlertDialog pDialog;
    protected TopicAdapter topicAdapter;
    protected XListView listView;
    /**
     * Zero-based page sent with each request; 0 replaces the list and higher values append to it.
     */
    private int page=0;
    private LinearLayout noData;
    private TextView noDataTv;
    private TextView banner;
    private String keyword;
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view   = inflater.inflate(R.layout.fragment_search_list_item, container, false);
		Log.i("1", "onCreateView");
		return view;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("1", "onCreate");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.i("1", "onDestroy");
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Log.i("1", "onViewCreated");
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init must run first because it creates pDialog, listView and topicAdapter, which
		// getTopicList uses, and it reads views from the layout inflated in onCreateView.
		init();
        // Requires an arguments bundle; the keyword goes to the request as stored, with no null
        // check here.
        keyword   = getArguments().getString("keyword");
        getTopicList();
        Log.i("1", "onActivityCreated");
	}
	
    public void refeshData(String mkeyword){
    	// Restarts the search with the new keyword from page 0, so the result replaces the shown
    	// rows.
    	keyword = mkeyword;
    	this.page = 0;
    	getTopicList();
    }
    
	@Override
	public void onResume() {
		super.onResume();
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
        topicAdapter = new TopicAdapter(getActivity());
        listView.setAdapter(topicAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Runs on every scroll callback, so subscribers get one TopDragEvent per callback,
				// carrying whether the list is at its top.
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
     * 获取话题列表
     */
    protected void getTopicList(){
        // The dialog is not cancelable, so it stays until onSuccess or onFailure dismisses it.
        pDialog.show();
        RestHttpClient.searchTopic(keyword,page,new OnJsonResultListener<SearchTopicVo>() {

            @Override
            public void onSuccess(SearchTopicVo mvo) {
                stopRefresh();
                pDialog.dismiss();
                List<MBFunTempTopic> data = new ArrayList<MBFunTempTopic>();
                if(mvo!=null){
                	// With both arrays empty the method stops here: page 0 empties the adapter,
                	// later pages show the toast that nothing more is left, and noData keeps its
                	// previous visibility.
                	if((mvo.list==null||mvo.list.length==0)&&(mvo.hotlist==null||mvo.hotlist.length==0)){
                		if(page==0){
                			topicAdapter.removeAll();
                		}else{
                			Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
                		}
                		return;
                	}
                	// With no direct matches the hot list fills the page, and the notice asks the
                	// user to search again above the recommendations.
                	if(mvo.list==null||mvo.list.length==0){
                        List<MBFunTempTopic> hotlistv = (List<MBFunTempTopic>)UUtil.objectListToArray(mvo.hotlist);
                        data.addAll(hotlistv);
                		noData.setVisibility(View.VISIBLE);
                		noDataTv.setText("抱歉，没有找到相关的话题,请重新搜索");
                		banner.setText("热门搭配推荐");
                	}else{
                		List<MBFunTempTopic> mdata = (List<MBFunTempTopic>)UUtil.objectListToArray(mvo.list);
                		data.addAll(mdata);
                		noData.setVisibility(View.GONE);
                	}
                	// This covers a chosen array that converts to no items; the branch below still
                	// runs, so page 0 also gets setData with the empty list.
                	if(data.size()==0){
                		if(page==0){
                			topicAdapter.removeAll();
                		}else{
                			Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
                		}
                	}
                	// For example, page 0 with 8 topics shows exactly those 8, and page 1 with 8
                	// more shows 16.
                	if(page==0){
                		topicAdapter.setData(data);
                	}else{
                		topicAdapter.addDatas(data);
                	}
                	
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            	// The dialog is dismissed and both pull states are ended so the list can be pulled
            	// again, and the page value is left as it is.
            	pDialog.dismiss();
                stopRefresh();
                ErrorMessages.reportError(getActivity(), errorCode, msg);
            }
        }); 
    }
    
    protected void stopRefresh() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }
    
    @Override
    public void onRefresh() {
    	this.page = 0;
    	getTopicList();
    }

    @Override
    public void onLoadMore() {
        // The counter is raised before the request, for example 0 to 1 on the first load-more.
        page++;
        getTopicList();
    }
    
    protected class TopicAdapter extends UBaseListAdapter{

        public TopicAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
        	// A new TopicItemView is built for every position, and the recycled view argument is
        	// not used.
        	TopicItemView topicItemView = new TopicItemView(getActivity(),null);
        	topicItemView.deliver(getItem(position));
        	return topicItemView;
        }
    }
}
