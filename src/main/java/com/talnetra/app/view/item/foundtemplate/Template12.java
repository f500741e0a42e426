/*
 * Fills a section with a title, an optional banner strip and a grid of up to five tiles, each with
 * an image and two text lines, from the layout object passed to setData. The constructor inflates
 * the layout, and init caches the tiles' views in four parallel arrays indexed 0 to 4, so tile i
 * always uses imageViews[i], textViews1[i], textViews2[i] and linearLayouts[i]. setData stores the
 * first config entry in mbFunTempBannerVo. Both the "more" click and the tile clicks read that
 * field later and choose a jump route from its type.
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
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.v4index.MoreAdvertisingView;
import com.talnetra.app.view.ui.AdvertisingView;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class Template12 extends LinearLayout implements IData {

	private LinearLayout bannerViewPage, found_more;
	/**
	 * The four arrays each hold five slots, matching the five tile ids in the inflated layout;
	 * setData caps its loop at this size.
	 */
	private ImageView[] imageViews = new ImageView[5];
	private TextView[] textViews1 = new TextView[5];
	private TextView[] textViews2 = new TextView[5];
	private LinearLayout[] linearLayouts = new LinearLayout[5];
	private TextView found_name;

	private FoundLayoutV2Vo foundLayoutV2Vo;
	private MBFunTempBannerVo mbFunTempBannerVo;
	/**
	 * The parsed value of mbFunTempBannerVo.type that selects the brand routes in both click
	 * handlers; any other value takes the other routes.
	 */
	public static final int JUMP_TYPE_BRAND = 1 ;
	public Template12(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_found_template_12, this);
		init();
	}

	private void init() {
		found_name = (TextView) findViewById(R.id.found_name);
		bannerViewPage = (LinearLayout) findViewById(R.id.bannerViewPage);
		found_more = (LinearLayout) findViewById(R.id.found_more);
		found_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Until setData has stored a config entry, tapping "more" does nothing.
				if (mbFunTempBannerVo == null) {
					return;
				}
				// type is a string that is parsed on every click. For example, type "1" passes
				// code "35" with the entry's id and name, and type "2" passes code "34" with the
				// same arguments.
				if( Integer.parseInt(mbFunTempBannerVo.type) == JUMP_TYPE_BRAND){
					BannerJump.jumpByType(getContext() , "35" , mbFunTempBannerVo.id , mbFunTempBannerVo.name);
				}else{
					BannerJump.jumpByType(getContext() , "34" , mbFunTempBannerVo.id , mbFunTempBannerVo.name);
				}
			}
		});

		imageViews[0] = (ImageView) findViewById(R.id.image1);
		imageViews[1] = (ImageView) findViewById(R.id.image2);
		imageViews[2] = (ImageView) findViewById(R.id.image3);
		imageViews[3] = (ImageView) findViewById(R.id.image4);
		imageViews[4] = (ImageView) findViewById(R.id.image5);

		textViews1[0] = (TextView) findViewById(R.id.layout1_text1);
		textViews1[1] = (TextView) findViewById(R.id.layout2_text1);
		textViews1[2] = (TextView) findViewById(R.id.layout3_text1);
		textViews1[3] = (TextView) findViewById(R.id.layout4_text1);
		textViews1[4] = (TextView) findViewById(R.id.layout5_text1);

		textViews2[0] = (TextView) findViewById(R.id.layout1_text2);
		textViews2[1] = (TextView) findViewById(R.id.layout2_text2);
		textViews2[2] = (TextView) findViewById(R.id.layout3_text2);
		textViews2[3] = (TextView) findViewById(R.id.layout4_text2);
		textViews2[4] = (TextView) findViewById(R.id.layout5_text2);

		linearLayouts[0] = (LinearLayout) findViewById(R.id.layout1);
		linearLayouts[1] = (LinearLayout) findViewById(R.id.layout2);
		linearLayouts[2] = (LinearLayout) findViewById(R.id.layout3);
		linearLayouts[3] = (LinearLayout) findViewById(R.id.layout4);
		linearLayouts[4] = (LinearLayout) findViewById(R.id.layout5);

	}

	@Override
	public void setCallHandler(Handler hander) {

	}

	@Override
	public void setData(Object obj) {

		if (obj != null) {
			foundLayoutV2Vo = (FoundLayoutV2Vo) obj;
			found_name.setText(foundLayoutV2Vo.name);
			// 设置广告图片（多于一个时用多图控件）
			if (foundLayoutV2Vo.banner_list != null && foundLayoutV2Vo.banner_list.length > 0) {
				bannerViewPage.setVisibility(VISIBLE);
				// More than one banner goes to the multi-banner view through deliver; exactly one
				// goes to the single view through setData.
				if (foundLayoutV2Vo.banner_list.length > 1) {
					MoreAdvertisingView advertisingView = new MoreAdvertisingView(getContext(), null);
					advertisingView.deliver(foundLayoutV2Vo.banner_list);
					bannerViewPage.addView(advertisingView);
				} else {
					AdvertisingView advertisingView = new AdvertisingView(getContext(), null);
					advertisingView.setData(foundLayoutV2Vo.banner_list);
					bannerViewPage.addView(advertisingView);
				}
			}

			// 网格模版，最多显示5项
			if (foundLayoutV2Vo.config != null && foundLayoutV2Vo.config.length > 0) {
				mbFunTempBannerVo = foundLayoutV2Vo.config[0];
				// Only the first config entry is shown, and its own config array supplies the
				// tiles; a null entry or a null inner array gives zero tiles.
				int length = (mbFunTempBannerVo == null || mbFunTempBannerVo.config == null) ? 0 : mbFunTempBannerVo.config.length;
				// Clamp to the five prepared tiles, so with seven items, items 5 and 6 are not
				// shown. Tiles at or past length are left untouched.
				if (length > 5) {
					length = 5;
				}
				for (int i = 0; i < length; i++) {
					// Copied to a final local so that each anonymous listener captures its own
					// tile index instead of the changing loop variable.
					final int index = i;
					String url = mbFunTempBannerVo.config[i].small_img;
					// 缩略图地址
					url = UUtil.getQiniuThumUrl(234, 340, url);
					ImageLoader.getInstance().displayImage(url, imageViews[i], AppConfig.rgbImageOptions);
					textViews1[i].setText(mbFunTempBannerVo.config[i].name);
					textViews2[i].setText(mbFunTempBannerVo.config[i].info);
					linearLayouts[i].setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// The route is read from the field at click time, so a later setData
							// changes what earlier listeners open. A brand type sends code "3"
							// with only the item's temp_id; other types send "33" with the entry
							// id, the item name and the temp_id.
							if( Integer.parseInt(mbFunTempBannerVo.type) == JUMP_TYPE_BRAND){
								BannerJump.jumpByType(getContext() , "3" , mbFunTempBannerVo.config[index].temp_id);
							}else{
								BannerJump.jumpByType(getContext() , "33" , mbFunTempBannerVo.id , mbFunTempBannerVo.config[index].name , mbFunTempBannerVo.config[index].temp_id);
							}						
						}
					});
				}

			}

		}

	}
}
