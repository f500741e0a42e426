/*
 * Shows recommended products as fixed-size image tiles that open product details when tapped.
 * getProductInfo asks ApiClient for page 1 with 15 items for the current scene and keyword.
 * ProductInfoCallback hands a non-empty list to showProducts, which rebuilds the tiles and reveals
 * the layout. Loads start from loadDelayed, once after 500 ms, or from startRefresh, whose Timer
 * makes ProductRefreshTask post a message to ProductRefreshHandler each period, so the request
 * starts on the handler's thread. stopRefresh sets refreshStopped and cancels the timer.
 */
package com.talnetra.app.view.minecenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.RecommendProductFilter;
import com.talnetra.app.vo.RecommendProductVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Timer;

/**
 * 会员中心商品推荐布局
 */
public class MineCenterProductLayout extends LinearLayout implements ResponseSink {
	
	/**
	 * Package-private because ProductRefreshTask reads it on the timer thread before posting a
	 * refresh.
	 */
	boolean refreshStopped = false;
	
	/**
	 * Defaults to "mine". setScene and setKeyword only take effect on the next getProductInfo
	 * call.
	 */
	private String scene = "mine";
	private String keyword;
	private boolean showMore = false;
	ProductRefreshHandler refreshHandler;
	private LinearLayout productContainer;	//推荐商品
	private TextView titleView;
	private Timer refreshTimer;
	
	private int itemWidth;	//中心推荐商品的宽度
	private int itemHeight;	//中心推荐商品的高度
	private int horizontalMargin;	//中心推荐商品间左右线
	private int verticalMargin;	//中心推荐商品间的上下线
	/**
	 * 60000 ms is one minute. startRefresh uses it as both the first delay and the period, so the
	 * first timed load comes one minute after the call.
	 */
	private long refreshInterval = 60000;
	

	public MineCenterProductLayout(Context context, AttributeSet set) {
		super(context, set);
		LayoutInflater.from(context).inflate(R.layout.layout_mine_center_products, this);
		// Stays hidden until showProducts gets a non-empty list.
		this.setVisibility(View.GONE);
		initViews();
	}
	
	void showProducts(List<RecommendProductVo> products) {
		// Old tiles are removed first, so each call replaces the row rather than appending to it.
		productContainer.removeAllViews();
		
		if (products == null || products.size() <= 0) {
			this.setVisibility(View.GONE);
			return;
		}
		
		int size = products.size();
		for (int i = 0; i < size; i++) {
			ImageView img = new ImageView(getContext());
			img.setAdjustViewBounds(true);
			// Each tile is 141×188 dp with 5 dp side margins and 10 dp top and bottom margins, so
			// two neighbouring tiles end up 10 dp apart.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					itemWidth, itemHeight);
			params.setMargins(horizontalMargin, verticalMargin,
					horizontalMargin, verticalMargin);
			img.setLayoutParams(params);
			productContainer.addView(img);
			
			//显示商品图
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(products.get(i).product_url, img, AppConfig.sampleImageOptions);
			// The tag carries the product so ProductItemClickListener can read product_sys_code
			// from the clicked view.
			img.setTag(products.get(i));
			img.setOnClickListener(new ProductItemClickListener(this, i));
		}
		this.setVisibility(View.VISIBLE);
		findViewById(R.id.title_more_button).setVisibility(showMore ? View.VISIBLE : View.GONE);
	}
	

	private void initViews() {
		titleView = (TextView) findViewById(R.id.title_titleView);
		productContainer = (LinearLayout) findViewById(R.id.product_img_container);
		itemWidth = UUtil.dpToPx(getContext(), 141);
		itemHeight = UUtil.dpToPx(getContext(), 188);
		verticalMargin = UUtil.dpToPx(getContext(), 10);
		horizontalMargin = UUtil.dpToPx(getContext(), 5);
		// A Handler made with no arguments binds to the constructing thread's Looper, so timer
		// messages are handled on that thread.
		refreshHandler = new ProductRefreshHandler(this);
		refreshTimer = new Timer(true);
	}
	
	/**
	 * 获取商品信息
	 */
	final void getProductInfo() {
		ApiClient.getRecommendProducts(new RecommendProductFilter(scene, "", TextUtils.isEmpty(keyword) ? "" : keyword),
				1, 15,new ProductInfoCallback(MineCenterProductLayout.this));
		
	}

	public void loadDelayed() {
		// Bound to the calling thread's Looper; the request starts 500 ms later on that thread.
		Handler handler = new Handler();
		handler.postDelayed(new ProductRefreshRunnable(MineCenterProductLayout.this), 500);
	}

	@Override
	public void bindHandler(Handler handler) {}

	@Override
	public void deliver(Object result) {}


	public void setScene(String scene) {
		this.scene = scene;
	}

	public void startRefresh() {
		refreshStopped = false;
		// Cancelling the previous timer keeps repeated startRefresh calls from stacking several
		// periodic tasks.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		refreshTimer = new Timer(true);
		refreshTimer.schedule(new ProductRefreshTask(MineCenterProductLayout.this), refreshInterval, refreshInterval);
	}

	public void setKeyword(String s) {
		keyword = s;
		
	}


	/**
	 * If no timer exists, refreshStopped is left as it is. Otherwise the flag is set before
	 * cancel, so a task already running sees it and posts nothing.
	 */
	public void stopRefresh() {
		if (refreshTimer != null) {
			refreshStopped = true;
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	
}
