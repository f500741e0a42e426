package com.talnetra.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.model.Node;

import java.util.List;

/**
 * 组织架构里选同级部门的弹出列表：每行一个部门名，条目即部门节点。
 */
public class OrganSelectAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final List<Node> nodes;

	public OrganSelectAdapter(Context context, List<Node> nodes) {
		this.inflater = LayoutInflater.from(context);
		this.nodes = nodes;
	}

	@Override
	public int getCount() {
		return nodes.size();
	}

	@Override
	public Node getItem(int position) {
		return nodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getNodeName());
		return convertView;
	}
}
