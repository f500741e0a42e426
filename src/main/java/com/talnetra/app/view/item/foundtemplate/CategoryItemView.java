/*
 * Shows one category tile, a third of the screen wide, with a name and a thumbnail, and jumps
 * through BannerJump when tapped. init wires the click listener once. setData only swaps the
 * stored item and refreshes the text and image, so the listener always acts on the latest bound
 * item.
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
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CategoryItemView extends LinearLayout implements IData {
	private ImageView category_image;
	private TextView category_name;
	/**
	 * Read by the click listener at tap time, so a tap before the first setData finds it null.
	 */
	private MBFunTempBannerVo mbFunTempBannerVo;
	private LinearLayout category_layout;
	public CategoryItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_view_category_item, this);
		init();
	}
	
	private void init() {
		category_layout = (LinearLayout) findViewById(R.id.category_layout);
		category_image = (ImageView)findViewById(R.id.category_image);
		category_name = (TextView)findViewById(R.id.category_name);
		// Width is fixed once at construction from AppConfig.screenWidth, for example 1080 / 3 = 360
		// px, so it must be set before the first view is built.
		category_layout.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth / 3, LayoutParams.WRAP_CONTENT));
		category_layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// fixed_id is turned into a string, while the name and temp_id go along unchanged
				// with the fixed type code.
				BannerJump.jumpByType(getContext(), "33",mbFunTempBannerVo.fixed_id+"",mbFunTempBannerVo.name,mbFunTempBannerVo.temp_id);
			}
		});
	}
	
	@Override
	public void setCallHandler(Handler handler) {
		
	}
	
	@Override
	public void setData(Object vo) {
		if(vo != null) {
			mbFunTempBannerVo = (MBFunTempBannerVo)vo;
			category_name.setText(mbFunTempBannerVo.name);
			// The thumbnail is requested at a third of the screen width, matching the tile width
			// set in init.
			String url = UUtil.getQiniuThumUrl(AppConfig.screenWidth / 3, AppConfig.screenWidth, mbFunTempBannerVo.small_img);
			ImageLoader.getInstance().displayImage(url, category_image, AppConfig.sampleImageOptions);
		}
	}
}
