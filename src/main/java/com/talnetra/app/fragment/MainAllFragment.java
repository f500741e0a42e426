/*
 * Shows a paged, pull-to-refresh list of collocation entries fetched from the server, mixing
 * ordinary entries with banner-style entries. onActivityCreated wires the list, adapter and
 * back-to-top button, then starts a refresh. The list's onRefresh and onLoadMore callbacks reset
 * or advance the shared page counter and call getCollocationList. Its response replaces the
 * adapter data on page 0 and appends it on later pages. The same counter decides whether the
 * back-to-top button shows, and refreshData lets outside callers trigger the same reload as a
 * pull.
 */
package com.talnetra.app.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.interfaces.IRefresh;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.proxy.UserProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.item.OneCollocationItemView;
import com.talnetra.app.view.ui.AdvertisingView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;

import java.util.List;

/**
 * @说明 全部
 */
public class MainAllFragment extends Fragment implements XListView.IXListViewListener, IRefresh {
	/**
	 * Root view kept from onCreateView; init looks up its children through it, so it must be set
	 * before onActivityCreated runs.
	 */
	private View view;
	
	protected XListView listView;
	protected FocusOnAdapter focusOnAdapter;
	private ImageView topBtn;
	
	//页码
	private int page = 0;
	
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.u_fragment_main_all, container, false);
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
		// init must run first so the listener and adapter are attached before the list starts
		// refreshing.
		listView.startRefresh();
	}
	
	@Override
	public void refreshData() {
		onRefresh();
	}
	
	private void init() {
		listView = (XListView) view.findViewById(R.id.list_view);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		
		focusOnAdapter = new FocusOnAdapter(getActivity());
		listView.setAdapter(focusOnAdapter);
		
		topBtn = (ImageView) view.findViewById(R.id.topBtn);
		topBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				listView.setSelection(0);
			}
		});
		// page is still 0 here, so the button starts hidden.
		isHide();
	}
	
	private void isHide(){
		// Pages 0 and 1 hide the button; after two load-mores page is 2 and it becomes visible.
		if(page < 2){
			topBtn.setVisibility(View.GONE);
		}else{
			topBtn.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 获取全部搭配列表
	 * */
	protected void getCollocationList() {
		// The callbacks read page when the response arrives, not when the request was sent.
		RestHttpClient.getCollocationList(page, UserProxy.getToken(), new OnJsonResultListener<MBFunTempBannerVo[]>() {

			@Override
			public void onSuccess(MBFunTempBannerVo[] input) {
				stopRefresh();
				// A null response is handled the same as an empty array.
				if(null != input && input.length > 0){
					List list = UUtil.objectListToArray(input);
					if(page == 0){
						focusOnAdapter.setData(list);
					}else{
						focusOnAdapter.addDatas(list);
					}
				}else{
					// An empty first page clears stale rows; an empty later page keeps the list
					// and only shows a "nothing more" toast.
					if(page == 0){
						focusOnAdapter.removeAll();
					}else{
						Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onFailure(int errorCode,String msg) {
				stopRefresh();
				// Undoes the increment from onLoadMore so the next load-more asks for the same
				// page; page 0 is never decremented below zero.
				if(page > 0){
					page--;
				}
				ErrorMessages.reportError(getActivity(), errorCode, msg);
			}
		});
	}
	
	
	/**
	 * Both states are ended because one callback serves both pull-to-refresh and load-more.
	 */
	protected void stopRefresh(){
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		page = 0;
		isHide();
		getCollocationList();
	}
	@Override
	public void onLoadMore() {
		// Rolled back on failure; not rolled back on an empty page.
		page++;
		isHide();
		getCollocationList();
	}
	
	/**
	 * Holders are stored in each row's tag so recycled rows can be rebound without a new view.
	 */
	static class FocusOnViewHolder {
		public OneCollocationItemView itemView;
	}
	
	static class AdvertisingViewHolder {
		public AdvertisingView itemView;
	}
	
	/** 适配器 **/
	protected class FocusOnAdapter extends UBaseListAdapter {

		public FocusOnAdapter(Context context) {
			super(context);
		}
		
		public int getItemViewType(int position){
			MBFunTempBannerVo oneCollocationVo = (MBFunTempBannerVo) getItem(position);
			// A non-null, non-zero show_type selects the advertising layout (type 1); null or 0
			// selects the collocation layout (type 0).
			if(oneCollocationVo.show_type != null && oneCollocationVo.show_type.intValue() != 0){
				return 1;
			}else{
				return 0;
			}
		}
		
		public int getViewTypeCount(){
			// Must match the 0 and 1 returned above; the list only hands back a convertView of the
			// same type, which keeps the holder casts in getView valid.
			return 2;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			MBFunTempBannerVo oneCollocationVo = (MBFunTempBannerVo) getItem(position);
			int type = getItemViewType(position);
			// New row: build the view for its type, bind the data and attach the holder as its
			// tag.
			if(convertView == null){
				switch (type) {
					case 0 :
						FocusOnViewHolder viewHolder = new FocusOnViewHolder();
						view = new OneCollocationItemView(getActivity(), null);
						viewHolder.itemView = (OneCollocationItemView) view;
						viewHolder.itemView.setData(oneCollocationVo);
						view.setTag(viewHolder);
						break;
					case 1 :
						AdvertisingViewHolder advertisingHolder = new AdvertisingViewHolder();
						view = new AdvertisingView(getActivity(), null);
						advertisingHolder.itemView = (AdvertisingView) view;
						advertisingHolder.itemView.setData(oneCollocationVo);
						view.setTag(advertisingHolder);
						break;
				}
			}else{
				switch (type) {
					case 0 :
						view = convertView;
						FocusOnViewHolder viewHolder = (FocusOnViewHolder) view.getTag();
						// The recycled collocation view is cleared before rebinding; the
						// advertising view is rebound directly.
						viewHolder.itemView.removeAll();
						viewHolder.itemView.setData(oneCollocationVo);
						break;
					case 1 : 
						view = convertView;
						AdvertisingViewHolder advertisingHolder = (AdvertisingViewHolder) view.getTag();
						advertisingHolder.itemView.setData(oneCollocationVo);
						break;
				}
			}
			// type is only ever 0 or 1, so one of the branches above has set view.
			return view;
		}
		
	}

}
