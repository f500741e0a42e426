/*
 * Backs a list of recommended contacts. It has the same row layout and recycling scheme as the
 * recommended-circle list: rows come from R.layout.act_recom and a ViewHolder is kept in the row
 * tag. Callers change the internal list with add, addAll, remove or clear, then call
 * notifyDataSetChanged. Each row shows the contact's nickname and a head image that UILHelper
 * loads from the contact's logo path.
 */
package com.talnetra.www.adapter.sns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.model.sns.RecomContact;

import java.util.ArrayList;
import java.util.List;

public class SnsRecomContactsAdpater extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<RecomContact> contacts;
	
	public SnsRecomContactsAdpater(Context context) {
		mContext = context;
		contacts = new ArrayList<RecomContact>();
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void addAll(List<RecomContact> cils){
		contacts.addAll(cils);
	}
	
	public void clear(){
		contacts.clear();
	}

	public void add(RecomContact rc) {
		contacts.add(rc);
	}

	public void remove(RecomContact rc) {
		contacts.remove(rc);
	}
	
	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public RecomContact getItem(int position) {
		// A position at or past the end gives null; a negative position still reaches the list.
		return position >= getCount()?null:contacts.get(position);
	}

	public List<RecomContact> getItems() {
		// This returns the live backing list, not a snapshot.
		return contacts;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RecomContact rc = contacts.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.act_recom, null);
			viewHolder.headImage = (ImageView) convertView.findViewById(R.id.recom_head);
			viewHolder.name = (TextView) convertView.findViewById(R.id.recom_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The default person head is set before loading so a recycled row drops the image of the
		// contact it showed before.
		viewHolder.headImage.setImageResource(R.drawable.public_head_person);
		// This passes 0 where the circle adapters pass a placeholder drawable, so the default head
		// set just above is the only fallback set here.
		UILHelper.displayHeadImage(rc.getLogoPath(), viewHolder.headImage, 0, true);
		viewHolder.name.setText(rc.getNickName());
		return convertView;
	}
	
	private static class ViewHolder{
		ImageView headImage;
		TextView name;
	}
}
