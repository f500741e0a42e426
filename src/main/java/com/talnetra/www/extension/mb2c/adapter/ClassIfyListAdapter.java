/*
 * Shows WxCollocationSetFilter entries, each row with the collocation picture, its name and its
 * creating user. addData appends to an internal list that starts empty, and no method here removes
 * entries. getView inflates fragment_classify_list_item for a new view, or reuses the Hodler
 * stored in a recycled view's tag. The holder lives in a field, so after each getView call it
 * refers to the last row bound.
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
import com.talnetra.www.extension.mb2c.model.WxCollocationSetFilter;

import java.util.ArrayList;
import java.util.List;

public class ClassIfyListAdapter extends BaseAdapter {
	private Context context;
	private List<WxCollocationSetFilter> lists;

	private LayoutInflater inflater;
	/**
	 * Overwritten on every getView call, so it holds no state that persists between rows.
	 */
	private Hodler hodler = null;
 
	public ClassIfyListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		lists = new ArrayList<WxCollocationSetFilter>();
	}

	public void addData(List<WxCollocationSetFilter> wxCollocationSetFilter) {
		// Appends in the given order. Rows appear only after the list view re-binds.
		lists.addAll(wxCollocationSetFilter);
	}

	@Override
	public int getCount() {
		// The list is created in the constructor, so this null check only matters if the field is
		// cleared some other way.
		return lists == null ? 0 : lists.size();
	}

	@Override
	public WxCollocationSetFilter getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			hodler = new Hodler();
			convertView = inflater.inflate(R.layout.fragment_classify_list_item, null);
			hodler.imageView = (ImageView) convertView.findViewById(R.id.collocationPic);
			hodler.nameView = (TextView) convertView.findViewById(R.id.tv_collocation_name);
			hodler.userName = (TextView) convertView.findViewById(R.id.txtUserName);
			convertView.setTag(hodler);
		} else {
			hodler = (Hodler) convertView.getTag();
		}
		 
		WxCollocationSetFilter wxCollocationSetFilter = getItem(position);
		// Every row reads three fields from getCollocationInfo(), so that info must be non-null.
		// The picture falls back to default100 while loading or on failure.
		UILHelper.loadImageUrl(wxCollocationSetFilter.getCollocationInfo().getPictureUrl(), hodler.imageView,R.drawable.default100);
		hodler.nameView.setText(wxCollocationSetFilter.getCollocationInfo().getName());
		hodler.userName.setText(wxCollocationSetFilter.getCollocationInfo().getCreateUser());
		return convertView;
	}

	class Hodler {
		ImageView imageView;
		TextView nameView;
		TextView userName;
	}

}
