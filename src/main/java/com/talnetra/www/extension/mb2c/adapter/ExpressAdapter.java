/*
 * Shows logistics entries, one row each, with the name above the remark. Entries are appended with
 * addExpressInfo and removed with Clear, both locked on the list. Recycled rows reuse the
 * ViewHolder kept in their tag.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.model.ExpressFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 物流信息
 * 
 */
public class ExpressAdapter extends BaseAdapter {

	private Context mContext;
	private List<ExpressFilter> expressFilterList;

	public ExpressAdapter(Context context) {
		this.mContext = context;
		this.expressFilterList = new ArrayList<ExpressFilter>();
	}

	public void addExpressInfo(List<ExpressFilter> expressFilters) {
		// Appends in order; new entries appear only after the caller calls notifyDataSetChanged.
		synchronized (expressFilterList) {
			this.expressFilterList.addAll(expressFilters);
		}
	}

	/**
	 * Empties the list under the same lock used by addExpressInfo.
	 */
	public void Clear() {
		synchronized (expressFilterList) {
			this.expressFilterList.clear();
		}
	}

	@Override
	public int getCount() {
		return this.expressFilterList.size();
	}

	@Override
	public ExpressFilter getItem(int position) {
		return this.expressFilterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// The row is inflated with no parent and its two text views are cached for reuse.
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.mb2c_express_item, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_express_name);
			holder.tvDesc = (TextView) convertView
					.findViewById(R.id.tv_express_remark);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every bind sets both fields, so a recycled row never keeps the previous entry's text.
		ExpressFilter expressFilter = getItem(position);
		holder.tvName.setText(expressFilter.getName());
		holder.tvDesc.setText(expressFilter.getRemark());
		return convertView;
	}

	/**
	 * Holds the name and remark views of one logistics row.
	 */
	class ViewHolder {
		TextView tvName;
		TextView tvDesc;

	}

}
