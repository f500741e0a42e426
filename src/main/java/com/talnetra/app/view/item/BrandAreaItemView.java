/*
 * Fills a TopicItemView card with brand data. deliver sets the brand logo, English name and info
 * text, then rebuilds one square thumbnail per collocation in the inherited collocations
 * container. Each thumbnail gets a click listener that carries its index, and its image load
 * reports to a BannerImageListener. The image, title, info and collocations views come from the
 * superclass.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A topic card whose header opens a brand rather than a topic.
 */
public class BrandAreaItemView extends TopicItemView {

	public BrandAreaItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Kept for onClick, which passes it to IntentNavigator.
		this.context = context;
		initViews();
	}

	private void initViews() {
		
		// Runs after the superclass has inflated the layout, so image is already set.
		image.setBackgroundResource(R.drawable.bg_01);
	}

	@Override
	public void bindHandler(Handler handler) {
		super.bindHandler(handler);

	}

	MBFunTempBannerVo banner;
	private Context context;

	@Override
	public void deliver(Object data) {
		// Null data keeps what is shown; any other data must be a MBFunTempBannerVo or the cast
		// throws.
		if (data != null) {
			banner = (MBFunTempBannerVo) data;
			// The logo goes into the inherited image view, over the bg_01 background that
			// initViews set.
			ImageLoader.getInstance().displayImage(banner.logo_img, image,
					AppConfig.sampleImageOptions);
			// Collocations are cleared first, so calling deliver again replaces the thumbnails.
			title.setText("# "+banner.english_name);
			info.setText(banner.info);
			
			collocations.removeAllViews();
			// A null or empty collocation_list leaves the container empty after the clear above.
			if (banner.collocation_list != null && banner.collocation_list.length > 0) {
				for (int i = 0; i < banner.collocation_list.length;i++) {
					// The index i goes to the thumbnail's click listener, with this view as its
					// owner.
					ImageView view = new ImageView(getContext());
					
					view.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// 点击搭配
					view.setOnClickListener(new BannerCollocationClickListener(this, i));
					collocations.addView(view);
					
					// The thumbnail is requested square at 2/7 of the screen width. For example, a
					// 1080px screen gives 308px.
					String img = UUtil.getThumbUrl(AppConfig.screenWidth * 2 / 7, AppConfig.screenWidth*2/7, banner.collocation_list[i].img);
					ImageLoader.getInstance().displayImage(img, view,
					AppConfig.rgbImageOptions,new BannerImageListener(this));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks on any other id do nothing, since the superclass handler is not called.
		switch (v.getId()) {
		// Overrides the superclass handler, so a header click opens the brand detail instead of
		// the topic.
		case R.id.header:
			// Relies on deliver having stored a banner; the name argument is passed empty.
			IntentNavigator.openBrandDetailAliasWithName(context, banner.brand_code,"");
			break;
		}
	}	
	
}
