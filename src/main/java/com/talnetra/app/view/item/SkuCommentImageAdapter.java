/*
 * Supplies the thumbnail strip for a SkuCommentItemView. Each item in the adapter data is an image
 * URL string, and for each position getView wraps a new ImageView in a new RelativeLayout, pads it
 * by position and starts an asynchronous load through the shared ImageLoader.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.util.UUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Builds a fresh 55dp square thumbnail for every position. convertView is never reused.
 */
class SkuCommentImageAdapter extends BaseListAdapter {

	/**
	 * The comment view that created this adapter, stored at construction.
	 */
	final SkuCommentItemView owner;
	
	private Context context;
	
	public SkuCommentImageAdapter(SkuCommentItemView owner, Context context) {
		super(context);
		this.owner = owner;
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Items must be Strings, because SkuCommentItemView passes the comment's img_list to
		// setData; any other type throws ClassCastException.
		String url = (String) getItem(position);
		RelativeLayout layout = new RelativeLayout(context);

		// The spacing is converted from dp, so the gaps scale with screen density.
		int spacing = UUtil.dpToPxInt(context, 2);
		// There is 2dp of padding between neighbouring thumbnails and none on the outer edges.
		// With a single item, position 0 wins, so it gets right padding only.
		if (position == 0) {
			layout.setPadding(0, 0, spacing, 0);
		} else if (position == getCount() - 1) {
			layout.setPadding(spacing, 0, 0, 0);
		} else {
			layout.setPadding(spacing, 0, spacing, 0);
		}

		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// Width and height are both 55dp, so the cell is square, and CENTER_CROP fills it by
		// cropping the image's longer side.
		int imageViewWidth = UUtil.dpToPxInt(context, 55);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(imageViewWidth, imageViewWidth);
		imageView.setLayoutParams(params);

		layout.addView(imageView);

		ImageLoader.getInstance().displayImage(url, imageView,
				AppConfig.sampleImageOptions);

		return layout;
	}

}
