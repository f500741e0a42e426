package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.model.WxCollocationTagFilterList;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页右侧：所选一级分类下的子分类
 */
public class CategoryContentAdapter extends BaseAdapter {
	private Context mContext;
	private List<WxCollocationTagFilterList> items = new ArrayList<WxCollocationTagFilterList>();

	public CategoryContentAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Appends without refreshing; the caller calls notifyDataSetChanged. A null list throws
	 * NullPointerException.
	 */
	public void addCategoryContentList(List<WxCollocationTagFilterList> list) {
		items.addAll(list);
	}

	public void clear() {
		items.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public WxCollocationTagFilterList getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows keep their old text until it is set below.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.mb2c_category_content_item, null);
		}
		WxCollocationTagFilterList item = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_category_content_name))
				.setText(item.getTagInfo() == null ? "" : item.getTagInfo().getName());
		return convertView;
	}
}
