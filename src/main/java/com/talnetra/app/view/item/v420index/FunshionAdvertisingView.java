/*
 * Shows a looping image carousel with dots and a title line. deliver stores the list, and
 * populateViews builds n+2 pages: a copy of the last item, the n items, then a copy of the first,
 * so swiping past either end lands on a copy. onPageSelected maps a copy back to its real page in
 * 1..n and sets needsReset, and onPageScrollStateChanged jumps there without animation once the
 * pager is idle. A single-thread scheduler runs FunshionAutoScrollTask every three seconds; it is
 * replaced on each delivery, stopped on detach and restarted on attach.
 */
package com.talnetra.app.view.item.v420index;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 	首页无缝轮播运营广告
 */
public class FunshionAdvertisingView extends LinearLayout implements ResponseSink, OnPageChangeListener{
	
	/** 滚动条 */
	ViewPager viewPager;
	List<IndexModuleDatasVo> datas;
	ArrayList<View> pageViews;
	
	/**
	 * Pager index of the real page on screen, kept in 1..n; indices 0 and n+1 hold the copies.
	 */
	protected int currentPage = 1;
	protected boolean userScrolling = false;
	/**
	 * Starts at 1 and is set to 0 in onPageScrollStateChanged when a drag begins.
	 */
	int skipTicks = 1;
	/**
	 * Set when a page is selected and cleared when the pager next goes idle and snaps to
	 * currentPage.
	 */
	protected boolean needsReset = false;
	Handler handler = new FunshionAutoScrollHandler(this);
	private ScheduledExecutorService scheduler;
	private ViewGroup dotContainer;
	/**
	 * 0-based index of the highlighted child in dotContainer, which is currentPage - 1 after each
	 * selection.
	 */
	protected int currentDot;
	private TextView titleView;

	public FunshionAdvertisingView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.item_funshion_advertising_view, this);
		initViews();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		dotContainer = (ViewGroup) findViewById(R.id.indexBannerDot);
		titleView = (TextView) findViewById(R.id.adsTitle);
		titleView.setVisibility(View.VISIBLE);
	}

	protected void populateViews() {
		pageViews = new ArrayList<View>();
		dotContainer.removeAllViews();
		currentDot = 0;
		// Both indices are reset because pages and dots are rebuilt from scratch, and page 1 is
		// the first real item.
		currentPage = 1;
		// add the last view at the first. (duplicate);
		createPage(datas.size() - 1);
		// add all the views.
		for (int i = 0; i < datas.size(); i++){
			// Pages and dots are built in step, so dot i matches pager index i + 1.
			createPage(i);
			addDot(i);
		}
		// add the first view at the last. (duplicate);
		createPage(0);
		// Runs only after pageViews is complete, because the adapter is created there and the
		// pager is moved to currentPage.
		setupPager();
		// The title starts with item 0, matching the first dot, which addDot highlights.
		titleView.setText(datas.get(0).title);
	}

	protected void createPage(int i) {
		ImageView page = new ImageView(getContext());
		pageViews.add(page);
		// Banner height is 436 scaled by AppConfig.screenScale. For example, a scale of 1.5 gives
		// 654 pixels, used for both the thumbnail request and the pager size.
		int height = (int) (436 * AppConfig.screenScale);
		String url = UUtil.getThumbUrl(AppConfig.screenWidth, height, datas.get(i).img);
		ImageLoader.getInstance().displayImage(url, page, AppConfig.bannerImageOptions);
		page.setAdjustViewBounds(true);
		page.setScaleType(ImageView.ScaleType.FIT_XY);
		// The listener gets the data index i, not the pager index, so each copy behaves like its
		// original item.
		page.setOnClickListener(new FunshionItemClickListener(this, i));
		// The pager size is set again on every page build, with the screen width and the height
		// computed above.
		ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
		lp.width = AppConfig.screenWidth;
		lp.height = height;
		viewPager.setLayoutParams(lp);
	}

	@Override
	public void bindHandler(Handler handler) {
	}


	/** 返回首页模块列表 */
	@Override
	@SuppressWarnings("unchecked")
	public void deliver(Object t) {
		// Only null is filtered here. populateViews needs at least one item, because it first
		// builds a page from datas.get(size - 1).
		if(t != null){
			datas = (List<IndexModuleDatasVo>) t;
			populateViews();
		}
	}
	
	protected void setupPager(){
		AdvertisingPagerAdapter pagerAdapter = new AdvertisingPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// Passing false jumps straight to page 1 without animation, past the leading copy.
		viewPager.setCurrentItem(currentPage, false);		
		// A new scheduler is created on every delivery, and the previous one is shut down first.
		if(scheduler != null){
			scheduler.shutdownNow();
		}
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// The first tick comes after 1 second, then one every 3 seconds.
		scheduler.scheduleAtFixedRate(new FunshionAutoScrollTask(this), 1, 3, TimeUnit.SECONDS);
	}
	
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// At idle, a pending reset moves the pager from a copy to its real page without animation,
		// so the jump is not seen.
		if(arg0 == ViewPager.SCROLL_STATE_IDLE){
			if(needsReset){
				needsReset = false;
				viewPager.setCurrentItem(currentPage, false);
			}
		}else{
			// 1 is ViewPager.SCROLL_STATE_DRAGGING. Settling clears userScrolling, while skipTicks
			// stays at 0.
			if(1 == arg0){ //手动滚动
				userScrolling = true;
				skipTicks = 0;
			}else{
				userScrolling = false;
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts auto-scroll after a detach, but only once data exists; before the first deliver
		// nothing is scheduled.
		if(datas != null && (scheduler == null || scheduler.isShutdown())){
			scheduler = Executors.newSingleThreadScheduledExecutor();
			scheduler.scheduleAtFixedRate(new FunshionAutoScrollTask(this), 1, 3, TimeUnit.SECONDS);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if(scheduler != null){
			scheduler.shutdownNow();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onPageSelected(int arg0) {
		needsReset = true;
		// With n items, index n+1 (copy of the first) maps to 1 and index 0 (copy of the last)
		// maps to n. For example, with n = 3, swiping from 3 to 4 sets currentPage to 1, and at
		// idle the pager jumps to 1.
		if(arg0 > datas.size()){
			currentPage = 1;
		}else if(arg0 < 1){
			currentPage = datas.size();
		}else{
			currentPage = arg0;
		}
		setCurrentDot(currentPage);
	}
	
	
	protected void addDot(int position){
		TextView dot = new TextView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UUtil.dpToPx(getContext(), 20f), UUtil.dpToPx(getContext(), 2f));
		// The horizontal margins of 5 are raw pixels, while the size and bottom margin go through
		// dpToPx.
		params.setMargins(5, 0, 5, UUtil.dpToPx(getContext(), 20f));
		dot.setLayoutParams(params);
		dot.setBackgroundResource(R.color.banner_dot_unselected);		
		if(position == 0){
			dot.setBackgroundResource(R.color.banner_dot_selected);
		}
		dotContainer.addView(dot);
	}
	
	
	protected void setCurrentDot(int page){
		// Converts pager index 1..n to dot index 0..n-1, so page 1 is dot 0.
		page = page - 1;
		if(page < 0 || page > (pageViews.size() - 1)){
			return;
		}
		
		// Returning when the dot is unchanged skips recoloring and resetting the title.
		if(currentDot == page){
			return ;
		}
		
		if(null != datas){
			// The title comes from the real item at the dot index.
			titleView.setText(datas.get(page).title);
		}
		
		View dot = dotContainer.getChildAt(page);
		dot.setBackgroundResource(R.color.banner_dot_selected);
		// The old dot is cleared after the new one is set; equal indices already returned above.
		View current = dotContainer.getChildAt(currentDot);
		current.setBackgroundResource(R.color.banner_dot_unselected);
		currentDot = page;
	}
}
