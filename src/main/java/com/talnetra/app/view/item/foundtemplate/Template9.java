/*
 * Shows a section with a title row, optional banners and an auto-scrolling ViewPager of at most
 * five products taken from the first config entry. deliver fills products and calls setupPager.
 * setupPager builds the page list with a wrapped copy at each end, adds one dot per product, and
 * starts a single-thread scheduler that runs AutoScrollTask every 5 seconds. The page callbacks
 * keep currentPage on a real page, and the attach and detach callbacks restart and stop the
 * scheduler.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.FavoriteProductVo;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Template9 extends LinearLayout implements OnPageChangeListener,ResponseSink{
	
	private TextView titleView;
	private LinearLayout bannerLayout;
	private ViewGroup dotContainer;
	private LinearLayout clickLayout;
	private FoundLayoutV2Vo layoutVo;
	/**
	 * For N products, page 0 holds the last product, pages 1 to N hold products 0 to N-1, and page
	 * N+1 holds the first product again.
	 */
	ViewPager viewPager;
	private ScheduledExecutorService scheduler;

	
	private List<FavoriteProductVo> products;
	ArrayList<View> pageViews;
	private int currentDot;
	/**标记viewpager滑动状态*/
	private boolean pageChanged = false;
	/**viewpager当前页下标*/
	int currentPage = 1;
	
	public Template9(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.foundlist_template9, this);
		initViews();
	}
	private void initViews(){
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		dotContainer = (ViewGroup)findViewById(R.id.dotlayout);
		titleView = (TextView)findViewById(R.id.timetext);
		bannerLayout = (LinearLayout)findViewById(R.id.banner_layout);
		clickLayout = (LinearLayout)findViewById(R.id.titlelayout);
		clickLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// Navigates to the first config entry's link; does nothing until deliver has
				// supplied a non-empty config.
				if (layoutVo == null || layoutVo.config == null || layoutVo.config.length == 0) {
					return;
				}
				IntentNavigator.navigateLini(getContext(),layoutVo.config[0].link_href);
			}
		});
	}
	private void addPage(int productCount){
		// Each page is a SeckillProductView given the first config entry's end_time and id. It is
		// built before the empty check, so an empty product list adds no page.
		SeckillProductView local = new SeckillProductView(getContext(),layoutVo.config[0].end_time,layoutVo.config[0].id);
		if (products == null || products.size() == 0){
			return;
		}
		local.deliver(products.get(productCount));
		pageViews.add(local);
		ViewGroup.LayoutParams params = viewPager.getLayoutParams();
		params.width = AppConfig.screenWidth;
		params.height = UUtil.dpToPx(getContext(), 150.0F);
		viewPager.setLayoutParams(params);
	}
	private void setupPager(){
		pageViews = new ArrayList<View>();
		// The order matters: a copy of the last product comes first, then the real pages with
		// their dots, then a copy of the first product. For example, 3 products give 5 pages.
		addPage(products.size() - 1);
		for(int i=0;i<products.size();i++){
			addPage(i);
			addDot(i);
		}
		addPage(0);
		viewPager.setAdapter(new ProductPagerAdapter(this));
		viewPager.setOnPageChangeListener(this);
		viewPager.setCurrentItem(currentPage,false);
		// Any scheduler from an earlier deliver is stopped before a new one is made, so only one
		// auto-scroll task runs.
		if (scheduler != null) {
			scheduler.shutdownNow();
		}
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// 每隔5秒钟自动切换一页
		scheduler.scheduleAtFixedRate(new AutoScrollTask(this), 5, 5,TimeUnit.SECONDS);

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts auto-scroll only for a scheduler that onDetachedFromWindow shut down; a view
		// that was never set up has no scheduler and stays idle.
		if (scheduler != null && scheduler.isShutdown()) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
			scheduler.scheduleAtFixedRate(new AutoScrollTask(this), 5, 5,TimeUnit.SECONDS);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (scheduler != null) {
			scheduler.shutdownNow();
		}
		super.onDetachedFromWindow();
	}
	
	private void addDot(int currentPage){
		ImageView imageView = new ImageView(getContext());
		LayoutParams layoutParams = new LayoutParams(20, 20);
		layoutParams.setMargins(10, 0, 10, 0);
		imageView.setLayoutParams(layoutParams);
		imageView.setBackgroundResource(R.drawable.dot_bg);
		// The first dot starts disabled, which is the state setCurrentDot uses to mark the
		// selected dot; currentDot starts at 0 to match.
		if(currentPage == 0){
			imageView.setEnabled(false);
		}
		dotContainer.addView(imageView); 
	}
	
	private void setCurrentDot(int position){
		// Pager positions 1 to N map to dot indexes 0 to N-1.
		position = position-1;
		if (position < 0 || position > pageViews.size() - 1 || currentDot == position) {
			return;
		}

		// Disables the new dot and re-enables the previous one, so only one dot is disabled at a
		// time.
		dotContainer.getChildAt(position).setEnabled(false);
		dotContainer.getChildAt(currentDot).setEnabled(true);

		currentDot = position;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		// Once scrolling settles after a selection, currentPage is re-applied without animation.
		// On a copy page this jumps to the matching real page, so the loop looks endless.
		if(arg0 == ViewPager.SCROLL_STATE_IDLE){
			if(pageChanged){
				pageChanged = false;
				viewPager.setCurrentItem(currentPage, false);
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		pageChanged = true;
		// Wraps the copy pages: with 3 products, position 4 maps to page 1 and position 0 maps to
		// page 3, while positions 1 to 3 are kept.
		if(position > products.size()){
			currentPage = 1;
		} else if(position < 1){
			currentPage = products.size();
		} else {
			currentPage = position;
		}
		setCurrentDot(currentPage);
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(currentPage, true);
		}
	};
	@Override
	public void bindHandler(Handler paramHandler) {
		
	}
	@Override
	public void deliver(Object paramObject) {
		if(paramObject != null){
			layoutVo = (FoundLayoutV2Vo)paramObject;
			titleView.setText(layoutVo.name);
			if(layoutVo.banner_list != null && layoutVo.banner_list.length > 0){
				bannerLayout.setVisibility(View.VISIBLE);
				if(layoutVo.banner_list.length > 1){
					MoreAdvertisingView ma = new MoreAdvertisingView(getContext(), null);
					ma.deliver(layoutVo.banner_list);
					bannerLayout.addView(ma);
				}
				else{
					BannerView bv = new BannerView(getContext(), null);
					bv.deliver(layoutVo.banner_list);
					bannerLayout.addView(bv);
				}
			}
			// The product list is rebuilt on every deliver. The pager stays as inflated when the
			// first config entry has no products.
			products = new ArrayList<FavoriteProductVo>();
			if(layoutVo.config != null && layoutVo.config.length > 0){
				if(layoutVo.config[0].productList != null && layoutVo.config[0].productList.size() > 0){
					viewPager.setVisibility(View.VISIBLE);
					// At most 5 products are shown: a list of 8 gives 5, and a list of 3 gives 3.
					int count = 5;
					if(layoutVo.config[0].productList.size() < 5){
						count = layoutVo.config[0].productList.size();
					}
					for(int i=0;i<count;i++){
						products.add(layoutVo.config[0].productList.get(i));
					}
					setupPager();
				}
			}
		}
	}
}
