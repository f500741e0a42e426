/*
 * A brand tile that loads the bound MBFunTempBannerVo's logO_URL into imageviewsrc through the
 * shared image loader. Both image views are public fields, and setData writes only to
 * imageviewsrc. A null vo leaves the tile unchanged.
 */
package com.talnetra.app.view.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

@SuppressLint("NewApi")
public class MBFunTempBrandItemView extends LinearLayout implements IData {
	private MBFunTempBannerVo mMBFunTempBrandVo;
	/**
	 * Both views are public, so callers can change them directly in addition to what setData does.
	 */
	public ImageView imageview,imageviewsrc;
	public MBFunTempBrandItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_view_mbfun_temp_brand_view, this);
		init();
	}
	private void init(){
		imageview = (ImageView) findViewById(R.id.imageview);
		imageviewsrc = (ImageView) findViewById(R.id.imageviewsrc);
	}

	@Override
	public void setCallHandler(Handler handler) {
	}

	@Override
	public void setData(Object vo) {
		if(vo!=null){
			mMBFunTempBrandVo  = (MBFunTempBannerVo) vo;
			ImageLoader.getInstance().displayImage(mMBFunTempBrandVo.logO_URL, imageviewsrc, AppConfig.sampleImageOptions);
		}
	}
}
