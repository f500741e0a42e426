/*
 * An image cell that loads a picture with Universal Image Loader, either from a raw URL through
 * setImage or from a MBFunTempBannerVo's img through setData. All four state setters replace the
 * background of the cell itself, so the drawable id the caller passes is the only thing that tells
 * the states apart.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class ItemImageView extends LinearLayout implements IData{

	private ImageView img;
	private LinearLayout layout;

	public ItemImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_item_image_view , this);
		init();
	}

	public void init(){
		img = (ImageView) findViewById(R.id.img);
		layout = this;
	}

	public void setImage(String url){
		ImageLoader.getInstance().displayImage(url, img, AppConfig.sampleImageOptions);
	}

	/**
	 * layout is assigned to this cell in init, so these background setters act on the cell itself.
	 */
	public void setDefaultBg(int id){
		layout.setBackgroundResource(id);
	}

	public void setSelteStatus(int id){
		layout.setBackgroundResource(id);
	}

	public void setNotSeleteStatus(int id){
		layout.setBackgroundResource(id);
	}

	public void setDisabledStatus(int id){
		layout.setBackgroundResource(id);
	}

	private MBFunTempBannerVo dataVo ;

	@Override
	public void setData(Object vo) {
		// vo must be a MBFunTempBannerVo. A different object throws at the cast, and null throws
		// when dataVo.img is read. The last value stays in dataVo.
		dataVo= (MBFunTempBannerVo) vo;
		// Uses the same display options as setImage; the attached listener does nothing on any
		// loading event.
		ImageLoader.getInstance().displayImage(dataVo.img, img, AppConfig.sampleImageOptions, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String imageUri, View view) {

			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {

			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {

			}
		});
	}

	@Override
	public void setCallHandler(Handler handler) {

	}
}
