/*
 * Shows an array of drawable resource ids as 30dp square images, one per position. getItem returns
 * the resource id itself.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnetra.www.common.Utils;

public class EmoListAdapter extends BaseAdapter {
	private int[] list;
	private Context context;

	public EmoListAdapter(Context c, int[] list) {
		this.list = list;
		this.context = c;
	}

	@Override
	public int getCount() {
		return list.length;
	}

	@Override
	public Object getItem(int position) {
		return list[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The size is worked out on every call but only applied to newly created views; recycled
		// views keep the layout params they already have.
		int px = (int) Utils.dipToPx(context, 30);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(px, px);
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			// 设置布局
			imageView.setLayoutParams(lp);
			// 设置显示比例类型
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			imageView.setPadding(0, 0, 0, 0);
		}
		imageView.setImageResource(list[position]);
		return imageView;
	}
}
