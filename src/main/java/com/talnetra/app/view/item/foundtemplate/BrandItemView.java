/*
 * Shows one brand as a row with a circular logo, English name and like count, filled from an
 * MBFunTempBannerVo passed to deliver. The layout is inflated and its child views are looked up
 * once in the constructor. deliver binds the data and only then attaches the click listener, which
 * reads the stored data field when a tap opens the brand page.
 */
package com.talnetra.app.view.item.foundtemplate;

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
import de.hdodenhof.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BrandItemView extends LinearLayout implements ResponseSink
{
	private LinearLayout container;
	private CircleImageView logoImage;
	private TextView englishNameText;
	private TextView likeCountText;
	/**
	 * Last delivered brand, read by BrandClickListener at click time.
	 */
	MBFunTempBannerVo data;
	
	public BrandItemView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.found_layout_brand, this);
		initViews();
	}

	private void initViews() {
		container = (LinearLayout)findViewById(R.id.ll_brand);
		logoImage = (CircleImageView)findViewById(R.id.iv_brand_logo);
		englishNameText = (TextView)findViewById(R.id.tv_brand_name);
		likeCountText = (TextView)findViewById(R.id.tv_like_count);
	}
	
	@Override
	public void bindHandler(Handler handler) 
	{
		
	}

	@Override
	public void deliver(Object d) 
	{
		// A null delivery leaves the previous data, views and listener unchanged.
		if(d == null) 
			return;
		
		data = (MBFunTempBannerVo) d;
		// The logo is requested as a 150 by 150 thumbnail.
		String logoImageUrl = UUtil.getSoaThumbUrl(data.logo_img, 150, 150);
		ImageLoader.getInstance().displayImage(logoImageUrl, logoImage, AppConfig.rgbImageOptions);
		englishNameText.setText(data.english_name);
		// The count is converted to text by string concatenation, so 0 shows as "0".
		likeCountText.setText(data.like_count+"");
		container.setOnClickListener(new BrandClickListener(this));
	}
}
