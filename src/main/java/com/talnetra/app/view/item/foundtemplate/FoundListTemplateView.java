/*
 * Shows a titled section with an optional banner strip and up to three item rows, built from a
 * FoundLayoutV2Vo passed to deliver. The title comes from name. banner_list picks between a
 * MoreAdvertisingView for several banners and a BannerView for one. Each of the first three config
 * entries is handed to a new FoundTemplateItemView. Taps on the "more" area go to a
 * BrandAreaClickListener built around this view, and bindHandler does nothing.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;

public class FoundListTemplateView extends LinearLayout implements ResponseSink {

	private TextView titleView;
	private LinearLayout bannerContainer;
	private LinearLayout moreLayout;

	private LinearLayout itemContainer;

	/**
	 * Holds the item from the last deliver call.
	 */
	private FoundLayoutV2Vo data;

	public FoundListTemplateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.activity_found_list_item, this);
		initViews();
	}

	private void initViews() {

		titleView = (TextView) findViewById(R.id.tv_title);
		
		bannerContainer = (LinearLayout) findViewById(R.id.ll_banner_container);
		
		moreLayout = (LinearLayout) findViewById(R.id.ll_more_layout);
		// The listener is given this view itself, not the data, so it can read whatever the view
		// holds when the tap comes.
		moreLayout.setOnClickListener(new BrandAreaClickListener(this));
		
		itemContainer = (LinearLayout) findViewById(R.id.ll_list_container);
	}

	
	@Override
	public void bindHandler(Handler handler) {
		
	}

	@Override
	public void deliver(Object t) {
		if(t != null){
			data = (FoundLayoutV2Vo) t;
			
			// 标题
			titleView.setText(data.name);
			
			// Neither container is cleared first, so each deliver adds its banner and rows after
			// any children already there.
			if(data.banner_list != null && data.banner_list.length > 0){
				bannerContainer.setVisibility(View.VISIBLE);
				// Two or more banners go to MoreAdvertisingView and exactly one goes to
				// BannerView; both receive the whole array.
				if(data.banner_list.length > 1){
					MoreAdvertisingView mMoreAdvertisingView = new MoreAdvertisingView(getContext(), null);
					mMoreAdvertisingView.deliver(data.banner_list);
					bannerContainer.addView(mMoreAdvertisingView);
				}else{
					BannerView mBannerView = new BannerView(getContext(), null);
					mBannerView.deliver(data.banner_list);
					bannerContainer.addView(mBannerView);
				}
				
			}
			
			if(data.config != null && data.config.length > 0){
				int length = data.config.length;
				// Caps the rows at three: a config of five entries shows entries 0 to 2 and
				// ignores the rest.
				if(length > 3){
					length = 3;
				}
				for(int i = 0;i<length;i++){
					FoundTemplateItemView itemView = new FoundTemplateItemView(getContext(), null);
					// Each row fills the container's width, wraps its content and has weight 1.0
					// within itemContainer.
					itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
					itemView.setData(data.config[i]);
					itemContainer.addView(itemView);
				}
			}
		}
	}
}
