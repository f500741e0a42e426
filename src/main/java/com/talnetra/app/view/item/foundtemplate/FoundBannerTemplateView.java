/*
 * Lays out a banner of freely positioned images from a FoundLayoutV2Vo handed to deliver. The
 * inflated layout supplies one RelativeLayout. For each config entry that has children, that
 * container is sized to the entry's width and height times AppConfig.screenScale. Each child
 * becomes an ImageView placed at its scaled x and y, loaded through ImageLoader and given a
 * ConfigBannerClickListener that carries the child entry. bindHandler does nothing.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 发现的banner
 */
public class FoundBannerTemplateView extends RelativeLayout implements ResponseSink {

	/**
	 * Container whose size and children come from the delivered data; it is made visible only once
	 * a config entry with children is found.
	 */
	private RelativeLayout bannerLayout;

	public FoundBannerTemplateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.activity_found_template_banner, this);
		initViews();
	}

	private void initViews() {
		bannerLayout = (RelativeLayout) findViewById(R.id.rl_found_banner);
	}

	
	@Override
	public void bindHandler(Handler handler) {
		
	}

	@Override
	public void deliver(Object t) {
		// A null argument leaves the view as it is.
		if(t != null){
			final FoundLayoutV2Vo mVo = (FoundLayoutV2Vo) t;
			if(mVo.config != null && mVo.config.length > 0){
				for(int i=0;i<mVo.config.length;i++){
					if(mVo.config[i] != null){
						MBFunTempBannerVo mConfigVo = mVo.config[i];
						// An entry with no children ends the whole outer loop, so entries after it
						// are not drawn either.
						if(mConfigVo.config == null || mConfigVo.config.length <= 0){
							break;
						}
						bannerLayout.setVisibility(View.VISIBLE);
						android.view.ViewGroup.LayoutParams lp = bannerLayout.getLayoutParams();
						// Example: a width of 750 at screenScale 0.5 gives 375 pixels, and the
						// cast truncates any fraction.
						lp.width = (int) (mConfigVo.width * AppConfig.screenScale);
						lp.height = (int) (mConfigVo.height * AppConfig.screenScale);
						bannerLayout.setLayoutParams(lp);
						for(int j=0;j<mConfigVo.config.length;j++){
							final MBFunTempBannerVo mConfigBanner  = mConfigVo.config[j];
							ImageView imgView = new ImageView(getContext());
							// The ImageView is added before its layout params are read, because
							// adding it is what gives it the parent's default params; before that
							// getLayoutParams returns null.
							bannerLayout.addView(imgView);
							
							String imgUrl = UUtil.getThumbUrl(mConfigBanner.width, AppConfig.thumbSize, mConfigBanner.img);
							android.view.ViewGroup.LayoutParams imgLp = imgView.getLayoutParams();
							imgLp.width = (int) (mConfigBanner.width * AppConfig.screenScale);
							imgLp.height = (int) (mConfigBanner.height * AppConfig.screenScale);
							imgView.setLayoutParams(imgLp);
							
							ImageLoader.getInstance().displayImage(imgUrl, imgView, AppConfig.rgbImageOptions);
							// x and y arrive as strings, so a value that is not a number throws
							// NumberFormatException out of deliver.
							imgView.setX(Float.parseFloat(mConfigBanner.x)*AppConfig.screenScale);
							imgView.setY(Float.parseFloat(mConfigBanner.y)*AppConfig.screenScale);
							imgView.setOnClickListener(new ConfigBannerClickListener(FoundBannerTemplateView.this, mConfigBanner));
						}
					}
				}
			}
			
		}
	}

}
