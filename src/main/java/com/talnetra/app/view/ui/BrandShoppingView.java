/*
 * Shows a paged, pull-to-refresh multi-column list of one brand's products and reruns the search
 * when the brand or the color and price filters change. deliver supplies the brand code and
 * EventBus events set color and price. Every path ends in getBrandSearchFilte, which sends
 * pageIndex, the shared filterVo and the brand code to ApiClient with a ProductSearchCallback.
 * pageIndex goes back to 1 on refresh and on filter changes, and grows by one on each load-more.
 * The view is registered with the default EventBus only while it is attached to a window.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.payload.ItemPayload;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.ProductFilterVo;

import de.greenrobot.event.EventBus;

public class BrandShoppingView  extends LinearLayout implements View.OnClickListener,ResponseSink,PullToRefreshListener{
	private Handler handler; 
	public ProductFilterVo filterVo;
	private RelativeLayout emptyContainer;
	MultiColumnPullToRefreshListView listView;
	MessageDialogView emptyView;
	View backToTopButton;
	BrandProductAdapter adapter;
	/**
	 * 1-based page number sent with each search.
	 */
	public int pageIndex = 1;
	private TextView titleView;
	private String brandCode;
	public BrandShoppingView(Context context){
		this(context,null);
	}
	public BrandShoppingView(Context context, AttributeSet attrs){
		this(context,attrs,0);
	}
	public BrandShoppingView(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		initView();
	}
	
	
	private void initView(){
		LayoutInflater.from(getContext()).inflate(R.layout.brand_shopping_view, this);
		titleView = (TextView)findViewById(R.id.title);
		
		listView = (MultiColumnPullToRefreshListView)findViewById(R.id.list);
		emptyContainer = (RelativeLayout)findViewById(R.id.empty_view);
		emptyView = new MessageDialogView(getContext(), emptyContainer);
		emptyView.setVisibility(View.GONE);
		backToTopButton = findViewById(R.id.backtotop_button);
		backToTopButton.setOnClickListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setPullToRefreshListener(this);
		adapter = new BrandProductAdapter(this, getContext());
		listView.setListAdapter(adapter);
		listView.setScrollListener(new ListScrollListener(this));
		// Default sort used by every search until these fields are changed.
		filterVo = new ProductFilterVo();
		filterVo.sortType = "-1";
		filterVo.sortField = "3";
	}
	
	/**
	 * Recreates the message view if it is null, otherwise just shows it, then fills it with the
	 * empty-state text and the empty-list icon.
	 */
	final void showEmptyView() {
		if (emptyView == null) {
			emptyView = new MessageDialogView(getContext(), emptyContainer);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
		emptyView.showWithImage("暂无相关品牌单品信息", R.drawable.icon_list_empty);
	} 
	
	
	private void getBrandSearchFilte(){
		ApiClient.searchProductsByFilter(pageIndex, filterVo,brandCode,new ProductSearchCallback(this));

	}
	

	protected void resetList() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}
	@Override
	public void bindHandler(Handler handler){
		this.handler = handler;
	}
	
	@Override
	public void deliver(Object data) {
		
		// Only a non-null value that differs from the current filterVo.brand is taken, so
		// delivering the same brand again starts no new refresh; the value must be a String or the
		// cast fails.
		if (data != null && !data.equals(filterVo.brand)) {
			brandCode=(String) data;
			filterVo.brand = brandCode;
			listView.startRefresh();
	}
	}
	
	public void showEmptyState() {
		if(emptyView==null){
			new MessageDialogView(getContext(), emptyContainer);
		}else{
			emptyView.setVisibility(View.VISIBLE);
		}
		listView.setVisibility(View.GONE);
		emptyView.actionButton.setVisibility(View.VISIBLE);
		emptyView.setActionListener(new EmptyActionListener(this));
	}
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
			EventBus.getDefault().register(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backtotop_button:
			// Jumps to the first item with no offset and hides the button.
			listView.setSelectionFromTop(0, 0);
			backToTopButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
			EventBus.getDefault().unregister(this);
	}
	
	/**
	 * The onEventMainThread name makes the default EventBus deliver ItemPayload posts on the main
	 * thread, so this can touch views. A missing colorId or priceId resets that filter to "0", so
	 * a payload with neither clears both.
	 */
	public void onEventMainThread(ItemPayload payload){
		if (payload != null) {
			if (payload.get("colorId") != null) {
				filterVo.color= (String) payload.get("colorId");
			}else {
				filterVo.color="0";
			}
			
			if (payload.get("priceId")!=null) {
				filterVo.priceRange = (String) payload.get("priceId");
			}else {
				filterVo.priceRange="0";
			}

			Drawable nav_up=getResources().getDrawable(R.drawable.icon_top_screen_normal);
			nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());


			// Every filter combination, including both filters at "0", restarts the search from
			// page 1.
			if (filterVo.color.equals("0") && filterVo.priceRange.equals("0")) {
				Drawable nav_up1=getResources().getDrawable(R.drawable.icon_top_screen_selected);
				nav_up1.setBounds(0, 0, nav_up1.getMinimumWidth(), nav_up1.getMinimumHeight());
				pageIndex = 1;
				getBrandSearchFilte();

			}else {
				pageIndex = 1;
				getBrandSearchFilte();
			}
		}
	}
	
	@Override
	public void onLoadMore() {
		// Moves to the next page; for example, after a refresh at page 1, three load-mores request
		// pages 2, 3 and 4 with the same filterVo.
		pageIndex++;
		getBrandSearchFilte();
	}
	
	@Override
	public void onRefresh() {
		if (listView != null) {
			// Turns off the list's end-of-data hint before the reload starts.
			listView.setPullEndShowHint(false);
		}
		pageIndex = 1;
		getBrandSearchFilte();
		
		
	}
}
