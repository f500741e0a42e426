/*
 * Shows a vertical stack of full-width banner images separated by 10dp divider strips. The first
 * data item goes into the inflated image_flex; each later item gets a divider and then a new
 * ImageView appended to banner_lay. Every image carries its IndexModuleDatasVo as a view tag, and
 * the shared onClick uses that tag to log a TCAgent event and navigate through BannerJump.
 * baseChildCount lets each setData remove exactly the views the previous call added.
 */
package com.talnetra.app.view.item.v420index;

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
import com.talnetra.app.utils.BannerJump;
import com.talnetra.app.utils.EventConstant;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.IndexPublicJumpFildsVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

public class FlexTemplate extends LinearLayout implements IData, View.OnClickListener{

	private IndexModuleListVo indexVo;
	private ImageView image_flex;
	private LinearLayout banner_lay;
	/**
	 * Number of children banner_lay has straight after inflation; views at or beyond this index
	 * belong to the last bind.
	 */
	private int baseChildCount;
	
	public FlexTemplate(Context context, AttributeSet attrs){
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_flex_view, this);
		image_flex = (ImageView) findViewById(R.id.image_flex);
		banner_lay = (LinearLayout) findViewById(R.id.banner_lay);
		// This must be read before any setData runs; otherwise previously added views would count
		// as permanent and never be removed.
		baseChildCount = banner_lay.getChildCount();
		image_flex.setOnClickListener(this);
		
	}
	
	@Override
	public void setCallHandler(Handler handle) {
		
	}

	@Override
	public void setData(Object object) {
		// Views added by an earlier setData are removed first, so banner_lay keeps only its
		// inflated children plus the current set of dividers and images.
		banner_lay.removeViews(baseChildCount, banner_lay.getChildCount() - baseChildCount);
		// A null object still clears the added banners, but image_flex keeps its previous image
		// and tag.
		if(object != null){
			indexVo = (IndexModuleListVo) object;
			if(indexVo.data != null && indexVo.data.size() > 0){
				for(int i = 0; i < indexVo.data.size(); i++){
					if(i == 0){
						// The tag is what onClick reads later, so the main image navigates to item
						// 0's jump.
						image_flex.setTag(indexVo.data.get(i));
						int imgW = AppConfig.screenWidth;
						// The height scales a fixed 230 by AppConfig.screenScale instead of coming
						// from the image, and FIT_XY stretches the bitmap to fill that box.
						int imgH = (int) (AppConfig.screenScale * 230f);
						image_flex.setAdjustViewBounds(true);
						image_flex.setScaleType(ImageView.ScaleType.FIT_XY);
						ViewGroup.LayoutParams imageLayoutParmas = image_flex.getLayoutParams();
						imageLayoutParmas.width = imgW;
						imageLayoutParmas.height = imgH;
						image_flex.setLayoutParams(imageLayoutParmas);
						ImageLoader.getInstance().displayImage(indexVo.data.get(i).img, image_flex, AppConfig.rgbImageOptions);
					}else{
						// Each item after the first is preceded by a divider, so n items add 2 ×
						// (n − 1) views to banner_lay.
						addSpaceView();
						ImageView imageView = new ImageView(getContext());
						int imgW = AppConfig.screenWidth;
						int imgH = (int) (AppConfig.screenScale * 230f);
						imageView.setAdjustViewBounds(true);
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						ViewGroup.LayoutParams imageLayoutParmas = new ViewGroup.LayoutParams(imgW, imgH);
						imageView.setLayoutParams(imageLayoutParmas);
						imageView.setTag(indexVo.data.get(i));
						imageView.setOnClickListener(this);
						ImageLoader.getInstance().displayImage(indexVo.data.get(i).img, imageView, AppConfig.rgbImageOptions);
						banner_lay.addView(imageView);
					}
				}
			}
		}
	}

	/**
	 * Appends one full-width divider, 10dp tall, coloured c4, to the end of banner_lay.
	 */
	private void addSpaceView(){
		View view = new View(getContext());
		int viewH = UUtil.dip2px(getContext(), 10);
		view.setBackgroundColor(getContext().getResources().getColor(R.color.c4));
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewH));
		banner_lay.addView(view);
	}
	
	@Override
	public void onClick(View v) {
		// Views without a tag, or whose item has no jump, do nothing when clicked. The cast
		// assumes every tagged view handled here holds an IndexModuleDatasVo.
		if(v.getTag() != null){
			IndexModuleDatasVo fieldsListVo = (IndexModuleDatasVo) v.getTag();
			if(fieldsListVo.jump != null){
				IndexPublicJumpFildsVo jumpFildsVo = fieldsListVo.jump;
				TCAgent.onEvent(getContext(), EventConstant.INDEX_BANNER_MODULE, jumpFildsVo.name);
				BannerJump.bannerJump(getContext(), jumpFildsVo);
			}
		}
	}

}
