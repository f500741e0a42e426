/*
 * Shows a caller-supplied list of search conditions as single-text rows and colors each row by its
 * text. The adapter keeps the caller's list itself. Changes to that list appear once the caller
 * calls notifyDataSetChanged.
 */
package com.talnetra.www.designer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.designer.bean.SearchConditionsItemBean;

import java.util.List;

/**
 * item
 * 
 */

public class SearchConditionsAdapter extends BaseAdapter {

	private List<SearchConditionsItemBean> list;

	private Context context;

	public SearchConditionsAdapter(Context mcontext,
								   List<SearchConditionsItemBean> mlist) {
		this.context = mcontext;
		// No copy is made; a null list makes getCount throw a NullPointerException.
		this.list = mlist;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_search, null);
			holder = new ViewHolder();
			holder.condition = (TextView) convertView
					.findViewById(R.id.tv_searchcondition);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SearchConditionsItemBean curr = list.get(position);
		// Text that contains any of the four fixed phrases gets the black color, and every other
		// condition gets gray. The color is set on every bind, so a recycled row never keeps the
		// old one.
		if (curr.getConditionShow().contains("搜单品")
				|| curr.getConditionShow().contains("搜造型师")
				|| curr.getConditionShow().contains("搜搭配")
				|| curr.getConditionShow().contains("搜品牌")) {
			holder.condition.setTextColor(context.getResources().getColor(
					R.color.search_listitem_black));
		} else {
			holder.condition.setTextColor(context.getResources().getColor(
					R.color.search_listitem_gray));
		}

		// Concatenation with an empty string passes the text to setText as a String.
		holder.condition.setText("" + curr.getConditionShow());

		return convertView;
	}

	public static class ViewHolder {
		public TextView condition;// 一个搜索条件项
	}

}
