/*
 * Shows one image tile sized to half the screen width, loads a thumbnail for the bound banner
 * value, and on tap records an analytics event (when the value carries an index) before opening
 * the collocation details screen for its id. The constructor inflates the layout and fixes the
 * image size. setData must run before a tap so that onClick has a stored value to read.
 */
package com.talnetra.app.view.item.community;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.utils.EventConstant;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class CollocationModelItemView extends LinearLayout implements IData, View.OnClickListener {

	/**
	 * Computed once when the class loads, so AppConfig.screenWidth must already hold the real
	 * width by then; a width of 720 gives 355.
	 */
	private static final int DEFAULT_ITEM_SIZE = AppConfig.screenWidth / 2 - 5;
	/**
	 * Integer math keeps the 490:371 height-to-width ratio; for 355 this gives 173950 / 371 = 468.
	 */
	private static final int DEFAULT_ITEM_HEIGHT = DEFAULT_ITEM_SIZE * 490 / 371;

	private ImageView imageview;
	private FrameLayout layout;
	private MBFunTempBannerVo mbFunTempBannerVo;

	public CollocationModelItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_collocation_model_item, this);
		init();
	}

	private void init() {
		layout = (FrameLayout) findViewById(R.id.layout);
		imageview = (ImageView) findViewById(R.id.imageview);
		ViewGroup.LayoutParams layoutParams = imageview.getLayoutParams();
		layoutParams.width = DEFAULT_ITEM_SIZE;
		layoutParams.height = DEFAULT_ITEM_HEIGHT;
		imageview.setLayoutParams(layoutParams);
		layout.setOnClickListener(this);
	}
	
	@Override
	public void setCallHandler(Handler handler) {
	}

	@Override
	public void setData(Object vo) {
		if (vo != null) {
			mbFunTempBannerVo = (MBFunTempBannerVo)vo;
			// The thumbnail is requested at the same size init forced on the image view, so the
			// loaded bitmap matches the tile.
			String imgUrl = UUtil.getQiniuThumUrl(DEFAULT_ITEM_SIZE, DEFAULT_ITEM_HEIGHT, mbFunTempBannerVo.img);
			ImageLoader.getInstance().displayImage(imgUrl, imageview, AppConfig.sampleImageOptions);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout:
				// The event is sent only when an index is present; the navigation below happens
				// either way.
				if (mbFunTempBannerVo.index != null) {
					Map<String, Integer> map = new HashMap<String, Integer>();
					map.put("index", mbFunTempBannerVo.index);
					TCAgent.onEvent(getContext(), EventConstant.INSPIRATION_FAN_ITEM_ONCLICK, mbFunTempBannerVo.id, map);
				}
				ChangeActivityProxy.gotoCollocationDetailsActivity(getContext(), "", "", mbFunTempBannerVo.id, null, "", null, null);
				break;
	
			default:
				break;
			}
	}
	

}
