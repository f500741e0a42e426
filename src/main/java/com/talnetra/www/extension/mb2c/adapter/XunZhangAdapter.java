/*
 * Feeds a grid of XunZhangGridViewBean items, each drawn as one image whose opacity shows whether
 * the item is active. The list is passed in at construction and held as given, and getCount treats
 * a null or empty list as zero items. getView reuses a recycled view's ViewHolder and loads the
 * item's picture URL through UILHelper, with default100 as the fallback. It then sets the image's
 * alpha from isActive.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.XunZhangGridViewBean;

import java.util.List;

public class XunZhangAdapter extends BaseAdapter {

	private Context mContext;
	private List<XunZhangGridViewBean> mXunZhangGridViewBeans;

	public XunZhangAdapter(Context context, List<XunZhangGridViewBean> xunZhangGridViewBeans) {
		this.mContext = context;
		this.mXunZhangGridViewBeans = xunZhangGridViewBeans;
	}

	@Override
	public int getCount() {
		return mXunZhangGridViewBeans != null && mXunZhangGridViewBeans.size() > 0 ? mXunZhangGridViewBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mXunZhangGridViewBeans == null ? null : mXunZhangGridViewBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return mXunZhangGridViewBeans != null && mXunZhangGridViewBeans.size() > 0 ? position : 0;
	}

	/**
	 * setAlpha(float) on a View requires API level 11, which the NewApi lint suppression covers.
	 */
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.gridview_item_mb2c_xunzhang_image, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String url = mXunZhangGridViewBeans.get(position).getXunZhang().getPic();
		// A null or empty URL sets the default image directly, so a recycled cell does not keep
		// the previous item's picture.
		if (url != null && !"".equals(url)) {
			UILHelper.loadImageUrl(url, holder.pic, R.drawable.default100, 0);
		} else {
			holder.pic.setImageResource(R.drawable.default100);
		}

		if (mXunZhangGridViewBeans.get(position).isActive()) {
			holder.pic.setAlpha(1.0f);
		} else {
			holder.pic.setAlpha(0.5f);
		}
		return convertView;
	}

	class ViewHolder {
		ImageView pic;
	}

}
