/*
 * Shows the products of a collocation, each row with a picture, a name and an optional status tag.
 * Entries sit in an internal list that starts empty and is edited by add, remove and clear methods
 * that lock on it. The picture is the first file of the entry's ProductCls. The status tag is
 * decided from that product's status and stock count. Any exception thrown while setting the tag
 * or the name is swallowed, so the row is returned as far as it had been filled.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.CollocationDetailFilter;
import com.talnetra.www.extension.mb2c.model.FileFilter;

import java.util.ArrayList;
import java.util.List;

public class CollocationDetailFilterAdapter extends BaseAdapter {

	
	
	private Context mContext;
	private List<CollocationDetailFilter> mData=new ArrayList<CollocationDetailFilter>();
	
	
	
	public CollocationDetailFilterAdapter(Context context) {
		this.mContext=context;
	}
	/**
	 * Returns the internal list itself, not a copy, so the caller's edits change what the adapter
	 * shows.
	 */
	public List<CollocationDetailFilter> getAll(){
		return this.mData;
	}
	/**
	 * The add methods append at the end. Appended rows show once the list view re-binds.
	 */
	public void addCollocationDetailFilter(CollocationDetailFilter collocationDetailFilter){
		synchronized (mData) {
			mData.add(collocationDetailFilter);
		}
	}
	
	public void addCollocationDetailFilters(List<CollocationDetailFilter> collocationDetailFilters){
		synchronized (mData) {
			mData.addAll(collocationDetailFilters);
		}
	}
	
	public CollocationDetailFilter getCollocationDetailFilter(int positon){
		synchronized (mData) {
			return mData.get(positon);
		}
	}
	public void clear(){
		synchronized (mData) {
			mData.clear();
		}
		
	}
	/**
	 * Removes the first element equal to the argument, per List.remove(Object), and does nothing
	 * if none matches. The int overload below removes by index and throws if the index is out of
	 * range.
	 */
	public void remveCollocationDetailFilter(CollocationDetailFilter collocationDetailFilter){
		synchronized (mData) {
			mData.remove(collocationDetailFilter);
		}
	}
	public void remveCollocationDetailFilter(int position){
		synchronized (mData) {
			mData.remove(position);
		}
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public CollocationDetailFilter getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		CollocationDetailFilter collocationDetailFilter=getItem(position);
		ViewHolder viewHolder=null;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=View.inflate(mContext, R.layout.mb2c_collocations_detail_item, null);
			viewHolder.productPic=(ImageView)convertView.findViewById(R.id.productPic);
			viewHolder.productName=(TextView)convertView.findViewById(R.id.productName);
			viewHolder.tv_state = (TextView)convertView.findViewById(R.id.tv_state);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder)convertView.getTag();
		}
		// Resets the picture to default160 first, so rows without a ProductCls or without files
		// keep the placeholder rather than a recycled image.
		viewHolder.productPic.setImageResource(R.drawable.default160);
		// Only the first file's path is used as the picture.
		if(collocationDetailFilter.getProudctList()!=null&&collocationDetailFilter.getProudctList().getFileFilters()!=null&&collocationDetailFilter.getProudctList().getFileFilters().size()>0){
		UILHelper.loadImageUrl(collocationDetailFilter.getProudctList().getFileFilters().get(0).getFilePath(), viewHolder.productPic,R.drawable.default160);
		}
		// A null ProductClsInfo or status raises a NullPointerException, and a non-numeric stock
		// count raises a NumberFormatException. Either one jumps to the empty catch and skips the
		// name assignment that follows.
		try{
			if(collocationDetailFilter.getProudctList() != null){
				viewHolder.tv_state.setVisibility(View.GONE);
				// Any status other than "2" shows the first tag, and only status "2" goes on to
				// the stock check. For example, status "2" with stock "0" shows the second tag,
				// while status "2" with stock "5" leaves the tag hidden.
				if(!collocationDetailFilter.getProudctList().getProductClsInfo().getStatus().equals("2")){
					// tv_state is hidden above, so a recycled row does not keep a previous status
					// tag.
					viewHolder.tv_state.setVisibility(View.VISIBLE);
					viewHolder.tv_state.setText("[已下架]");
				}else if(Integer.parseInt(collocationDetailFilter.getProudctList().getProductClsInfo().getStockCount())<=0){
					viewHolder.tv_state.setVisibility(View.VISIBLE);
					viewHolder.tv_state.setText("[已售罄]");
				}
				// The product name is set only after the status checks succeed.
				if(collocationDetailFilter.getProudctList().getProductClsInfo() != null){
					viewHolder.productName.setText(collocationDetailFilter.getProudctList().getProductClsInfo().getName());
				}
			}
		}catch (Exception e) { }
		return convertView;
	}
	
	private static class ViewHolder{
		ImageView productPic;
		TextView productName;
		TextView tv_state;
	}

}
