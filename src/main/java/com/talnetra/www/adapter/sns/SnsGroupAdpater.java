/*
 * Lists the groups of a circle, shows the current group's name in yellow and can show a capped
 * count of new conversations for each group. setCurrentGroup and setShowNum only store state, and
 * the next getView pass applies it. The text colour of the other rows also follows showNum: white
 * with badges and black without.
 */
package com.talnetra.www.adapter.sns;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.model.sns.Group;

import java.util.ArrayList;
import java.util.List;

public class SnsGroupAdpater extends BaseAdapter{
	private List<Group> groups;
	private Context context;
	private Group currentGoup;
	private LayoutInflater mInflater;
	private boolean showNum = true;  //是否显示消息数量
	
	public SnsGroupAdpater(Context context){
		init(context);
	}
	
	/**
	 * Keeps the caller's list itself rather than a copy.
	 */
	public SnsGroupAdpater(Context context,List<Group> groups){
		init(context,groups);
	}
	
	public void setShowNum(boolean show){
		this.showNum = show;
	}
	
	private void init(Context context){
		init(context,new ArrayList<Group>());
	}
	
	private void init(Context context,List<Group> groups){
		this.context = context;
		this.groups = groups;
		mInflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setCurrentGroup(Group currentGoup){
		this.currentGoup = currentGoup;
	}
	
	
	public void addGroup(Group group){
		synchronized (groups) {
			groups.add(group);
		}
	}
	
	public void addGroups(List<Group> groups){
		synchronized (this.groups) {
			this.groups.addAll(groups);
		}
	}
	
	/**
	 * Finds the stored instance equal to g by Group.equals and returns it, or null when none
	 * matches. Unlike getGroup(int), it does not take the lock.
	 */
	public Group getGroup(Group g){
		int index = groups.indexOf(g);
		return index != -1 ? groups.get(index) : null;
	}
	
	public Group getGroup(int positon){
		synchronized (groups) {
			return groups.get(positon);
		}
	}
	
	public void clear(){
		synchronized (groups) {
			groups.clear();
		}
	}
	
	public void remveGroup(Group group){
		synchronized (groups) {
			groups.remove(group);
		}
	}
	
	public void remveGroup(int position){
		synchronized (groups) {
			groups.remove(position);
		}
	}
	
	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Group getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		Group group = groups.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.sns_group_item, null);
			viewHolder.group = (TextView) convertView.findViewById(R.id.sns_group_name);
			viewHolder.convNum = (TextView)convertView.findViewById(R.id.group_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The current group is matched by group id, so a reloaded Group with the same id is still
		// shown in yellow.
		if(currentGoup != null && group.getGroupId().equals(currentGoup.getGroupId())){
			viewHolder.group.setTextColor(Color.YELLOW);
		}else{
			// Every branch sets a colour, since a recycled row may still be yellow from a former
			// current group.
			if(!showNum){
				viewHolder.group.setTextColor(Color.BLACK);
			}else{
				viewHolder.group.setTextColor(Color.WHITE);
			}
		}
		viewHolder.group.setText(group.getGroupName());
		if (showNum) {
			// A count of 0 hides the badge and 1 to 99 show the number. Any other count, e.g. 120,
			// shows 99+. With showNum off, the badge is left as it was.
			if (group.getNewConvNum() == 0) {
				viewHolder.convNum.setVisibility(View.GONE);
				viewHolder.convNum.setText("");
			} else if (group.getNewConvNum() > 0 && group.getNewConvNum() <= 99) {
				viewHolder.convNum.setVisibility(View.VISIBLE);
				viewHolder.convNum.setText(group.getNewConvNum() + "");
			} else {
				viewHolder.convNum.setVisibility(View.VISIBLE);
				viewHolder.convNum.setText("99+");
			}
		}
		return convertView;
	}
	
	private static class ViewHolder {
		TextView group;
		TextView convNum;
	}

}
