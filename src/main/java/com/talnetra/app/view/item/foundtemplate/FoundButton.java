/*
 * Shows an icon with a caption from an IndexModuleDatasVo. On tap it logs the title as an
 * analytics event and follows the item's jump through BannerJump. Each setData resizes the image
 * to a fixed square, loads the image URL as given without a thumbnail rewrite, sets the caption
 * and replaces the click listener.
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
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.utils.EventConstant;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

public class FoundButton extends LinearLayout implements IData{
	
	private ImageView found_image;
	private TextView found_text;
	private LinearLayout found_btn;
	private IndexModuleDatasVo mbFunFoundTopVo;
	
	public FoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_found_button, this);
		init();
	}
	
	private void init() {
		found_btn = (LinearLayout)this.findViewById(R.id.found_btn);
		found_image = (ImageView)this.findViewById(R.id.found_image);
		found_text = (TextView)this.findViewById(R.id.found_text);
	}
	
	@Override
	public void setCallHandler(Handler handler) {
		
	}
	
	@Override
	public void setData(Object vo) {
		if(vo != null) {
			// The image is 90 units scaled by AppConfig.screenScale, truncated to int; for example,
			// a 1.5 scale gives 135 px.
			int height = (int)(90*AppConfig.screenScale);
			int width = (int)(90*AppConfig.screenScale);
			mbFunFoundTopVo = (IndexModuleDatasVo)vo;
			// FIT_XY stretches the bitmap to fill the fixed square whatever its aspect ratio, so
			// every icon occupies the same box.
			found_image.setAdjustViewBounds(true);
			found_image.setScaleType(ImageView.ScaleType.FIT_XY);
			ViewGroup.LayoutParams imageLayoutParmas = found_image.getLayoutParams();
			imageLayoutParmas.height = height;
			imageLayoutParmas.width = width;
			found_image.setLayoutParams(imageLayoutParmas);
			ImageLoader.getInstance().displayImage(mbFunFoundTopVo.img, found_image, AppConfig.sampleImageOptions);
			found_text.setText(mbFunFoundTopVo.title);
			found_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The title doubles as the event label, so items with the same title are
					// counted together.
					TCAgent.onEvent(getContext(), EventConstant.INDEX_ICON_IMG_MODULE, mbFunFoundTopVo.title);
					// The jump object is handed over unchanged, and BannerJump decides what it
					// opens.
					BannerJump.bannerJump(getContext(), mbFunFoundTopVo.jump);
				}
			});
		}
	}
}
