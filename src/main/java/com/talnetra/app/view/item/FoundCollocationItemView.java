/*
 * Shows a collocation share card. setData loads the banner image center-cropped, fills the
 * author's head view from the user fields, and makes the card open collocation details for the
 * banner id. When the image finishes loading, the listener resizes the image view to 150 by 250
 * dp. It also gives the image1 strip the same width and a height of 20 dp. Null input leaves the
 * card unchanged.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 发现页面搭配分享模块
 * */
public class FoundCollocationItemView extends FrameLayout implements IData {

	public FoundCollocationItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_view_found_collocation_item, this);
		init();
	}

	private ImageView image;
	private MBFunTempBannerVo mbFunFoundTopVo;
	private View image1;
	private CircleUserHeadView head_image1;
    private FrameLayout collocation;
	private void init() {
		image = (ImageView) findViewById(R.id.image);
		image1 = findViewById(R.id.image1);
		head_image1 = (CircleUserHeadView) findViewById(R.id.head_image1);
		collocation = (FrameLayout) findViewById(R.id.collocation);
	}

	@Override
	public void setCallHandler(Handler handler) {

	}

	@Override
	public void setData(Object vo) {
		if (null != vo) {
			mbFunFoundTopVo = (MBFunTempBannerVo) vo;
			image.setAdjustViewBounds(true);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The thumbnail URL is built from the banner image with 200 dp run through
			// UUtil.dip2px and AppConfig.screenWidth as the size arguments.
			String imageUrl = UUtil.getQiniuThumUrl(UUtil.dip2px(getContext(), 200),AppConfig.screenWidth, mbFunFoundTopVo.img);
			ImageLoader.getInstance().displayImage(imageUrl, image,
					AppConfig.sampleImageOptions,new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							// Sizes are fixed only here, so until the image arrives, or if loading
							// fails or is cancelled, both views keep their layout sizes.
							ViewGroup.LayoutParams params = view.getLayoutParams();
							params.height = UUtil.dip2px(getContext(), 250);
							params.width = UUtil.dip2px(getContext(), 150);
							view.setLayoutParams(params);
							
							// image1 takes the image's new width so the strip lines up with the
							// image, with its own fixed height.
							ViewGroup.LayoutParams ly=image1.getLayoutParams();
							ly.width=params.width;
							ly.height=UUtil.dip2px(getContext(), 20);
							image1.setLayoutParams(ly);
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
						}
					});
			head_image1.setHeadImg(mbFunFoundTopVo.user_id, mbFunFoundTopVo.head_img,
					mbFunFoundTopVo.nick_name, true, mbFunFoundTopVo.head_v_type);
			
			collocation.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Only the banner id is passed to the details screen; every other argument is
					// an empty string or null.
					ChangeActivityProxy.gotoCollocationDetailsActivity(getContext(), "", "", mbFunFoundTopVo.id, null, "", null, null);
				}
			});
		}
	}
}
