/*
 * Shows a brand as a round logo with its English name and like count, and opens the brand details
 * screen when tapped. setData binds an MBFunTempBannerVo and loads a 150 by 150 thumbnail. Each
 * call also sets a new click listener on the whole layout, replacing the previous one.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 圆形品牌徽标
 */
public class CircleBrandLogoView extends LinearLayout implements IData{
	
	private CircleImageView head_image;
	private TextView brand_name;
	private TextView brand_like;
	private LinearLayout layout_view;
	private MBFunTempBannerVo mbFunTempBannerVo;
	
	public CircleBrandLogoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_circle_brand_logo_view, this);
		init();
	}
	
	private void init() {
		this.layout_view = (LinearLayout)this.findViewById(R.id.layout_view);
		this.head_image = (CircleImageView)this.findViewById(R.id.head_image);
		this.brand_name = (TextView)this.findViewById(R.id.brand_name);
		this.brand_like = (TextView)this.findViewById(R.id.brand_like);
	}
	
	@Override
	public void setCallHandler(Handler handler) {
		
	}
	
	@Override
	public void setData(Object vo) {
		if(vo != null) {
			mbFunTempBannerVo = (MBFunTempBannerVo)vo;
			String url= UUtil.getSoaThumUrl(mbFunTempBannerVo.logo_img,150,150);
			ImageLoader.getInstance().displayImage(url, head_image, AppConfig.rgbImageOptions);
			brand_name.setText(mbFunTempBannerVo.english_name);
			// The count is appended to the label as plain text, so 12 becomes "12喜欢".
			brand_like.setText(mbFunTempBannerVo.like_count + "喜欢");
			layout_view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// An empty string is passed as the last argument, so no category id travels
					// with this jump.
					ChangeActivityProxy.gotoBrandDetails(getContext(), mbFunTempBannerVo.brand_code,"");
				}
			});
		}
	}
	
}
