/*
 * Feeds a grid of products, each cell showing a name, an image, a sale price and a struck-through
 * original price. addCollocation appends products and clear empties them. Neither one refreshes
 * the grid, so callers must call notifyDataSetChanged afterwards. Cells are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.ProductClsByCodeFilterList;

import java.util.ArrayList;
import java.util.List;

public class HomePageActivityProductAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Written under a lock on itself; getCount, getItem and getView read it without the lock.
	 */
	private List<ProductClsByCodeFilterList> mProductClsByCodeFilterList;
	
	public HomePageActivityProductAdapter(Context context) {
		mContext = context;
		mProductClsByCodeFilterList = new ArrayList<ProductClsByCodeFilterList>();
	}
	
	/**
	 * Unlike the collocation adapter's method of the same name, this one does not call
	 * notifyDataSetChanged.
	 */
	public void addCollocation(List<ProductClsByCodeFilterList> productClsByCodeFilterList) {
		synchronized (mProductClsByCodeFilterList) {
			mProductClsByCodeFilterList.addAll(productClsByCodeFilterList);
		}
	}
	
	public void clear() {
		synchronized (mProductClsByCodeFilterList) {
			mProductClsByCodeFilterList.clear();
		}
	}
	
	@Override
	public int getCount() {
		return mProductClsByCodeFilterList.size();
	}

	@Override
	public ProductClsByCodeFilterList getItem(int position) {
		return mProductClsByCodeFilterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View reuseView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (reuseView == null) {
			reuseView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_activity_product, null);
			viewHolder = new ViewHolder();
			viewHolder.gridview_item_activity_product_name = (TextView) reuseView.findViewById(R.id.gridview_item_activity_product_name);
			viewHolder.gridview_item_activity_product_image = (ImageView) reuseView.findViewById(R.id.gridview_item_activity_product_image);
			viewHolder.gridview_item_activity_product_price = (TextView) reuseView.findViewById(R.id.gridview_item_activity_product_price);
			viewHolder.gridview_item_activity_product_old_price = (TextView) reuseView.findViewById(R.id.gridview_item_activity_product_old_price);
			reuseView.setTag(viewHolder);
		} else 
			viewHolder = (ViewHolder) reuseView.getTag();
		ProductClsByCodeFilterList productClsByCodeFilterList = getItem(position);
		// Both prices get a yuan sign prefix, and the text is exactly what String.valueOf yields
		// for the getter's value, with no formatting applied.
		viewHolder.gridview_item_activity_product_price.setText("￥" + String.valueOf(productClsByCodeFilterList.getSale_price()));
		viewHolder.gridview_item_activity_product_old_price.setText("￥" + String.valueOf(productClsByCodeFilterList.getPrice()));
		// setFlags replaces the paint's whole flag set with just strike-through, and it runs again
		// on every bind of a recycled cell.
		viewHolder.gridview_item_activity_product_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);	
		viewHolder.gridview_item_activity_product_name.setText(productClsByCodeFilterList.getName());
		// Passes the default100 placeholder and a 300x300 size string to the image helper along
		// with the product URL.
		UILHelper.loadImageUrl(productClsByCodeFilterList.getPicUrl(), viewHolder.gridview_item_activity_product_image, R.drawable.default100, "300x300");
		return reuseView;
	}
	
	class ViewHolder {
		ImageView gridview_item_activity_product_image;
		TextView gridview_item_activity_product_name;
		TextView gridview_item_activity_product_price;
		TextView gridview_item_activity_product_old_price;
	}
}
