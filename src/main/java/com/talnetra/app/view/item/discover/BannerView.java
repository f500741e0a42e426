/*
 * Shows one banner as a fixed-size image tile. When tapped, it may record an analytics event and
 * then opens the collocation details for that banner. The constructor inflates the layout and
 * sizes the image, and deliver stores the MBFunTempBannerVo and loads its thumbnail. onClick reads
 * the stored banner, so it relies on deliver having run first.
 */
package com.talnetra.app.view.item.discover;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class BannerView extends LinearLayout implements View.OnClickListener, ResponseSink {
	/**
	 * Computed once when the class is initialized, so AppConfig.screenWidth must already be set
	 * before BannerView is first loaded; for example, 720 gives 360 - 5 = 355.
	 */
	private static final int imageWidth = AppConfig.screenWidth / 2 - 5;
	/**
	 * Integer math truncates: 355 * 490 / 371 = 468.
	 */
	private static final int imageHeight = imageWidth * 490 / 371;

	private FrameLayout container;
	private ImageView image;
	private MBFunTempBannerVo banner;
	
	public BannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.view_banner, this);
		
		initViews();
	}

	private void initViews() {
		container = (FrameLayout) findViewById(R.id.void_banner_container);
		image = (ImageView) findViewById(R.id.void_banner_image);
		
		ViewGroup.LayoutParams params = image.getLayoutParams();
		params.width = imageWidth;
		params.height = imageHeight;
		image.setLayoutParams(params);
		
		container.setOnClickListener(this);
	}

	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object data) {
		if (data == null)
			return;
		
		banner = (MBFunTempBannerVo) data;
		// The thumbnail is requested at the same width and height the image view was given in
		// initViews.
		String url = UUtil.getThumbUrl(imageWidth, imageHeight, banner.img);
		ImageLoader.getInstance().displayImage(url, image, AppConfig.sampleImageOptions);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.void_banner_container:
			// The event is logged only when index is set, but the navigation below runs in both
			// cases.
			if (banner.index != null) {
				Map<String, Object> extra = new HashMap<String, Object>();
				extra.put("index", banner.index);
				TCAgent.onEvent(getContext(), 
						StatEvents.inspirationFanItemClick, 
						banner.id, 
						extra);
			}
			IntentNavigator.openCollocationDetails(getContext(), "", "", banner.id, null, "", null, null);
			break;
		}
	}
}
