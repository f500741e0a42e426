/*
 * Renders one bottom-bar tab with an icon, a label, a count badge and a sign-in marker. The icon
 * and marker come from the inflated view_tab_item layout. setData stores a TabDataVo and draws the
 * unselected state. setSelected swaps the icon and label colour, using bitmaps cached on that
 * TabDataVo; on first use it decodes the drawable resource and stores the result there, so later
 * toggles reuse it. refreshBadgeCount reads global counters in AppConfig and updates the badge or
 * the marker according to the tab's type.
 */
package com.talnetra.app.view.uview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.UApplication;
import com.talnetra.app.AppConfig;
import com.talnetra.app.vo.TabDataVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 主框架的标题
 * 
 */
public class TabView extends RelativeLayout {

	/**
	 * Holds the tab's data and also serves as the bitmap cache for both states. It is null until
	 * setData, and setSelected does nothing while it is null.
	 */
	private TabDataVo mTabVo;

	private ImageView mImageView,img_issign;
	private TextView mTextView;
	private BadgeView mBadgeView; // 小圆点的控件
	private Context mContext;

	public TabView(Context context) {
		this(context, null);
	}

	public TabView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {

		LayoutInflater.from(getContext()).inflate(R.layout.view_tab_item, this);
		mImageView = (ImageView) findViewById(R.id.iv_tab);
		img_issign = (ImageView) findViewById(R.id.img_issign);
		mTextView = (TextView) findViewById(R.id.tv_tab);
		mBadgeView = (BadgeView) findViewById(R.id.bv_tab);
	}

	public void setData(TabDataVo tabVo) {
		mTabVo = tabVo;
		// Runs after mTabVo is assigned so the null guard in setSelected passes. Every setData
		// call therefore resets the tab to its unselected icon and colour.
		setSelected(false);
		mTextView.setText(tabVo.name);
	}

	public void setTabBadge(String numberValue) {

		int number;
		// Null or empty input counts as 0 and hides the badge. Any other string is parsed as an
		// int, so non-numeric text throws NumberFormatException.
		if (TextUtils.isEmpty(numberValue)) {
			number = 0;
		}else{
		
			number = Integer.parseInt(numberValue);
		
		}

		if (number > 0) {
			mBadgeView.setVisibility(View.VISIBLE);
			// Shows the original string, not the parsed number, so "03" is displayed as "03"; "0"
			// or "-2" hides the badge instead.
			mBadgeView.setText(numberValue);
		} else {
			mBadgeView.setVisibility(View.GONE);
		}

	}

	/**
	 * super.setSelected is not called, so only the icon and the text colour change here.
	 */
	@Override
	public void setSelected(boolean isSelected) {
		if (mTabVo != null) {
			if (isSelected) {
				// The first selection decodes selected_res through loadlocalImage, which caches
				// the bitmap; later selections take this branch.
				if (mTabVo.selected_bitmap != null) {
					mImageView.setImageBitmap(mTabVo.selected_bitmap);
				} else {
					loadlocalImage(mTabVo.selected_res, true);
				}
				mTextView.setTextColor(mContext.getResources().getColor(
						R.color.c_000000));
			} else {
				if (mTabVo.normall_bitmap != null) {
					mImageView.setImageBitmap(mTabVo.normall_bitmap);
				} else {
					loadlocalImage(mTabVo.normall_res, false);
				}
				mTextView.setTextColor(mContext.getResources().getColor(
						R.color.c6));
			}
		}
	}

	/**
	 * Fetches the URL with Universal Image Loader using AppConfig.rgbImageOptions. On completion
	 * it caches the bitmap in the slot chosen by isSelected and shows it; failure or cancellation
	 * leaves the current icon in place.
	 */
	private void loadImage(String url, final boolean isSelected) {
		ImageLoader.getInstance().loadImage(url, AppConfig.rgbImageOptions,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						if (isSelected) {
							mTabVo.selected_bitmap = loadedImage;
						} else {
							mTabVo.normall_bitmap = loadedImage;
						}
						mImageView.setImageBitmap(loadedImage);
					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
					}

				});
	}

	public void loadlocalImage(int res, boolean isSelected) {
		
		// Decodes with the resources of UApplication.mainContext rather than this view's context.
		// res must be a drawable id.
		Bitmap bit =	BitmapFactory.decodeResource(UApplication.mainContext.getResources(), res);
		if (isSelected) {
			mTabVo.selected_bitmap = bit;
		} else {
			mTabVo.normall_bitmap = bit;
		}
		mImageView.setImageBitmap(bit);
	}
	
	/**
	 * 底部Item 右上角角标刷新
	 */
	public void refreshBadgeCount() {
		// 购物车
		if(mTabVo.type == 6){
			// The cart count is passed as a string, so a count of 0 hides the badge through
			// setTabBadge.
			setTabBadge(String.valueOf(AppConfig.cartCount));		
		}
		// 签到
		if(mTabVo.type == 5){
			// The sign marker follows AppConfig.signInPending at each refresh rather than holding a count.
			img_issign.setVisibility(AppConfig.signInPending ? View.VISIBLE : View.GONE);		
		}
		
	}

}
