/*
 * Shows a grid of CollocationOriginal entries, one cell per entry with its picture, description,
 * favorite count and share count. Callers fill the backing list through addCollocation, remove
 * entries with clearCurrentPage or clear, and must then call notifyDataSetChanged themselves,
 * because none of these methods does. getView reuses cells through a ViewHolder kept as the view
 * tag. Every bind therefore overwrites each field and listener so a reused cell never shows the
 * previous entry.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.CollocationOriginal;

import java.util.ArrayList;
import java.util.List;

public class OtherShopOriginalCollationAdapter extends BaseAdapter {

	/**
	 * Created empty in the constructor and never reassigned, so this list also serves as the lock
	 * object for the three mutators.
	 */
	private List<CollocationOriginal> mCollocationOriginal;
	private Context mContext;
	
	public OtherShopOriginalCollationAdapter(Context context){
		this.mContext = context;
		this.mCollocationOriginal = new ArrayList<CollocationOriginal>();
	}
	
	/**
	 * Appends in the given order and keeps duplicates, so adding the same page twice shows its
	 * entries twice.
	 */
	public void addCollocation(final List<CollocationOriginal> WxList){
		synchronized(mCollocationOriginal){
			mCollocationOriginal.addAll(WxList);
		}
	}
	
	public void clear(){
		synchronized (mCollocationOriginal) {
			mCollocationOriginal.clear();
		}
	}
	
	/**
	 * Drops every stored entry that equals any entry in temps, as judged by
	 * CollocationOriginal.equals; entries that are not found are ignored.
	 */
	public void clearCurrentPage(List<CollocationOriginal> temps){
		synchronized(mCollocationOriginal){
			mCollocationOriginal.removeAll(temps);
		}
	}
	
	public int getCount() {
		return mCollocationOriginal.size();
	}

	public CollocationOriginal getItem(int position) {
		return mCollocationOriginal.get(position);
	}

	/**
	 * The position doubles as the id, so an id changes whenever entries before it are added or
	 * removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no cell is offered for reuse, so a new one is inflated and its
		// child views are looked up once and cached in the holder.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.gridview_item_activity_collocation, null);
			holder = new ViewHolder();
			holder.gridview_item_activity_image = (ImageView) convertView.findViewById(R.id.gridview_item_activity_image);
			holder.gridview_item_activity_description = (TextView) convertView.findViewById(R.id.gridview_item_activity_description);
			holder.gridview_item_activity_praise_image = (ImageView) convertView.findViewById(R.id.gridview_item_activity_praise_image);
			holder.gridview_item_activity_praise_tv = (TextView) convertView.findViewById(R.id.gridview_item_activity_praise_tv);
			holder.gridview_item_activity_share_image = (ImageView) convertView.findViewById(R.id.gridview_item_activity_share_image);
			holder.gridview_item_activity_share_tv = (TextView) convertView.findViewById(R.id.gridview_item_activity_share_tv);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final CollocationOriginal wx = getItem(position);
		holder.gridview_item_activity_praise_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	}
		});
		holder.gridview_item_activity_share_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	}
		});
		holder.gridview_item_activity_description.setText(wx.getDescription());
		// String.valueOf turns the count into text so setText does not treat the number as a
		// string resource id.
		holder.gridview_item_activity_praise_tv.setText(String.valueOf(wx.getFavoriteCount()));
		holder.gridview_item_activity_share_tv.setText(String.valueOf(wx.getShareCount()));
		// UILHelper loads the picture with default100 as the placeholder and the size string
		// "300x300".
		UILHelper.loadImageUrl(wx.getPictureUrl(), holder.gridview_item_activity_image, R.drawable.default100,"300x300");
		return convertView;
	}
	class ViewHolder{
		TextView gridview_item_activity_share_tv;
		ImageView gridview_item_activity_share_image;
		ImageView gridview_item_activity_praise_image;
		ImageView gridview_item_activity_image;
		TextView gridview_item_activity_description;
		TextView gridview_item_activity_praise_tv;
	}
}
