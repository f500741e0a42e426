/*
 * Looping image carousel with dot indicators, fed a list of items through deliver. populateViews
 * builds n+2 ImageViews (a copy of the last, the n items, a copy of the first), served by
 * ImagePagerAdapter. onPageSelected maps any copy back into 1..n, and at the next idle state the
 * pager jumps there without animation. AutoScrollTask runs every three seconds on a single-thread
 * scheduler, advances currentPage and posts to AutoScrollHandler, which moves the pager on the
 * handler's thread. userScrolling pauses auto-scroll during a drag, and skipTicks makes it skip
 * one tick afterwards.
 */
package com.talnetra.app.view.item.v420index;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
 *	轮播运营广告
 */
public class IndexMoreAdvertisingView extends LinearLayout implements ResponseSink, OnPageChangeListener {
	
	/** 滚动条 */
	ViewPager viewPager;
	List<IndexModuleDatasVo> datas;
	ArrayList<View> pageViews;
	
	/**
	 * Pager index of the real page shown, in 1..n. AutoScrollTask increments it modulo
	 * pageViews.size(), and AutoScrollHandler scrolls to it.
	 */
	protected int currentPage = 1;
	/**
	 * True while the user drags; AutoScrollTask does nothing while it is set.
	 */
	protected boolean userScrolling = false;
	/**
	 * A drag sets this to 0, and AutoScrollTask then spends one tick setting it back to 1 instead
	 * of advancing.
	 */
	int skipTicks = 1;
	/**
	 * Set on each selection and cleared when the pager next goes idle.
	 */
	protected boolean needsReset = false;
	/**
	 * Handler() binds to the Looper of the thread that constructs this view, so the scroll runs
	 * there and not on the scheduler thread.
	 */
	Handler handler = new AutoScrollHandler(this);
	private ScheduledExecutorService scheduler;
	private ViewGroup dotContainer;
	/**
	 * 0-based index of the highlighted dot, which is currentPage - 1 after each selection.
	 */
	protected int currentDot;

	public IndexMoreAdvertisingView(Context context) {
		super(context);
		LayoutInflater.from(getContext()).inflate(R.layout.item_index_advertising_banner, this);
		initViews();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		dotContainer = (ViewGroup) findViewById(R.id.indexBannerDot);
	}

	protected void populateViews() {
		pageViews = new ArrayList<View>();
		dotContainer.removeAllViews();
		currentDot = 0;
		// Page 1 is the first real item; index 0 is the copy of the last.
		currentPage = 1;
		// add the last view at the first. (duplicate);
		createPage(datas.size() - 1);
		// add all the views.
		for (int i = 0; i < datas.size(); i++){
			// Dot i belongs to pager index i + 1.
			createPage(i);
			addDot(i);
		}
		// add the first view at the last. (duplicate);
		createPage(0);
		// Each call replaces the scheduler; setupPager shuts down the previous one.
		setupPager();
	}

	protected void createPage(int i) {
		ImageView page = new ImageView(getContext());
		pageViews.add(page);
		// 370 scaled by screenScale; for example, 2.0 gives 740 px for both the thumbnail request
		// and the pager height.
		int height = (int) (370 * AppConfig.screenScale);
		String url = UUtil.getThumbUrl(AppConfig.screenWidth, height, datas.get(i).img);
		ImageLoader.getInstance().displayImage(url, page, AppConfig.bannerImageOptions);
		page.setAdjustViewBounds(true);
		page.setScaleType(ImageView.ScaleType.FIT_XY);
		// The listener gets the data index i, so each copy behaves like its original item.
		page.setOnClickListener(new MoreBannerClickListener(this, i));
		ViewGroup.LayoutParams lp = viewPager.getLayoutParams();
		lp.width = AppConfig.screenWidth;
		lp.height = height;
		viewPager.setLayoutParams(lp);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only a scheduler that onDetachedFromWindow stopped. If deliver has never run,
		// scheduler is null and nothing starts.
		if (scheduler != null && scheduler.isShutdown()) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
			scheduler.scheduleAtFixedRate(new AutoScrollTask(this), 3, 3, TimeUnit.SECONDS);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (scheduler != null) {
			// Stops the ticks while the view is off screen; shutdownNow also interrupts a running
			// tick.
			scheduler.shutdownNow();
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void bindHandler(Handler handler) {
	}


	/** 返回首页模块列表 */
	@Override
	@SuppressWarnings("unchecked")
	public void deliver(Object t) {
		// Null and empty lists are ignored and the current pages stay. populateViews needs at
		// least one item.
		if(t != null && !((List<?>) t).isEmpty()){
			datas = (List<IndexModuleDatasVo>) t;
			populateViews();
		}
	}
	
	protected void setupPager(){
		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		// Passing false jumps straight to page 1 without animation.
		viewPager.setCurrentItem(currentPage, false);		
		if (scheduler != null) {
			scheduler.shutdownNow();
		}
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// Both the first delay and the period are 3 seconds.
		scheduler.scheduleAtFixedRate(new AutoScrollTask(this), 3, 3, TimeUnit.SECONDS);
	}
	
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		// At idle, a pending reset moves the pager from a copy to its real page without animation.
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
	public void onPageSelected(int arg0) {
		needsReset = true;
		// For example, with n = 4, auto-scroll from 4 sets currentPage to 5 (5 % 6), the handler
		// scrolls to the copy at 5, this maps it to 1, and at idle the pager jumps to 1. Index 0
		// maps to 4 the same way.
		if(arg0 > datas.size()){
			currentPage = 1;
		}else if(arg0 < 1){
			currentPage = datas.size();
		}else{
			currentPage = arg0;
		}
		setCurrentDot(currentPage);
	}
	
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) 
	protected void addDot(int position){
		ImageView dot = new ImageView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UUtil.dpToPx(getContext(), 20f), UUtil.dpToPx(getContext(), 2f));
		// The horizontal margins of 5 are raw pixels.
		params.setMargins(5, 0, 5, 0);
		dot.setLayoutParams(params);
		ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.msg_num_bg));
		// Every dot uses the same colour: alpha 255 for the first dot and 127 for the others.
		if(position == 0){
			cd.setAlpha(255);
		}else{
			cd.setAlpha(127);
		}
		dot.setBackground(cd);
		dotContainer.addView(dot);
	}
	
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected void setCurrentDot(int page){
		// Converts pager index 1..n to dot index 0..n-1.
		page = page - 1;
		if(page < 0 || page > (pageViews.size() - 1)){
			return;
		}
		
		// Returning when the dot is unchanged skips the recolor.
		if(currentDot == page){
			return ;
		}
		
		ColorDrawable selected = new ColorDrawable(getResources().getColor(R.color.msg_num_bg));
		ColorDrawable unselected = new ColorDrawable(getResources().getColor(R.color.msg_num_bg));
		unselected.setAlpha(127);
		selected.setAlpha(255);
		View dot = dotContainer.getChildAt(page);
		dot.setBackground(selected);
		View current = dotContainer.getChildAt(currentDot);
		current.setBackground(unselected);
		currentDot = page;
	}
}
