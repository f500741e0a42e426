/*
 * Places clickable images at absolute coordinates inside a container, scaling every size and
 * position by AppConfig.screenScale. Each outer config entry sets the container's size, and its
 * nested config entries become the images, each opening its own jump target when tapped.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 类说明	按坐标摆放的可点击图片
 */
public class Template11 extends RelativeLayout implements IData{

	private RelativeLayout relative_layout;
	
	public Template11(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_found_template_11, this);
        init();
	}

    private void init()
    {
    	relative_layout = (RelativeLayout) this.findViewById(R.id.relative_layout);
    }

	@Override
	public void setCallHandler(Handler callHandler) {
		
	}

	@Override
	public void setData(Object data) {
		if(data!=null){
			FoundLayoutV2Vo vo = (FoundLayoutV2Vo) data;
			if(vo.config!=null&&vo.config.length>0){
				for(int i=0;i<vo.config.length;i++){
					if(vo.config[i]!=null)
					{
						final MBFunTempBannerVo info = vo.config[i];
						// An outer entry with no nested items ends the whole binding through
						// return, so later outer entries are not processed. Images already added
						// stay in place.
						if(info.config==null||info.config.length<=0){
							return;
						}
						relative_layout.setVisibility(View.VISIBLE);
						// The container size is set once per outer entry, so with several entries
						// the last one processed decides the final size.
						ViewGroup.LayoutParams ly = relative_layout.getLayoutParams();
						ly.width=(int)(info.width*AppConfig.screenScale);
						ly.height=(int)(info.height*AppConfig.screenScale);
						relative_layout.setLayoutParams(ly);
						for(int j=0;j<info.config.length;j++){
							final MBFunTempBannerVo config = info.config[j];
				    		ImageView imageView = new ImageView(getContext());
				    		// The image is added before its params are read, so getLayoutParams
				    		// returns the params the RelativeLayout created when adding it.
				    		relative_layout.addView(imageView);
				    		String url = UUtil.getQiniuThumUrl(config.width,AppConfig.screenWidth,config.img);
							ViewGroup.LayoutParams imgly = imageView.getLayoutParams();
				    		imgly.width = (int) (config.width*AppConfig.screenScale);
				    		imgly.height = (int) (config.height*AppConfig.screenScale);
				    		imageView.setLayoutParams(imgly);
							ImageLoader.getInstance().displayImage(url,imageView,AppConfig.rgbImageOptions);
							// x and y are strings that are parsed and then scaled: x "100" at
							// scale 2 places the image 200 px from the container's left edge. A
							// non-numeric value throws NumberFormatException.
							imageView.setX(Float.parseFloat(config.x)*AppConfig.screenScale);
							imageView.setY(Float.parseFloat(config.y)*AppConfig.screenScale);
				    		imageView.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// Each click reads the jump fields of its own nested item.
									// That item is captured as a final local, so every image keeps
									// its own target.
									BannerJump.bannerJump(getContext(), config.jump.type,config.jump.tid,config.jump.id,config.jump.is_h5,config.jump.url,config.jump.name,false,null);
								}
							});
							
						}
					}
				}

			}
		}
	}

}
