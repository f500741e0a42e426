/*
 * Backs a list view with a fixed array of four strings, one row per entry. Each row inflates the
 * rights item layout once and keeps its four text views in a holder stored in the view's tag.
 * Recycled rows reuse that holder instead of looking the views up again.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;

public class MyRightsOrderAdapter extends BaseAdapter {

	private String[] myRightsAdapter = {"fdsfd","fdsfdsfd","fdfdfd","fdfdfdfd"};
	
	private Context mContext;
	
	public MyRightsOrderAdapter(Context mContext) {
		this.mContext = mContext;
	}
	@Override
	public int getCount() {
		// The count is fixed at the array length, four, because nothing else changes the array.
		return myRightsAdapter.length;
	}

	@Override
	public Object getItem(int position) {
		return myRightsAdapter[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
		if (convertView == null) {
			viewHolder =new ViewHolder();
			convertView = View.inflate(mContext, R.layout.mb2c_myrights_item, null);
			viewHolder.txtProductName = (TextView) convertView.findViewById(R.id.productName);
			viewHolder.txtProductPrice = (TextView) convertView.findViewById(R.id.productPrice);
			viewHolder.txtRightDate = (TextView) convertView.findViewById(R.id.rightDate);
			viewHolder.txtRightTime = (TextView) convertView.findViewById(R.id.rightTime);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}
	
	/**
	 * Being static, the holder keeps no reference to the adapter or its context.
	 */
	private static class ViewHolder {
		TextView txtProductName,txtProductPrice,txtRightDate,txtRightTime;
	}

}
