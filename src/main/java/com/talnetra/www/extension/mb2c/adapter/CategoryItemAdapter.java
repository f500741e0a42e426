/*
 * Lists WxCollocationTagFilterList entries by tag name and highlights the row whose index equals
 * selectedPosition. The list starts empty and changes only through addWxCollocationTagFilter and
 * clear. The caller sets selectedPosition, and getView reads it each time it binds a row. After
 * changing the selection, the caller must have the list re-bound for the highlight to move.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.model.WxCollocationTagFilterList;

import java.util.ArrayList;
import java.util.List;

public class CategoryItemAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<WxCollocationTagFilterList> wxCollocationTagFilterLists;
	/**
	 * Index of the highlighted row. It starts at 0, so the first row is highlighted until the
	 * caller picks another one. A value outside 0..count-1 leaves every row unhighlighted.
	 */
	private int selectedPosition = 0;

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public CategoryItemAdapter(Context context) {
		this.mContext = context;
		this.wxCollocationTagFilterLists = new ArrayList<WxCollocationTagFilterList>();
	}

	/**
	 * Appends the new tags after the existing ones, in their given order. Both writers lock on the
	 * list object itself, but getCount and getItem read the list without taking that lock.
	 */
	public void addWxCollocationTagFilter(List<WxCollocationTagFilterList> wxCollocations) {
		synchronized (wxCollocationTagFilterLists) {
			wxCollocationTagFilterLists.addAll(wxCollocations);
		}
	}

	public void clear() {
		synchronized (wxCollocationTagFilterLists) {
			wxCollocationTagFilterLists.clear();
		}
	}

	@Override
	public int getCount() {
		return wxCollocationTagFilterLists.size();
	}

	@Override
	public WxCollocationTagFilterList getItem(int position) {
		return wxCollocationTagFilterLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final WxCollocationTagFilterList wxCollocationTag = getItem(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.mb2c_category_item, null);
			viewHolder.txtCategoryItemName = (TextView) convertView.findViewById(R.id.tv_category_itemname);
			viewHolder.relativeLayout = (RelativeLayout) convertView.findViewById(R.id.relative_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The tag name comes from getTagInfo(), which must be non-null for every entry.
		viewHolder.txtCategoryItemName.setText(wxCollocationTag.getTagInfo().getName());
		// The selected row gets black text on a white background, and every other row gets #898989
		// text on #f1f1f1. Both branches set both the text color and the background, so a recycled
		// view never keeps the other state's colors.
		if (selectedPosition == position) {
			viewHolder.txtCategoryItemName.setTextColor(Utils.parseColor("#000000"));
			viewHolder.relativeLayout.setBackgroundColor(Color.WHITE);
		} else {
			viewHolder.txtCategoryItemName.setTextColor(Utils.parseColor("#898989"));
			viewHolder.relativeLayout.setBackgroundColor(Utils.parseColor("#f1f1f1"));
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView txtCategoryItemName;
		RelativeLayout relativeLayout;
	}
}
