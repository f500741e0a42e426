/*
 * Shows a timed activity block: a title, an optional banner, a countdown and a row of product
 * items, all taken from one FoundLayoutV2Vo and its first config entry. deliver stores the layout
 * in a package field that the click listeners read, then starts the countdown by seeding
 * remainingSeconds and running countdownTask once. The view's own Handler carries the task, and
 * the attach and detach callbacks remove pending posts so the timer is reseeded from end_time
 * after each reattach.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;

public class FoundCountdownLayoutView extends LinearLayout implements ResponseSink{
	private TextView headerText;
	private LinearLayout bannerContainer, moreLink, detailLink;
	private TextView subtitleText;
	TextView countdownText;
	private LinearLayout productContainer;
	/**
	 * Last delivered layout, read by the click listeners and by onAttachedToWindow; it stays null
	 * until deliver gets a non-null object.
	 */
	FoundLayoutV2Vo layout;
	long remainingSeconds;
	Handler handler = new Handler();
	Runnable countdownTask = new FoundCountdownTask(this);
	
	
	public FoundCountdownLayoutView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.found_countdown_layout_view, this);
		initViews();
	}

	private void initViews() {
		headerText=(TextView) findViewById(R.id.iv_layout_title);
		bannerContainer=(LinearLayout) findViewById(R.id.found_gridviews_layout_2_banner_container);
		subtitleText=(TextView) findViewById(R.id.tv_countdown_product_title);
		moreLink=(LinearLayout) findViewById(R.id.ll_more_activity);
		moreLink.setOnClickListener(new ActivitysClickListener(this));
		detailLink=(LinearLayout) findViewById(R.id.ll_more_detail_activity);
		detailLink.setOnClickListener(new ActivitysDetailClickListener(this));
		countdownText=(TextView) findViewById(R.id.tv_hour_countdown);
		productContainer=(LinearLayout) findViewById(R.id.ll_product_container);
	}

	@Override
	public void bindHandler(Handler handler) {
		
	}

	@Override
	public void deliver(Object layoutObj) {
		if(layoutObj!=null){
			layout=(FoundLayoutV2Vo)layoutObj;
			headerText.setText(layout.name);
			if(layout.config!=null&&layout.config.length>0){
			   // The first config entry's name must be non-null; an empty name leaves the subtitle
			   // as inflated.
			   if(layout.config[0].name.length()>0){
				   subtitleText.setText(layout.config[0].name);
			   } 
			   if(layout.banner_list!=null&&layout.banner_list.length>0){
					bannerContainer.setVisibility(VISIBLE);  
					if(layout.banner_list.length>1){
						MoreAdvertisingView frs=new MoreAdvertisingView(getContext(),null);
						frs.deliver(layout.banner_list);
						bannerContainer.addView(frs);
					}else{ 
						BannerView frs=new BannerView(getContext(),null);
						frs.deliver(layout.banner_list);
						bannerContainer.addView(frs); 
					}
				} 
			   startCountdown(layout.config[0].end_time);
				for(int i=0;i<layout.config[0].productList.size();i++){
					 // Each product item receives the config entry's id as its source tag, which
					 // its click listener passes on when opening product details.
					 ProductItemView item=new ProductItemView(getContext(),layout.config[0].id);
					 item.deliver(layout.config[0].productList.get(i));
					 productContainer.addView(item);
				}
			   
			}

		}
	}
	private void startCountdown(String endTime){
		// A null or empty end time leaves the countdown unstarted.
		if(!TextUtils.isEmpty(endTime)){
			remainingSeconds=UUtil.getSecondsUntil(endTime);
			countdownTask.run();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(layout!=null&&layout.config!=null&&layout.config.length>0){
			// The remaining time is read again from end_time, as no tick ran while detached.
			handler.removeCallbacks(countdownTask);
			// FoundLayoutView delivers before adding this view, so the countdown started in
			// deliver is replaced here on the first attach.
			startCountdown(layout.config[0].end_time);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(countdownTask);
		super.onDetachedFromWindow();
	}
}
