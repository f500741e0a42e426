/*
 * Binds a topic value to a row showing its name as a hashtag, a participant count, an optional tag
 * image and up to four thumbnails of its collocations. setData rebuilds the thumbnail strip on
 * every call. Each thumbnail opens the collocation details screen for its own id and also passes
 * the ids of the whole list. Tapping the "more" area opens TopicDetailsActivity with the topic id
 * and name. onClick and the thumbnail handlers read the value stored by the latest setData call.
 */
package com.talnetra.app.view.item.community;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.TopicDetailsActivity;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HotTopicItem extends LinearLayout implements IData, View.OnClickListener {

	private LinearLayout fourbanner, found_more;
	private TextView nameTxt, moreTxt;
	private ImageView tagview;
	private MBFunTempBannerVo mbFunTempBannerVo;

	public HotTopicItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_hot_topic_item, this);
		init();
	}

	private void init() {
		fourbanner = (LinearLayout) findViewById(R.id.fourbanner);
		found_more = (LinearLayout) findViewById(R.id.found_more);
		found_more.setOnClickListener(this);
		
		nameTxt = (TextView) findViewById(R.id.nameTxt);
		moreTxt = (TextView) findViewById(R.id.moreTxt);
		tagview = (ImageView) findViewById(R.id.tagview);
	}

	@Override
	public void setCallHandler(Handler handler) {
	}
	

	@Override
	public void setData(Object vo) {
		if (vo != null) {
			mbFunTempBannerVo = (MBFunTempBannerVo) vo;
			nameTxt.setText("#"+mbFunTempBannerVo.name);
			// A null or empty look_num is shown as "0", followed by the localised text from
			// R.string.account_parttake.
			moreTxt.setText((TextUtils.isEmpty(mbFunTempBannerVo.look_num) ? "0":mbFunTempBannerVo.look_num)+getResources().getString(R.string.account_parttake));
			// The tag image is loaded only when UUtil.isNull reports the tag as not null and the
			// tag is not the string "0".
			if (!UUtil.isNull(mbFunTempBannerVo.tag) && !mbFunTempBannerVo.tag.equals("0")) {
				ImageLoader.getInstance().displayImage(mbFunTempBannerVo.tag, tagview, AppConfig.rgbImageOptions);
			}
			fourbanner.removeAllViews();
			if(null!=mbFunTempBannerVo.collocation_list && mbFunTempBannerVo.collocation_list.length>0){
				
				int len = mbFunTempBannerVo.collocation_list.length;
				// Only the first four collocations are shown; a list of seven still produces four
				// thumbnails.
				if(len>4){
					len = 4;
				}
				for(int i=0;i<len;i++){
					// Copied into a final local so the anonymous click listener can capture this
					// loop position.
					final int index=i;
					ImageView imageView = new ImageView(getContext());
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					// Thumbnails are square, a quarter of the screen width minus 8; a width of 720
					// gives 172 pixels, plus a 10-pixel right margin.
					LinearLayout.LayoutParams ly =new LinearLayout.LayoutParams(AppConfig.screenWidth/4-8, AppConfig.screenWidth/4-8);
					ly.setMargins(0, 0, 10, 0);
					imageView.setLayoutParams(ly);
					// Thumbnails are appended to fourbanner, which is cleared at the start of
					// each setData call.
					fourbanner.addView(imageView);
					// The view is already added, so a non-integer img_width throws
					// NumberFormatException and leaves this thumbnail in the strip without an
					// image.
					String url = UUtil.getQiniuThumUrl(184, Integer.parseInt(mbFunTempBannerVo.collocation_list[i].img_width), mbFunTempBannerVo.collocation_list[i].img);
					ImageLoader.getInstance().displayImage(url, imageView, AppConfig.rgbImageOptions);
					imageView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ChangeActivityProxy.gotoCollocationDetailsActivity(getContext(), 
									"", "", mbFunTempBannerVo.collocation_list[index].id, null, "",
									getCollocationIds(mbFunTempBannerVo.collocation_list), null);
						}
					});
				}
			}
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.found_more:

			Intent intent = new Intent(getContext(),
					TopicDetailsActivity.class);
			intent.putExtra("tid", mbFunTempBannerVo.id);
			intent.putExtra("name", mbFunTempBannerVo.name);
			getContext().startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Returns one id per entry in list order, so the array covers every collocation, including
	 * those beyond the four displayed.
	 */
	protected String[] getCollocationIds(
			MBFunTempBannerVo[] collocation_list) {
		String[] collocationIds = new String[collocation_list.length];
		for (int i = 0; i < collocation_list.length; i++) {
			collocationIds[i] = collocation_list[i].id;
		}
		return collocationIds;
	}
}
