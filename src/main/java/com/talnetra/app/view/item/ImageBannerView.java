/*
 * Date banner card that sizes a ScaleImageView from the banner's declared image width and height
 * and loads the image with BannerLoadListener. It fills three labels with the current day, weekday
 * and month, and routes container clicks through BannerJumpClickListener, which reads the stored
 * banner.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageBannerView extends LinearLayout implements ResponseSink {
	MBFunTempBannerVo banner;

	public ImageBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.view_item_bannner, this);
		initViews();
	}

	private ScaleImageView imageBanner;
	private TextView labelTexts[] = new TextView[3];
	private LinearLayout container;

	private void initViews() {
		imageBanner = (ScaleImageView) findViewById(R.id.item_sale_image);
		labelTexts[0] = (TextView) findViewById(R.id.item_sale_left1);
		labelTexts[1] = (TextView) findViewById(R.id.item_sale_left2);
		labelTexts[2] = (TextView) findViewById(R.id.item_sale_left3);
		container = (LinearLayout) findViewById(R.id.ulayout_content);
		initPlaceholder();
	}

	private void initPlaceholder() {
	}

	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object obj) {
		// Null is ignored, leaving the previous banner, image and click target in place.
		if (obj != null) {
			banner = (MBFunTempBannerVo) obj;
			// img_width and img_height are strings parsed with Integer.parseInt, so they must hold
			// plain integers. An empty or non-numeric value throws NumberFormatException before
			// the rest of the banner is bound.
			imageBanner.setImageWidth(Integer.parseInt(banner.img_width));
			imageBanner.setImageHeight(Integer.parseInt(banner.img_height));
			ImageLoader.getInstance().displayImage(banner.img, imageBanner,
					AppConfig.sampleImageOptions, new BannerLoadListener(this));
			// These labels come from the clock at bind time, not from the banner.
			labelTexts[0].setText(UUtil.getCurrentDay());
			labelTexts[1].setText(UUtil.getChineseWeekday());
			labelTexts[2].setText(UUtil.getCurrentMonth());
			container.setOnClickListener(new BannerJumpClickListener(this));
		}
	}

	public void setULayout(int position) {
	}

}
