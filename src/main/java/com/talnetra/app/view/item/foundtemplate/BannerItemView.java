/*
 * Shows one square banner thumbnail: deliver takes a banner value object, sizes the image view,
 * hands the image URL to the shared ImageLoader, then attaches a BannerItemClickListener built on
 * this view. Null data leaves the view unchanged.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BannerItemView extends LinearLayout implements ResponseSink{
	
	MBFunTempBannerVo banner;
	
	private ImageView imageView;
	
	String link;
	
	public BannerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		inflate(getContext(), R.layout.foudlist_bannerimg_item, this);
		
		initViews();
	}
	
	private void initViews(){
		imageView = (ImageView)findViewById(R.id.banner);
	}

	@Override
	public void bindHandler(Handler handler) {
		
	}
	
	private int index;

	public void setIndex(int index) {
		this.index = index;
	}

	@Override
	public void deliver(Object data) {
		if(data != null){
			banner = (MBFunTempBannerVo)data;
			// Requests a 270 by 270 thumbnail of the trimmed logo path, with the URL built by
			// UUtil.
			String image_src = UUtil.getSoaThumbUrl(banner.logo_img.trim(),270,270);
			ViewGroup.LayoutParams llParams = imageView.getLayoutParams();
			// The square side is a quarter of the screen width, so a 1080 px wide screen gives 270
			// by 270.
			llParams.width = AppConfig.screenWidth/4;
			llParams.height = llParams.width;
			imageView.setLayoutParams(llParams);
			ImageLoader.getInstance().displayImage(image_src, imageView, AppConfig.rgbImageOptions);
			imageView.setOnClickListener(new BannerItemClickListener(this));
		}
	}
	public void setLink(String cid){
		link = cid;
	}
}
