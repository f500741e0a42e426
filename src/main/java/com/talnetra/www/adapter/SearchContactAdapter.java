/*
 * Shows contact search results as rows with a round photo and the contact's name. Callers fill and
 * empty the list with addAll and clear, which lock on the list. getAll hands out the same list
 * object the adapter draws from.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.model.Contact;

import java.util.ArrayList;
import java.util.List;

public class SearchContactAdapter extends BaseAdapter {
	private List<Contact> mData;
	private LayoutInflater mLayoutInflater;

	public SearchContactAdapter(Context context) {
		mData = new ArrayList<Contact>();
		mLayoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the caller's list reference, so outside changes to that list show up here after the
	 * next refresh.
	 */
	public SearchContactAdapter(Context context, List<Contact> data) {
		mData = data;
		mLayoutInflater = LayoutInflater.from(context);
	}

	public void addAll(List<Contact> list) {
		synchronized (mData) {
			mData.addAll(list);
		}
	}

	public void clear() {
		synchronized (mData) {
			mData.clear();
		}
	}

	/**
	 * Returns the live backing list, not a copy.
	 */
	public List<Contact> getAll() {
		return mData;
	}

	public void remove(Contact sr) {
		mData.remove(sr);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Contact getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.search_result_item, null);
			holder = new ViewHolder();
			holder.convHead = (CircleImageView) convertView.findViewById(R.id.conv_head);
			holder.convTitile = (TextView) convertView.findViewById(R.id.conv_titile);
			holder.convContent = (TextView) convertView.findViewById(R.id.conv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		Contact sr = getItem(position);

		holder.convTitile.setText(sr.getChName());

		// Loads the photo by bare address and passes 0 for the placeholder argument.
		UILHelper.displayStaffImage(sr.getBareAddr(), holder.convHead,0,true);
		
		return convertView;
	}

	private static class ViewHolder {
		CircleImageView convHead;
		TextView convTitile;
		TextView convContent;
	}
}
