/*
 * Fills a list of reasons, showing the pdValue of each ReasonFilter as one text row. Callers
 * append entries through addReason; no method here removes them, so each call adds to what is
 * already shown.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.model.ReasonFilter;

import java.util.ArrayList;
import java.util.List;

public class ReasonAdapter extends BaseAdapter{
	 private Context mContext;
	 private List<ReasonFilter> reasonList;
	 
	 public ReasonAdapter(Context c){
		 mContext=c;
		 reasonList= new ArrayList<ReasonFilter>();
		 
	 }
	 public void addReason(List<ReasonFilter> reasonFilters){
		 // Locks the list while appending; the whole given list is added in its own order.
		 synchronized (reasonList) {
			 reasonList.addAll(reasonFilters);
		}
		 
	 }

	@Override
	public int getCount() {
		return reasonList.size();
	}

	@Override
	public ReasonFilter getItem(int position) {
		return reasonList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		 if(convertView==null){
			 // Inflating with a null parent only happens for a new row, and the holder saved as
			 // the tag then lets recycled rows skip findViewById.
			 convertView=LayoutInflater.from(mContext).inflate(R.layout.mb2c_reason_list_item, null);
			 holder= new ViewHolder();
			 holder.tvReason= (TextView)convertView.findViewById(R.id.tv_reason_item);
			 convertView.setTag(holder);
		 }else{
			 holder= (ViewHolder) convertView.getTag();
		 }
		 ReasonFilter reasonFilter=getItem(position);
		 // Binding runs for every call, so a recycled row has its old reason text replaced.
		 holder.tvReason.setText(reasonFilter.getPdValue());
		return convertView;
	}
	 
	 class ViewHolder{
		 TextView tvReason; 
		
		  
	 }
}
