/*
 * Binds a collocation value to a card with a large image, comment and like counts, and a heart
 * icon whose colour follows the like state. setData fills the texts, sets the icon through
 * setLikeImg and loads a thumbnail; tapping the image opens the collocation details screen for the
 * stored id. Callers can also set the card's margins by list position with setLayout and hide the
 * counts bar with setHideView.
 */
package com.talnetra.app.view.item.community;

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
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommunityCollocationItemView extends LinearLayout implements IData, View.OnClickListener {
	private LinearLayout bar_layout;
	private ImageView image_view;
	private TextView comment_count,like_count;
	private ImageView icon_image2;
	private MBFunTempBannerVo mbFunTempBannerVo;
	private LinearLayout news_list;

	public CommunityCollocationItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(getContext()).inflate(R.layout.u_community_collocation_item, this);
		init();
	}

	private void init() {
		news_list = (LinearLayout)findViewById(R.id.news_list);
		image_view = (ImageView)findViewById(R.id.image_view);
		comment_count = (TextView)findViewById(R.id.comment_count);
		like_count = (TextView)findViewById(R.id.like_count);
		icon_image2 = (ImageView)findViewById(R.id.icon_image2);
		bar_layout = (LinearLayout)findViewById(R.id.bar_layout);
		
		image_view.setOnClickListener(this);
		
		initView();
	}
	/**
	 * GONE removes the bar from layout entirely instead of leaving an empty gap.
	 */
	public void setHideView(){
		bar_layout.setVisibility(View.GONE);
	}
	private void initView(){
	}
	
	@Override
	public void setCallHandler(Handler handler) {
	}
	/**
	 * Positions 1, 4, 7 and so on get 2-pixel side margins and all others get none; for example, 4
	 * % 3 = 1, so position 4 is inset. In both cases the width is the screen width minus 2, with
	 * weight 3.
	 */
	public void setLayout(int position){
		if(position%3!=1){
			news_list.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth-2,LayoutParams.WRAP_CONTENT, 3));
		}else{
			LinearLayout.LayoutParams ly = new LinearLayout.LayoutParams(AppConfig.screenWidth-2,LayoutParams.WRAP_CONTENT, 3);
			ly.setMargins(2, 0, 2, 0);
			news_list.setLayoutParams(ly);
		}
	}
	@Override
	public void setData(Object vo) {
		if (vo != null) {
			mbFunTempBannerVo = (MBFunTempBannerVo)vo;
			comment_count.setText(mbFunTempBannerVo.comment_count);
			like_count.setText(mbFunTempBannerVo.like_count);
			setLikeImg();
			
			// The image height is a quarter of the screen height, whatever the source image size.
			image_view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,AppConfig.screenHeight/4,3));
			// img_width must be a decimal integer string; otherwise Integer.parseInt throws
			// NumberFormatException after the counts and icon are already set.
			String imgUrl = UUtil.getQiniuThumUrl(360 , Integer.parseInt(mbFunTempBannerVo.img_width), mbFunTempBannerVo.img);
			ImageLoader.getInstance().displayImage(imgUrl, image_view, AppConfig.sampleImageOptions);
		}
	}
	/**
	 * Reads the value stored by setData, so it must run after one has been bound; any is_love
	 * above zero counts as liked.
	 */
	public void setLikeImg(){
		if(mbFunTempBannerVo.is_love>0){
			icon_image2.setImageResource(R.drawable.heart28yellow);
		}else{
			icon_image2.setImageResource(R.drawable.heart28_grey);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.image_view:
				ChangeActivityProxy.gotoCollocationDetailsActivity(getContext(), "", "", mbFunTempBannerVo.id, null, "", null, null);
				break;
	
			default:
				break;
			}
	}
	
}
