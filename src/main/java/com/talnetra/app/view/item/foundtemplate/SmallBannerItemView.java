/*
 * Shows one small banner as an image with its name below. The constructor inflates the layout,
 * sizes the item to a third of the screen width and attaches the click listener. deliver stores
 * the MBFunTempBannerVo that the listener reads at tap time, sets the name and loads the small
 * image.
 */
package com.talnetra.app.view.item.foundtemplate;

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
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SmallBannerItemView extends LinearLayout implements ResponseSink
{
	private LinearLayout container;
	private ImageView image;
	private TextView nameText;
	/**
	 * Last delivered banner, read by SmallBannerClickListener when tapped.
	 */
	MBFunTempBannerVo data;
	
	public SmallBannerItemView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.found_layout_small_banner, this);
		initViews();
	}

	private void initViews() {
		container = (LinearLayout)findViewById(R.id.ll_small_banner);
		image = (ImageView)findViewById(R.id.iv_image);
		nameText = (TextView)findViewById(R.id.tv_small_banner_name);
		// Width is a third of the screen with integer division: a 1080 px screen gives 360 px and
		// a 1000 px screen gives 333 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppConfig.screenWidth/3, LayoutParams.WRAP_CONTENT);
		container.setLayoutParams(params);
		container.setOnClickListener(new SmallBannerClickListener(this));
	}
	
	@Override
	public void bindHandler(Handler handler) 
	{
		
	}

	@Override
	public void deliver(Object d) 
	{
		// A null delivery leaves the previous data and views unchanged.
		if(d == null) 
			return;
		
		data = (MBFunTempBannerVo) d;
		nameText.setText(data.name);
		// The thumbnail is requested at the same third-of-screen width used for the item.
		String imageUrl = UUtil.getThumbUrl(AppConfig.screenWidth/3, AppConfig.screenWidth, data.small_img);
		ImageLoader.getInstance().displayImage(imageUrl, image, AppConfig.sampleImageOptions);
		
	}
}
