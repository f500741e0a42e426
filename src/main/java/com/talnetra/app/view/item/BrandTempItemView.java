/*
 * Binds a BrandTempListVo to a title and a banner image. The image loads with ImageScaleListener,
 * which resizes the view to the screen width at the bitmap's aspect ratio, and a tap goes to
 * BrandClickListener to open the brand.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.BrandTempListVo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 品牌项
 *
 */
public class BrandTempItemView extends LinearLayout implements ResponseSink {
	
	/**
	 * Package-private so ImageScaleListener can set its width and height once the bitmap arrives.
	 */
	ScaleImageView imageView;
	private TextView titleView;
	/**
	 * Kept for BrandClickListener, which navigates with it.
	 */
	Context context;

	public BrandTempItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.brand_temp_item2, this);
		this.context = context;
		bindViews();
	}

	private void bindViews() {
		imageView=(ScaleImageView)findViewById(R.id.i_brand_temp_image);
		titleView = (TextView) findViewById(R.id.i_brand_title);
	}


	@Override
	public void bindHandler(Handler handler) {
	}

	@Override
	public void deliver(Object obj) {
		// A null object leaves the previous title, image and click listener in place.
		if (obj != null) {
			BrandTempListVo vo = (BrandTempListVo) obj;
			titleView.setText(vo.name);
			ImageLoader.getInstance().displayImage(vo.img, imageView,AppConfig.sampleImageOptions,new ImageScaleListener(BrandTempItemView.this));
			imageView.setOnClickListener(new BrandClickListener(BrandTempItemView.this,vo));
		}
	}

}
