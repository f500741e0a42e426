/*
 * Shows province, city or county names from RegionFilter entries as one text row each. Adding only
 * appends, so to replace what is shown a caller uses clear and then addRegionFilter before
 * refreshing the list.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.model.RegionFilter;

import java.util.ArrayList;
import java.util.List;

public class ProvinceCityCountyAdapter extends BaseAdapter {

	private Context mContext;
	private List<RegionFilter> regionFilters;
	
	public ProvinceCityCountyAdapter(Context mContext){
		this.mContext = mContext;
		regionFilters = new ArrayList<RegionFilter>();
	}
	
	public void addRegionFilter(List<RegionFilter> regionLis){
		// Locks the list while appending, as clear does while emptying it.
		synchronized (regionFilters) {
			regionFilters.addAll(regionLis);
		}
	}
	public void clear() {
		synchronized (regionFilters) {
			regionFilters.clear();
		}     
	}
	@Override
	public int getCount() {

		return regionFilters.size();

	}

	@Override
	public RegionFilter getItem(int position) {

		return regionFilters.get(position);

	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change whenever the list is cleared and filled
		// again.
		return position;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Reads the list directly, which gives the same entry as getItem(position).
		RegionFilter regionFilter = regionFilters.get(position);

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.mb2c_province_item, null);
			viewHolder.txt_province = (TextView) convertView.findViewById(R.id.txt_province);			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.txt_province.setText(regionFilter.getName());
		return convertView;
	}


	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	private static class ViewHolder {
		TextView txt_province;
	}
}
