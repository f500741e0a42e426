/*
 * Fills a five-slot topic section from the config entries of a FoundLayoutV2Vo. deliver walks five
 * steps and hands each step one entry. applyBanner places that entry by its own index field,
 * setting the slot's text and passing the slot to setImageViews, which loads the image and
 * optional overlay. Only slots with an overlay get a click listener that opens the topic detail
 * for config[slot].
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
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 发现专题
 *
 */
public class FoundItemType1View extends LinearLayout implements ResponseSink {
	private ImageView topicButton;
	private LinearLayout container;
	/**
	 * Kept so setImageViews and TopicDetailClickListener can read config entries by slot.
	 */
	FoundLayoutV2Vo layoutVo;
	/**
	 * Five slots, index-aligned: slot i has a main image, a text view and an overlay image.
	 */
	private ImageView[] images = new ImageView[5];
	private TextView[] names = new TextView[5];
	private ImageView[] overlayImages = new ImageView[5];
	public FoundItemType1View(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.found_layout_1, this);
		initViews();
	}

	private void initViews() {
		container = (LinearLayout) findViewById(R.id.ll_container);
		topicButton = (ImageView)findViewById(R.id.btn_topic);
		topicButton.setOnClickListener(new TopicClickListener(this));
		images[0] = (ImageView)findViewById(R.id.iv_item_image1);
		images[1] = (ImageView)findViewById(R.id.iv_item_image2);
		images[2] = (ImageView)findViewById(R.id.iv_item_image3);
		images[3] = (ImageView)findViewById(R.id.iv_item_image4);
		images[4] = (ImageView)findViewById(R.id.iv_item_image5);
		names[0] = (TextView) findViewById(R.id.tv_item_price1); 
		names[1] = (TextView) findViewById(R.id.tv_item_price2); 
		names[2] = (TextView) findViewById(R.id.tv_item_price3); 
		names[3] = (TextView) findViewById(R.id.tv_item_price4); 
		names[4] = (TextView) findViewById(R.id.tv_item_price5);
		overlayImages[0] = (ImageView) findViewById(R.id.overlay_image1);
		overlayImages[1] = (ImageView) findViewById(R.id.overlay_image2);
		overlayImages[2] = (ImageView) findViewById(R.id.overlay_image3);
		overlayImages[3] = (ImageView) findViewById(R.id.overlay_image4);
		overlayImages[4] = (ImageView) findViewById(R.id.overlay_image5);
	}
	
	/**
	 * Places an entry in the slot given by its own index field, not its position in config:
	 * indexes 1 to 5 map to slots 0 to 4, and any other index is ignored.
	 */
	private void applyBanner(Object config)
	{
		MBFunTempBannerVo bannerVo = (MBFunTempBannerVo) config;
		switch(bannerVo.index)
		{
			case 1:
				names[0].setText(bannerVo.name);
				setImageViews(bannerVo.index - 1);
				break;
			case 2:
				names[1].setText(bannerVo.name);
				setImageViews(bannerVo.index - 1);
				break;
			case 3:
				names[2].setText(bannerVo.name);
				setImageViews(bannerVo.index - 1);
				break;
			case 4:
				names[3].setText(bannerVo.name);
				setImageViews(bannerVo.index - 1);
				break;
			case 5:
				names[4].setText(bannerVo.name);
				setImageViews(bannerVo.index - 1);
				break;
		}
	}

	/**
	 * Loads config[pos].img into slot pos through getThumbUrl with 600 and the screen width. pos
	 * comes from an entry's index, so config must hold at least that many entries. When obl is
	 * non-null and not "0", it also loads the overlay as a PNG thumbnail and makes the image open
	 * the topic detail.
	 */
	private void setImageViews(int pos) {
		String imageUrl = UUtil.getThumbUrl(600, AppConfig.screenWidth, layoutVo.config[pos].img);
		ImageLoader.getInstance().displayImage(imageUrl, images[pos], AppConfig.sampleImageOptions);
		if(layoutVo.config[pos].obl != null && !layoutVo.config[pos].obl.equals("0")){
			String overlayUrl = UUtil.getThumbPngUrl(300, AppConfig.screenWidth, layoutVo.config[pos].obl);
			ImageLoader.getInstance().displayImage(overlayUrl, overlayImages[pos], AppConfig.sampleImageOptions);
			images[pos].setOnClickListener(new TopicDetailClickListener(this, pos));
		}
	}
	
	@Override
	public void bindHandler(Handler handler) 
	{
		
	}
	
	@Override
	public void deliver(Object data) 
	{
		if(data == null)
			return;
		
		layoutVo = (FoundLayoutV2Vo) data;
		if(layoutVo.config != null && layoutVo.config.length > 0)
		{
			container.setVisibility(View.VISIBLE); 
			// Example: with two entries indexed 1 and 2, steps 0 and 1 fill slots 0 and 1, and
			// steps 2 to 4 re-apply config[0] to slot 0.
			for(int i = 0; i < 5; i++)
			{
				// slots beyond the configured entries fall back to the first one
				applyBanner(layoutVo.config.length-1 < i ? layoutVo.config[0] : layoutVo.config[i]);
			}
		}
	}
}
