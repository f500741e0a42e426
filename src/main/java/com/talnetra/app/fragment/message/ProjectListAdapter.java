/*
 * Adapter for ProjectFragment's list that shows each InformationListVo in an InformationItemView,
 * recycling row views through a ProjectListViewHolder kept in the view's tag.
 */
package com.talnetra.app.fragment.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;
import com.talnetra.app.view.item.InformationItemView;
import com.talnetra.app.vo.InformationListVo;

public class ProjectListAdapter extends BaseListAdapter {
	public ProjectListAdapter(ProjectFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProjectListViewHolder holder = null;
		// A new row is built only when no recycled view is offered; otherwise the holder saved by
		// setTag is read back, so every row view carries one.
		if (convertView == null) {
			holder = new ProjectListViewHolder(fragment);
			InformationItemView itemView = new InformationItemView(fragment.getActivity(), null);
			holder.itemView = itemView;
			convertView = itemView;
			convertView.setTag(holder);
		} else {
			holder = (ProjectListViewHolder) convertView.getTag();
		}

		InformationListVo vo = (InformationListVo) getItem(position);
		holder.itemView.deliver(vo);

		return convertView;
	}

	final ProjectFragment fragment;
}
