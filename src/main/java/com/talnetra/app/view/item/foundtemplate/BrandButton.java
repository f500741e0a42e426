/*
 * Shows a square brand logo, a quarter of the screen wide, that logs an analytics event and opens
 * the brand detail screen when tapped. The owner builds it from XML, may call setCid, and then
 * calls setData with an MBFunTempBannerVo. The click listener reads the stored item and cid only
 * at tap time.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.utils.EventConstant;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

public class BrandButton extends LinearLayout implements IData{
	
	private ImageView found_image;
	private MBFunTempBannerVo mbFunFoundTopVo;
	private int index;
	/**
	 * Passed on to the brand detail screen. It is read when the tap happens, so setCid may come
	 * before or after setData.
	 */
	private String cid;
	
	public BrandButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_brand_button, this);
		init();
	}
	
	private void init() {
		this.found_image = (ImageView)this.findViewById(R.id.found_image);
	}
	
	@Override
	public void setCallHandler(Handler handler) {
		
	}
	
	public void setCid(String cid){
		this.cid = cid;
	}
	
	public void setIndex(int index){
		this.index = index;
	}
	
	@Override
	public void setData(Object vo) {
		if(vo != null) {
			mbFunFoundTopVo = (MBFunTempBannerVo)vo;
			// logo_img must be non-null, because trim is called on it before the thumbnail URL is
			// built.
			final String url = UUtil.getSoaThumUrl(mbFunFoundTopVo.logo_img.trim(), 270, 270);
			ViewGroup.LayoutParams ly = found_image.getLayoutParams();
			// On a 1080 px screen the view is 1080 / 4 = 270 px square, the same size requested
			// for the thumbnail above.
			ly.width = AppConfig.screenWidth/4;
			ly.height = ly.width;
			found_image.setLayoutParams(ly);
			
			ImageLoader.getInstance().displayImage(url, found_image, AppConfig.rgbImageOptions);
			found_image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					TCAgent.onEvent(getContext(), EventConstant.CLASSIFICA_BRAND_FRAGMENT_ONCLICK, mbFunFoundTopVo.brand_code);
					ChangeActivityProxy.gotoBrandDetail(getContext(), mbFunFoundTopVo.brand_code, cid);
				}
			});
		}
	}

}
