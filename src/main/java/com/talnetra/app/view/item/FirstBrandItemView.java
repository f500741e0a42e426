/*
 * Builds a banner card from an MBFunTempBannerVo. setData sizes the ScaleImageView from the
 * banner's stated width and height, loads its image, and fills three labels from UUtil date
 * helpers. It also makes the list area open the banner's target through BannerJump. The
 * constructor runs init once to look up the views; initView, setULayout and every image-load
 * callback are empty.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class FirstBrandItemView extends LinearLayout implements IData {
	private LinearLayout news_list;
	private ScaleImageView imageView;
	/**
	 * Three labels filled in order with the results of UUtil.getDate, getWeekStr and getMonth,
	 * independent of the banner data.
	 */
	private TextView[] textViews = new TextView[3];
	private MBFunTempBannerVo brandVo;

	public FirstBrandItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_first_brand_infos_list, this);
		init();
	}

	private void init() {
		imageView = (ScaleImageView) findViewById(R.id.news_pic);
		textViews[0] = (TextView) findViewById(R.id.textView);
		textViews[1] = (TextView) findViewById(R.id.textView3);
		textViews[2] = (TextView) findViewById(R.id.textView4);
		news_list = (LinearLayout) findViewById(R.id.news_list);
		initView();

	}

	private void initView() {
	}

	@Override
	public void setCallHandler(Handler handler) {

	}

	@Override
	public void setData(Object vo) {
		if (null != vo) {
			this.brandVo = (MBFunTempBannerVo) vo;
			// img_width and img_height arrive as strings, so "640" becomes 640; a null, empty or
			// non-numeric value makes Integer.parseInt throw NumberFormatException before the
			// image loads.
			imageView.setImageWidth(Integer.parseInt(brandVo.img_width));
			imageView.setImageHeight(Integer.parseInt(brandVo.img_height));
			ImageLoader.getInstance().displayImage(brandVo.img, imageView, AppConfig.sampleImageOptions, new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {

						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {

						}

						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
						}

						@Override
						public void onLoadingCancelled(String imageUri,
								View view) {

						}
					});
			textViews[0].setText(UUtil.getDate());
			textViews[1].setText(UUtil.getWeekStr());
			textViews[2].setText(UUtil.getMonth());
			// The listener reads brandVo at click time, not when it is set, so after the item is
			// rebound a click jumps to the latest banner.
			news_list.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					BannerJump.bannerJump(getContext(), brandVo.jump_type,
							brandVo.tid, brandVo.id, brandVo.is_h5, brandVo.url,
							brandVo.name, true, brandVo.img);
				}
			});
		}

	}

	public void setULayout(int height_type) {
	}
}
