/*
 * Shows a paged, pull-to-refresh, multi-column product list for the template id passed in the
 * "tempId" argument, with four tab buttons for sorting and filtering. Every request goes through
 * getBrandSearchFilte, which reads the shared page, priceId, colorId and sortInfoVo fields. Page 1
 * replaces the adapter data, and later pages append to it. Tab presses and a screening result
 * reset page to 1 before requesting again, while load-more increments it. Each scroll posts a
 * TopDragEvent on the default EventBus saying whether the list is at its top.
 */
package com.talnetra.app.fragment.brand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.activity.brand.BrandItemScreeningActivity;
import com.talnetra.app.adapter.UBaseListAdapter;
import com.talnetra.app.event.TopDragEvent;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.internal.PLA_AbsListView;
import com.talnetra.app.view.item.ItemListItemView;
import com.talnetra.app.vo.ProductClsCommonSearchFilter;
import com.talnetra.app.vo.SortInfoVo;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BrandItemFragment extends Fragment implements MultiColumnPullToRefreshListView.IXListViewListener, View.OnClickListener{

	private MultiColumnPullToRefreshListView listView;
	private BrandItemAdapter mAdapter;
	private String temp_id;
	/**
	 * Page sent with the next request; 1 means the response replaces the list instead of extending
	 * it.
	 */
	private int page = 1;
	/**
	 * Filter ids returned by the screening activity; 0 for both counts as no filter when choosing
	 * the fourth tab's look.
	 */
	private int priceId = 0;
	private int colorId = 0;
	/**
	 * Four tab buttons and labels; only the first three tabs have an underline view.
	 */
	private RelativeLayout[] relativeLayouts = new RelativeLayout[4];
	private TextView[] textViews = new TextView[4];
	private View[] views = new View[3];
	private ImageView topBtn;
	/**
	 * Sort settings sent with every request; the first tab replaces it with a fresh instance.
	 */
	private SortInfoVo sortInfoVo;
	/**
	 * Toggle for the third tab: true means the next press sorts with desc=1, false means desc=0.
	 */
	private boolean priceIsClick = true;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.u_fragment_brand_item, container, false);
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		listView = (MultiColumnPullToRefreshListView) view.findViewById(R.id.list_view);
		topBtn = (ImageView) view.findViewById(R.id.topBtn);
		
		relativeLayouts[0] = (RelativeLayout) view.findViewById(R.id.icon_btn1);
		relativeLayouts[1] = (RelativeLayout) view.findViewById(R.id.icon_btn2);
		relativeLayouts[2] = (RelativeLayout) view.findViewById(R.id.icon_btn3);
		relativeLayouts[3] = (RelativeLayout) view.findViewById(R.id.icon_btn4);
		textViews[0] = (TextView) view.findViewById(R.id.icon_txt1);
		textViews[1] = (TextView) view.findViewById(R.id.icon_txt2);
		textViews[2] = (TextView) view.findViewById(R.id.icon_txt3);
		textViews[3] = (TextView) view.findViewById(R.id.icon_txt4);
		views[0] = view.findViewById(R.id.icon_view1);
		views[1] = view.findViewById(R.id.icon_view2);
		views[2] = view.findViewById(R.id.icon_view3);
		
		init();
	}
	public void onResume() {
		super.onResume();
	}
	public void onPause() {
		super.onPause();
	}
	
	private void init(){
		// The "tempId" argument must hold a numeric string, because every request parses it with
		// Integer.parseInt.
		this.temp_id=getArguments().getString("tempId");
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		mAdapter=new BrandItemAdapter(getActivity());
		listView.setAdapter(mAdapter);
		topBtn.setOnClickListener(this);
		listView.setOnScrollListener(new PLA_AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
			}
			@Override
			public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				EventBus.getDefault().post(new TopDragEvent(ScrollUtils.isListAtTop(view)));
			}
		});
		for(int i=0;i<relativeLayouts.length;i++){
			relativeLayouts[i].setOnClickListener(this);
		}
		sortInfoVo=new SortInfoVo();
		// Starts with the first tab highlighted, page 1 and default sort settings.
		setTabBtnClick(0);
		getBrandSearchFilte();
	}
	
	private void setTabBtnClick(int index){
		// Only the three underlined tabs are reset, so index must be 0 to 2; the fourth label's
		// colour is handled in onActivityResult.
		for(int i=0;i<3;i++){
			textViews[i].setTextColor(getResources().getColor(R.color.color_1));
			views[i].setVisibility(View.INVISIBLE);
		}
		// The third tab's arrow returns to grey on every tab change; the third-tab click sets its
		// own arrow after calling this method.
		Drawable nav_up=getResources().getDrawable(R.drawable.icon_grey);
		nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
		textViews[2].setCompoundDrawables(null, null, nav_up, null);
		textViews[index].setTextColor(getResources().getColor(R.color.color_3));
		views[index].setVisibility(View.VISIBLE);
		page=1;
	}
	
	private void getBrandSearchFilte(){
		RestHttpClient.getProductClsCommonSearchFilter(null, 0, page, priceId, colorId, Integer.parseInt(temp_id), sortInfoVo, new OnJsonResultListener<List<ProductClsCommonSearchFilter>>() {
			public void onSuccess(List<ProductClsCommonSearchFilter> input) {
				// The refresh and load-more indicators stop before the result is handled, on
				// success and failure alike.
				stopRefresh();
				if(input!=null&&input.size()>0){
					if(page==1){
						mAdapter.setData(input);
					}else{
						mAdapter.addDatas(input);
					}
				}else{
					// An empty first page clears the list, and an empty later page shows a toast.
					// page is not stepped back, so the next load-more asks for the page after it.
					if(page==1){
						mAdapter.removeAll();
					}else{
						Toast.makeText(getActivity(), "已经没有了...", Toast.LENGTH_SHORT).show();
					}
				}
			};
			public void onFailure(int errorCode, String msg) {
				stopRefresh();
				ErrorMessages.reportError(getActivity(), errorCode, msg);
			};
		});
	}
	
	private void isHide(){
		// isHide runs before the request, so after onLoadMore has incremented page the button
		// appears once page reaches 3 (the second load-more), and refresh hides it again.
		if(page>2){
			topBtn.setVisibility(View.VISIBLE);
		}else{
			topBtn.setVisibility(View.INVISIBLE);
		}
	}
	
	protected class BrandItemAdapter extends UBaseListAdapter{
		public BrandItemAdapter(Context context) {
			super(context);
		}

		public View getView(int position, View convertView, ViewGroup viewGroup) {
			ProductClsCommonSearchFilter mProductClsCommonSearchFilter = (ProductClsCommonSearchFilter) getItem(position);
			// Each call builds a new ItemListItemView and fills it from the item at position.
			ItemListItemView mItemListItemView=new ItemListItemView(context, null);
			mItemListItemView.setData(mProductClsCommonSearchFilter);
			return mItemListItemView;
		}
	}

	protected void stopRefresh() {
		listView.stopLoadMore();
		listView.stopRefresh();
	}

	@Override
	public void onRefresh() {
		page=1;
		isHide();
		getBrandSearchFilte();
	}
	@Override
	public void onLoadMore() {
		page++;
		isHide();
		getBrandSearchFilte();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topBtn:
			// Scrolls back to the first row.
			listView.setSelectionFromTop(0, 0);
			break;
		case R.id.icon_btn1:
			priceIsClick=true;
			// The first tab drops all sort settings by replacing sortInfoVo.
			sortInfoVo=new SortInfoVo();
			setTabBtnClick(0);
			getBrandSearchFilte();
			break;
		case R.id.icon_btn2:
			// The second tab sorts with sortFiled 1 and desc 1. Resetting the toggle makes the
			// next third-tab press start at desc=1.
			priceIsClick=true;
			sortInfoVo.sortFiled=1;
			sortInfoVo.desc=1;
			setTabBtnClick(1);
			getBrandSearchFilte();
			break;
		case R.id.icon_btn3:
			// The third tab sorts with sortFiled 3 and alternates desc: the first press gives
			// desc=1 with the down-and-up icon, the next desc=0 with the up-and-down icon.
			// setTabBtnClick runs first so that its grey arrow does not overwrite the icon chosen
			// here.
			sortInfoVo.sortFiled=3;
			setTabBtnClick(2);
			Drawable nav_up;
			if(priceIsClick){
				priceIsClick=false;
				sortInfoVo.desc=1;
				nav_up=getResources().getDrawable(R.drawable.icon_down_and_up);
			}else{
				priceIsClick=true;
				sortInfoVo.desc=0;
				nav_up=getResources().getDrawable(R.drawable.icon_up_and_down);
			}
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
			textViews[2].setCompoundDrawables(null, null, nav_up, null);
			getBrandSearchFilte();
			break;
		case R.id.icon_btn4:
			// Request code 0 is the one onActivityResult handles.
			startActivityForResult(new Intent(getActivity(), BrandItemScreeningActivity.class), 0);
			break;

		default:
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0:
			if(resultCode==Activity.RESULT_OK){
				// On RESULT_OK, data must carry extras; a missing key reads as 0.
				priceId=data.getExtras().getInt("priceId", 0);
				colorId=data.getExtras().getInt("colorId", 0);
				// The icon and highlight change only when some filter is set; if both ids are 0,
				// the fourth tab keeps its previous look.
				if(priceId!=0||colorId!=0){
					Drawable screeningIcon=getResources().getDrawable(R.drawable.icon_screening2);
					screeningIcon.setBounds(0, 0, screeningIcon.getMinimumWidth(), screeningIcon.getMinimumHeight());
					textViews[3].setCompoundDrawables(null, null, screeningIcon, null);
					textViews[3].setTextColor(getResources().getColor(R.color.color_3));
				}
				// A screening result restarts at page 1 and keeps the current sort settings.
				page=1;
				getBrandSearchFilte();
			}
			break;

		default:
			break;
		}
	}
}
