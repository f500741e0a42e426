/*
 * Shows an item with its name, short info and a 90 by 90 thumbnail, and starts a product search
 * when tapped. setData stores the MBFunTempBannerVo and sets a new click listener. That listener
 * reads the stored item's search text at tap time.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ItemButton extends LinearLayout implements IData{
	
	private TextView item_name;
	private TextView item_info;
	private ImageView item_image;
	private MBFunTempBannerVo mbFunTempBannerVo;
	private LinearLayout found_btn;
	
	public ItemButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_item_button, this);
		init();
	}
	
	private void init() {
		found_btn = (LinearLayout)this.findViewById(R.id.found_btn);
		item_name = (TextView)this.findViewById(R.id.item_name);
		item_info = (TextView)this.findViewById(R.id.item_info);
		item_image = (ImageView)this.findViewById(R.id.item_image);
	}
	
	@Override
	public void setCallHandler(Handler handler) {
		
	}
	
	@Override
	public void setData(Object vo) {
		if(vo != null) {
			mbFunTempBannerVo = (MBFunTempBannerVo)vo;
			item_name.setText(mbFunTempBannerVo.name);
			item_info.setText(mbFunTempBannerVo.info);
			final String url = UUtil.getSoaThumUrl(mbFunTempBannerVo.item_img, 90, 90);
			ImageLoader.getInstance().displayImage(url, item_image, AppConfig.sampleImageOptions);
			found_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A fresh filter is built on every tap with only keyword filled, so no earlier
					// search conditions carry over.
					ProductFilterVo filterVo = new ProductFilterVo();
					// The search text is copied as is, so a null search field becomes a null
					// keyword.
					filterVo.keyword = mbFunTempBannerVo.search;
					ChangeActivityProxy.gotoSearchProductActivity(getContext(), filterVo,false);
				}
			});
		}
	}
}
