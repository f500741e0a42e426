/*
 * Shows single-product search results for a keyword in a multi-column pull-to-refresh list,
 * fetched page by page through RestHttpClient.searchSigleProduct. onActivityCreated sets up the
 * views and requests page 0; refeshData and onRefresh restart at page 0, while onLoadMore advances
 * the page. A page-0 result replaces the adapter contents and later pages append. The hot list is
 * shown under a no-data notice when there are no direct matches. Null keywords are turned into
 * empty strings before any request is sent.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.item.ItemListItemView;
import com.talnetra.app.vo.ClsInfo;
import com.talnetra.app.vo.SearchProductVo;
import com.talnetra.www.R;

import java.util.ArrayList;
import java.util.List;

public class SearchProductFragment extends Fragment implements MultiColumnPullToRefreshListView.IXListViewListener{
    private View view;
    private SweetAlertDialog pDialog;
    protected ProductAdapter productAdapter;
    protected MultiColumnPullToRefreshListView listView;
    /**
     * Zero-based page sent with each request; onFailure lowers it again after a failed load-more.
     */
    private int page=0;
    private LinearLayout noData;
    private TextView noDataTv;
    private TextView banner;
    private String keyword;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view   = inflater.inflate(R.layout.u_activity_fragment, container, false);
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
		init();
		// init has already read and normalized the keyword; it is read again here with the same
		// null handling.
		keyword   = getArguments().getString("keyword");
		if(keyword==null){
			keyword = "";
		}
        getProductList();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
    public void refeshData(String mkeyword){
    	this.page = 0;
    	// Restarts from page 0 with the new keyword, so the result replaces the shown rows.
    	keyword = mkeyword;
    	if(keyword==null){
			keyword = "";
		}
    	getProductList();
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
        
        // Requires an arguments bundle on the fragment.
        keyword   = getArguments().getString("keyword");
        noData  = (LinearLayout) view.findViewById(R.id.noLayout);
        noDataTv= (TextView) view.findViewById(R.id.noDataTv);
        banner  = (TextView) view.findViewById(R.id.banner);
        if(keyword==null){
			keyword = "";
		}
        listView = (MultiColumnPullToRefreshListView) view.findViewById(R.id.list_view);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        productAdapter = new ProductAdapter(getActivity());
        listView.setAdapter(productAdapter);
        
        // topBtn scrolls the list back to its first row with no offset.
        getView().findViewById(R.id.topBtn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listView.setSelectionFromTop(0, 0);
			}
		});
    }
    

    /**
     * 获取单品列表
     */
    protected void getProductList(){
        // The non-cancelable dialog stays until one of the callbacks dismisses it.
        pDialog.show();
        RestHttpClient.searchSigleProduct(keyword,page, new OnJsonResultListener<SearchProductVo>() {

            @Override
            public void onSuccess(SearchProductVo mvo) {
                stopRefresh();
                pDialog.dismiss();
                List<ClsInfo> data = new ArrayList<ClsInfo>();
                if(mvo!=null){
                	// When both arrays are empty nothing else runs: page 0 empties the adapter,
                	// later pages show the toast that nothing more is left, and noData keeps its
                	// previous visibility.
                	if((mvo.list==null||mvo.list.length==0)&&(mvo.hotlist==null||mvo.hotlist.length==0)){
                		if(page==0){
                			productAdapter.removeAll();
                		}else{
                			Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
                		}
                		return;
                	}
                	// The hot list is a fallback for no direct matches: the notice asks the user
                	// to search again and the banner heads the recommendations.
                	if(mvo.list==null||mvo.list.length==0){
                        List<ClsInfo> hotlistv = (List<ClsInfo>)UUtil.objectListToArray(mvo.hotlist);
                        data.addAll(hotlistv);
                		noData.setVisibility(View.VISIBLE);
                		noDataTv.setText("抱歉，没有找到相关的单品,请重新搜索");
                		banner.setText("热门搭配推荐");
                	}else{
                		List<ClsInfo> mdata = (List<ClsInfo>)UUtil.objectListToArray(mvo.list);
                		data.addAll(mdata);
                		noData.setVisibility(View.GONE);
                	}
                	// This covers the case where the chosen array converts to no items; the branch
                	// below still runs, so page 0 also gets setData with the empty list.
                	if(data.size()==0){
                		if(page==0){
                			productAdapter.removeAll();
                		}else{
                			Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
                		}
                	}
                	// Page 0 replaces the adapter contents and later pages append. A failed load
                	// undoes the page increment made in onLoadMore.
                	if(page==0){
                		productAdapter.setData(data);
                	}else{
                		productAdapter.addDatas(data);
                	}
                	
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                stopRefresh();
                pDialog.dismiss();
                // Example: a load-more raised page from 2 to 3; on failure it drops back to 2,
                // while page 0 is never lowered below 0.
                if(page>0){
                	page--;
                }
                ErrorMessages.reportError(getActivity(), errorCode, msg);
            }
        }); 
    }
    
    @Override
    public void onRefresh() {
    	this.page = 0;
    	getProductList();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request; a failed load-more lowers it again so the next
        // try asks for the same page.
        page++;
        getProductList();
    }
    
    protected void stopRefresh() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }

    protected class ProductAdapter extends UBaseListAdapter{

        public ProductAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
        	// A new row view is built for every position, and the recycled view argument is not
        	// used.
        	ClsInfo clsInfo = (ClsInfo)getItem(position);
        	ItemListItemView item = new ItemListItemView(getActivity(), null);
        	item.setData(clsInfo);
            return item;
        }
    }
}
