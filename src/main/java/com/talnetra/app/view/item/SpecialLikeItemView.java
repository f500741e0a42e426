/*
 * Fills a liked-special list item. deliver hands the SpecialLikeVo's search_img to the shared
 * ImageLoader with AppConfig.sampleImageOptions, then sets the title and show time texts. A null
 * object leaves the previous content in place, and bindHandler ignores its argument.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.vo.product.SpecialLikeVo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class SpecialLikeItemView extends LinearLayout implements ResponseSink {

	private ImageView image;
	private TextView titleText;
	private TextView timeText;
	
	public SpecialLikeItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.special_like_item_layout, this);
		// The children can be found only after the layout is inflated into this view itself, hence
		// the order here.
		image = (ImageView) findViewById(R.id.special_like_image);
		titleText = (TextView) findViewById(R.id.special_like_title);
		timeText = (TextView) findViewById(R.id.special_like_time);
	}

	@Override
	public void bindHandler(Handler handler) {

	}

	@Override
	public void deliver(Object object) {
		if(object == null)
			return;
		
		SpecialLikeVo vo = (SpecialLikeVo) object;
		// ImageLoader loads in the background, so the texts set below may appear before the
		// picture.
		ImageLoader.getInstance().displayImage(vo.search_img, image, AppConfig.sampleImageOptions);
		titleText.setText(vo.title);
		timeText.setText(vo.show_time);
	}

}
