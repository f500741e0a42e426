/*
 * Fills a fixed card of up to five product slots, plus a title and an optional banner, from a
 * FoundLayoutV2Vo. initViews binds each slot's image, name, description and tap area into parallel
 * arrays indexed 0 to 4. deliver reads only the first config entry, stores it in firstBanner and
 * fills one slot per child. firstBanner is package-visible state shared with ItemClickListener and
 * MoreClickListener, which read it when tapped, so deliver must have set it before any tap.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.BannerView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FoundTemplateView extends LinearLayout implements ResponseSink {

	private TextView titleView;
	private LinearLayout bannerContainer;
	private LinearLayout moreLayout;
	
	// 五个商品
	private ImageView[] imageViews = new ImageView[5];
	/**
	 * The four arrays run in parallel: index i of each belongs to the same slot, and their size of
	 * five matches the layout's five sets of ids.
	 */
	private TextView[] nameViews = new TextView[5];
	private TextView[] infoViews = new TextView[5];
	private LinearLayout[] itemLayouts = new LinearLayout[5];
	/**
	 * First config entry of the last delivery; it stays null until deliver receives a non-empty
	 * config, and both click listeners read it at tap time.
	 */
	MBFunTempBannerVo firstBanner;

	private FoundLayoutV2Vo data;

	public FoundTemplateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.activity_found_template, this);
		initViews();
	}

	private void initViews() {

		titleView = (TextView) findViewById(R.id.tv_title);
		
		bannerContainer = (LinearLayout) findViewById(R.id.ll_banner_container);
		
		moreLayout = (LinearLayout) findViewById(R.id.ll_more_layout);
		// MoreClickListener reads firstBanner on each tap, so this view must have had a delivery
		// with config before the "more" area is tapped.
		moreLayout.setOnClickListener(new MoreClickListener(this));
		// 商品图片
		imageViews[0] = (ImageView) findViewById(R.id.iv_good1);
		imageViews[1] = (ImageView) findViewById(R.id.iv_good2);
		imageViews[2] = (ImageView) findViewById(R.id.iv_good3);
		imageViews[3] = (ImageView) findViewById(R.id.iv_good4);
		imageViews[4] = (ImageView) findViewById(R.id.iv_good5);

		// 商品名
		nameViews[0] = (TextView) findViewById(R.id.tv_good_name_1);
		nameViews[1] = (TextView) findViewById(R.id.tv_good_name_2);
		nameViews[2] = (TextView) findViewById(R.id.tv_good_name_3);
		nameViews[3] = (TextView) findViewById(R.id.tv_good_name_4);
		nameViews[4] = (TextView) findViewById(R.id.tv_good_name_5);

		// 商品描述
		infoViews[0] = (TextView) findViewById(R.id.tv_good_description_1);
		infoViews[1] = (TextView) findViewById(R.id.tv_good_description_2);
		infoViews[2] = (TextView) findViewById(R.id.tv_good_description_3);
		infoViews[3] = (TextView) findViewById(R.id.tv_good_description_4);
		infoViews[4] = (TextView) findViewById(R.id.tv_good_description_5);// 商品最多五个
		
		// Tap areas of the slots; deliver gives each filled slot an ItemClickListener carrying
		// that slot's index.
		itemLayouts[0] = (LinearLayout) findViewById(R.id.ll_img_1);
		itemLayouts[1] = (LinearLayout) findViewById(R.id.ll_img_2);
		itemLayouts[2] = (LinearLayout) findViewById(R.id.ll_img_3);
		itemLayouts[3] = (LinearLayout) findViewById(R.id.ll_img_4);
		itemLayouts[4] = (LinearLayout) findViewById(R.id.ll_img_5);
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
			
			// banner
			if(data.banner_list != null && data.banner_list.length > 0){
				bannerContainer.setVisibility(View.VISIBLE);
				// Same banner choice as elsewhere in this package: MoreAdvertisingView for two or
				// more banners, BannerView for one.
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
				firstBanner = data.config[0];
				// A first entry without children gives a length of 0, so no slot is filled.
				int length = firstBanner.config == null ? 0 : firstBanner.config.length;
				// Capped at five to match the slot arrays. Example: seven children fill slots 0 to
				// 4, and children 5 and 6 are not shown.
				if(length > 5){
					length = 5;
				}
				// Only slots below length are written; any higher slots keep what the layout or an
				// earlier call put there.
				for(int i = 0;i<length;i++){
					String imageUrl = UUtil.getThumbUrl(234, 340, firstBanner.config[i].small_img);
					ImageLoader.getInstance().displayImage(imageUrl, imageViews[i], AppConfig.rgbImageOptions);
					nameViews[i].setText(firstBanner.config[i].name);
					infoViews[i].setText(firstBanner.config[i].info);
					
					// The listener keeps only the index, so the tap reads firstBanner.config[i] as
					// it is at click time, not at bind time.
					itemLayouts[i].setOnClickListener(new ItemClickListener(this, i));
				}
			}
		}
	}
}
