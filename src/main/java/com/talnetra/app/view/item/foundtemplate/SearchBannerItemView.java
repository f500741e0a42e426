/*
 * Inflates a tile layout, caches its container, name, info and image views, and copies a
 * MBFunTempBannerVo into them on deliver. The item is kept in the package-private data field,
 * which BannerSearchClickListener reads when the container is clicked.
 */
package com.talnetra.app.view.item.foundtemplate;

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
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Banner tile with a name, an info line and a thumbnail. A click searches data.search.
 */
public class SearchBannerItemView extends LinearLayout implements ResponseSink{
	private TextView nameText,infoText;
	private ImageView image;
	/**
	 * Null until the first non-null deliver; the click listener is attached only after this is
	 * set, so a click never finds it null.
	 */
	MBFunTempBannerVo data;
	private LinearLayout container;
	
	public SearchBannerItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout must be inflated into this view before initViews can find its children.
		LayoutInflater.from(getContext()).inflate(R.layout.item_layout_view2, this);
		initViews();
	}

	private void initViews() {		
		container=(LinearLayout) findViewById(R.id.item_icon_layout);
		nameText=(TextView) findViewById(R.id.item_icon_title);
		infoText=(TextView) findViewById(R.id.item_icon_subtitle);
		image=(ImageView) findViewById(R.id.item_icon);
	}

	@Override
	public void bindHandler(Handler handler) {
		
	}

	/**
	 * Ignores null. Any other object must be a MBFunTempBannerVo.
	 */
	@Override
	public void deliver(Object item) {
		if(item!=null){			
			this.data=(MBFunTempBannerVo)item;
			nameText.setText(data.name);
			infoText.setText(data.info);
			
			// Requests a 90 by 90 thumbnail. Unlike the other views, these are raw numbers, not
			// dp.
			String url=UUtil.getSoaThumbUrl(data.item_img,90,90);	            
			ImageLoader.getInstance().displayImage(url, image, AppConfig.sampleImageOptions);
			// Each deliver attaches a new listener that replaces the old one. It holds this view
			// rather than the item, so a click searches whatever data was delivered last.
			container.setOnClickListener(new BannerSearchClickListener(this));
		}
		
	}

}
