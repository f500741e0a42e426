/*
 * Extends RelativeLayout to keep a target ImageView and an OnImagePanelClickListener, both set
 * through setters. The constructor only records the context, and no touch listener is registered.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Bare panel holding a target and click listener; it sets no touch handling of its own.
 */
public class PlainSpriteImagePanel extends RelativeLayout {
	private static final String TAG = "SpriteImagePanel";
	private Context mContext;

	private ImageView targetView;// 目标view

	private OnImagePanelClickListener mOnImagePanelClickListener;

	public void setTargetView(ImageView targetView) {
		this.targetView = targetView;

	}

	public void setOnImagePanelClickListener(
			OnImagePanelClickListener mOnImagePanelClickListener) {
		this.mOnImagePanelClickListener = mOnImagePanelClickListener;
	}

	/**
	 * The callback takes no arguments, so a listener learns only that the panel was clicked, not
	 * where.
	 */
	public interface OnImagePanelClickListener {
		public void onImagePanelClick();
	}

	/**
	 * Only the code constructor is defined, so it cannot be inflated from XML.
	 */
	public PlainSpriteImagePanel(Context context) {
		super(context);
		mContext = context;
	}

}
