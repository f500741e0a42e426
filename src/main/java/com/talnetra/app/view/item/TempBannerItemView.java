/*
 * Shows a discover banner entry. deliver puts the MBFunTempBannerVo's name and info into two texts
 * and hands its url to the shared ImageLoader using AppConfig.rgbImageOptions. Delivering null
 * leaves the view as it was, and bindHandler does nothing.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TempBannerItemView extends LinearLayout implements ResponseSink {
	
	private TextView nameText;
	private TextView infoText;
	private ImageView imageView;

	public TempBannerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.discover_temp_banner_item, this);
		bindViews();
	}

	private void bindViews() {
		nameText = (TextView) findViewById(R.id.temp_banner_name_text);
		infoText = (TextView) findViewById(R.id.temp_banner_info_text);
		imageView = (ImageView) findViewById(R.id.temp_banner_image);
		
	}

	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object object) {
		if (object == null) return;
		
		MBFunTempBannerVo bannerVo = (MBFunTempBannerVo) object;
		nameText.setText(bannerVo.name);
		infoText.setText(bannerVo.info);
		// The image arrives asynchronously; a reused view may briefly show its previous picture
		// under the new texts.
		ImageLoader.getInstance().displayImage(bannerVo.url, imageView, AppConfig.rgbImageOptions);
	}

}
