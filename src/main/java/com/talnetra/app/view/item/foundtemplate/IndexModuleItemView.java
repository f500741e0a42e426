/*
 * Shows one icon item: deliver stores the IndexModuleDatasVo, sizes the image, loads it through
 * ImageLoader, sets the title and attaches IndexModuleClickListener, which reads data and handler
 * from this view.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IndexModuleItemView extends LinearLayout implements ResponseSink{
	private LinearLayout ll_container; 
	private ImageView image;
	private TextView titleText;
	/**
	 * Set only by deliver, before the click listener is attached, so the listener never sees it
	 * null.
	 */
	IndexModuleDatasVo data;
	Handler handler;

	public IndexModuleItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.index_module_item_view_v420, this);
		initViews();
	}

	private void initViews() {
		ll_container=(LinearLayout) findViewById(R.id.item_icon_layout);
		image=(ImageView)findViewById(R.id.item_image);
		titleText=(TextView) findViewById(R.id.item_text);

	}

	@Override
	public void bindHandler(Handler handler) {
		this.handler=handler;
	}

	@Override
	public void deliver(Object item) {
		if(item!=null){
			// The image is forced to a 90 dp square in pixels, e.g. 180 by 180 at density 2.0.
			int height=(int)(AppConfig.density*90.0F);
			int width=(int)(AppConfig.density*90.0F); 
			this.data=(IndexModuleDatasVo)item;
			image.setAdjustViewBounds(true);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			// Reuses the params the inflated layout gave the image, so it must have been inflated
			// inside a parent that set them.
			ViewGroup.LayoutParams lp= image.getLayoutParams();
			lp.height=height;
			lp.width=width;
			image.setLayoutParams(lp);
			ImageLoader.getInstance().displayImage(data.img, image, AppConfig.sampleImageOptions);
			titleText.setText(data.title);
			ll_container.setOnClickListener(new IndexModuleClickListener(this));
		}
	}

}
