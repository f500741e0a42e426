/*
 * Shows every item of a module as a full-width banner image, stacked in a vertical container with
 * a 10dp strip between neighbours. Data arrives through deliver as an IndexModuleListVo. Each
 * banner gets a BannerItemClickListener that later reads the kept moduleVo by index, so the list
 * and the listeners must come from the same delivery.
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
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.indexv420.IndexModuleListVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class BannerListView extends LinearLayout implements ResponseSink {
	private LinearLayout container;
	/**
	 * Last delivered module, read by BannerItemClickListener at click time.
	 */
	IndexModuleListVo moduleVo;
	public BannerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.index_activity_list, this);
		container = (LinearLayout)findViewById(R.id.container);
	}

	@Override
	public void bindHandler(Handler handler) {
	}
	
	/**
	 * Called before every banner except the first, so n banners get n - 1 dividers.
	 */
	private void addDivider(){
		View view = new View(getContext());
		int height = UUtil.dpToPx(getContext(), 10);
		view.setBackgroundColor(getContext().getResources()
				.getColor(R.color.product_detail_bg));
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, height));
		container.addView(view);
	}

	@Override
	public void deliver(Object data) {
		if(data != null){
			moduleVo = (IndexModuleListVo)data;
			// Null or empty data leaves the banners built earlier in place; only a nonempty list
			// clears and rebuilds them.
			if(moduleVo.data != null && moduleVo.data.size() > 0){
				container.removeAllViews();
				for(int i = 0; i < moduleVo.data.size(); i ++){
					if (i > 0) {
						addDivider();
					}
					ImageView imageView = new ImageView(getContext());
					
					// Height scales the 230 base by the screen scale, e.g. a scale of 1.5 gives
					// 345 px, truncated to int.
					int bannerHeight = (int) (230.0f * AppConfig.screenScale);
					imageView.setAdjustViewBounds(true);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					imageView.setLayoutParams(new ViewGroup.LayoutParams(
							AppConfig.screenWidth,
							bannerHeight));
					imageView.setOnClickListener(new BannerItemClickListener(this, i));
					ImageLoader.getInstance().displayImage(moduleVo.data.get(i).img, imageView, AppConfig.rgbImageOptions);
					container.addView(imageView);
				}
			}
		}
	}
}
