/*
 * Fills a brand row on top of TopicItemView: logo, name prefixed with #, info text and a strip of
 * tappable outfit thumbnails. Tapping the row opens the brand's details by brand_code. Tapping a
 * thumbnail opens that outfit's details and passes along the ids of the whole list.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class TopicBrandItemView extends TopicItemView{

	private MBFunTempBannerVo brandListVo;
	private Context mContext;
	public TopicBrandItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	private void initView(){
		// Runs after super() returns, since topic_pic and the other views used here are superclass
		// fields.
		topic_pic.setBackgroundResource(R.drawable.boder_8);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topic_item:
			// brandListVo is read at click time, so the brand from the latest setData is the one
			// opened.
			ChangeActivityProxy.gotoBrandDetails(mContext, brandListVo.brand_code,"");			
			break;
		default:
			break;
		}
	}
	
	@Override
	public void setCallHandler(Handler callHandler) {
		super.setCallHandler(callHandler);
	}
	
	@Override
	public void setData(Object vo) {
		if( vo != null ){
			brandListVo = (MBFunTempBannerVo) vo;
			ImageLoader.getInstance().displayImage(brandListVo.logo_img, topic_pic, AppConfig.sampleImageOptions);
			topic_name.setText("# "+brandListVo.english_name);
			topicInfo.setText(brandListVo.info);
			twobanner.removeAllViews();
			if( brandListVo.collocation_list != null && brandListVo.collocation_list.length > 0 ){
				// Each call clears twobanner above and then adds this brand's thumbnails, so a
				// reused view shows only the current row.
				for(int i=0;i<brandListVo.collocation_list.length;i++){
					ImageView imageView = new ImageView(getContext());
					imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
					final int index = i;
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// index is copied into a final local because the anonymous listener
							// cannot capture the changing loop variable. The list itself is read
							// from brandListVo at tap time.
							ChangeActivityProxy.gotoCollocationDetailsActivity(getContext(), "", "", brandListVo.collocation_list[index].id, null, "", getCollocationIds(brandListVo.collocation_list), null);
						}
					});
					twobanner.addView(imageView);
					// Thumbnails are requested square at two sevenths of the screen width. With
					// screenWidth 1080 that is 2160 / 7 = 308 pixels after integer division.
					String url = UUtil.getQiniuThumUrl(AppConfig.screenWidth*2/7, AppConfig.screenWidth*2/7, brandListVo.collocation_list[i].img);

					ImageLoader.getInstance().displayImage(url, imageView, AppConfig.rgbImageOptions,new SimpleImageLoadingListener(){
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							// Size and 5dp side margins are applied only when loading completes,
							// so a thumbnail that fails to load keeps the default params it got
							// from addView.
							LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams (
									AppConfig.screenWidth*2/7,
									AppConfig.screenWidth*2/7);
							params.setMargins(UUtil.dip2px(getContext(),5), 0,
									UUtil.dip2px(getContext(),5), 0);

							view.setLayoutParams(params);
						}
					}
					);
				}
				
			}
		}
	}

}
