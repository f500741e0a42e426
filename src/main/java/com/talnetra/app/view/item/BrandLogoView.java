/*
 * Shows a brand logo for a delivered banner and opens that brand's details on tap. The constructor
 * inflates the layout and finds the logo. deliver stores the banner, loads its logo URL and
 * attaches a click listener that reads the stored banner.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 品牌logo
 * 
 */
public class BrandLogoView extends LinearLayout implements ResponseSink {

	public BrandLogoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext())
				.inflate(R.layout.brand_logo_item, this);
		initView();
	}

	private ImageView logo;

	private void initView() {
		logo = (ImageView) findViewById(R.id.logo);
		getParent();
	}

	@Override
	public void bindHandler(Handler handler) {

	}

	/**
	 * Package-visible so the click listener can read brand_code from it.
	 */
	MBFunTempBannerVo banner;

	@Override
	public void deliver(Object data) {
		// Null data changes nothing, so the earlier banner and listener stay in place.
		if (data != null) {
			banner = (MBFunTempBannerVo) data;
			String imgUrl = banner.logO_URL;
			String url = UUtil.getThumbPngUrl(UUtil.dpToPx(getContext(), 36), 0, imgUrl);
			ImageLoader.getInstance().displayImage(url, logo,
					AppConfig.alphaImageOptions);
			logo.setOnClickListener(new BrandLogoClickListener(this));
		}
	}

}
