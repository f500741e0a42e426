/*
 * Supplies square, white-bordered DragViewItem cards for a list of WxCollocationRandomList
 * entries, one card per position. setData must be called before getView, which builds a new card
 * on each call, starts an asynchronous load of a 300x300 PNG variant of the entry's picture, and
 * tags the card with its entry. The card size is fixed when the adapter is constructed, so
 * DragViewActivity.mScreenWidth must already hold the screen width by then.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nineoldandroids.view.ViewHelper;
import com.talnetra.www.LogHelper;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.imagespritefun.activitys.DragViewActivity;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.WxCollocationRandomList;
import com.talnetra.www.extension.mb2c.imagespritefun.widget.DragViewItem;

import java.util.List;

public class DragPageViewAdapter {
	private List<WxCollocationRandomList> mDatas;
	private Context mContext;
	private LayoutInflater inflater;
	private static final String TAG = "DragPageViewAdapter";
	int width;
	int height;
	
	public DragPageViewAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		// Both sides are 80% of the screen width, which makes the card square; a 1080-pixel screen
		// yields 864x864.
		width = (int)(DragViewActivity.mScreenWidth * 0.8);
		height = (int)(DragViewActivity.mScreenWidth * 0.8);
	}

	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	public int getItemId(int position) {
		return position;
	}

	public Object getItem(int position) {
		return mDatas==null ? null : mDatas.get(position);
	}

	public View getView(final int position, View v, ViewGroup vg) {
		LogHelper.d(TAG, "position :" + position);
		View view = null;
		// Requires setData first; a position at or beyond the list size returns null rather than a
		// view.
		if(position >= mDatas.size()){
			view = null;
			
		}else{
			final DragViewItem imageView = new DragViewItem(mContext);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			imageView.setLayoutParams(params);
			imageView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.white_border));
			ViewHelper.setAlpha(imageView, 1);
			String url = mDatas.get(position).getPictureUrl();
			if (!Utils.stringIsNull(url)) {
				// Swaps the file extension for the sized variant, so ".../b.jpg" becomes
				// ".../b--300x300.png".
				url = url.substring(0, url.lastIndexOf("."))+"--300x300.png";
				UILHelper.loadImageUrl(url, new SimpleImageLoadingListener(){
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						imageView.setImageBitmap(loadedImage);
					}
				});
			}
			view = imageView;
			// The entry is kept on the view's tag so handlers can recover it from the card.
			view.setTag(mDatas.get(position));
		}
		return view;
	}

	private class ViewHolder {
		ImageView mImageView;
	}

	public void setData(List<?> data) {
		this.mDatas = (List<WxCollocationRandomList>) data;
	}
}
