package com.talnetra.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.talnetra.www.xmpp.packet.GroupClass;

import java.util.List;

/**
 * 群组分类的下拉框：显示分类名，下拉项用 setmDropDownResource 给的布局（布局本身是一个 TextView，如 simple_spinner_item）。
 */
public class GroupClassAdapter extends ArrayAdapter<GroupClass.Item> {

	private final LayoutInflater inflater;
	private final int mResource;
	private int mDropDownResource;

	public GroupClassAdapter(Context context, int resource, List<GroupClass.Item> objects) {
		super(context, resource, objects);
		inflater = LayoutInflater.from(context);
		mResource = resource;
		mDropDownResource = resource;
	}

	public void setmDropDownResource(int dropDownResource) {
		mDropDownResource = dropDownResource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bind(position, convertView, parent, mResource);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bind(position, convertView, parent, mDropDownResource);
	}

	private View bind(int position, View convertView, ViewGroup parent, int resource) {
		View view = convertView != null ? convertView : inflater.inflate(resource, parent, false);
		GroupClass.Item type = getItem(position);
		((TextView) view).setText(type == null ? "" : type.getTypeName());
		return view;
	}
}
