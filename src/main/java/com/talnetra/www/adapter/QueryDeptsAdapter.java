/*
 * Shows a single-choice list of departments, each with a radio button. The adapter keeps the
 * chosen position in temp, where -1 means none. The outside listener reads the position from the
 * button's id and the department from its tag. Each notifyDataSetChanged re-sorts the list by
 * department id, so addAll should be followed by notifyDataSetChanged before the list is shown.
 */
package com.talnetra.www.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.model.Dept;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QueryDeptsAdapter extends BaseAdapter{
	
	private LayoutInflater inflater;
	private List<Dept> deptList;
	private CompoundButton.OnCheckedChangeListener checkedChangeListener;
	/**
	 * Position of the checked row, or -1 when none is chosen. It is a position, not a department,
	 * so it counts against the sorted order.
	 */
	private int temp = -1;
	
	public QueryDeptsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		deptList = new ArrayList<Dept>();
		sortData();
	}
	
	public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener){
		this.checkedChangeListener = checkedChangeListener;
	}
	
	//排序
	private void sortData(){
		// Sorts a copy and writes it back, so deptList keeps its identity. The call from the
		// constructor works on an empty list.
		List<Dept> list = new ArrayList<Dept>(deptList);
		Collections.sort(list, new ComparatorDept());
		deptList.clear();
		deptList.addAll(list);
	}
	
	public void addAll(List<Dept> list){
		deptList.addAll(list);
	}

	public int getTemp() {
		return temp;
	}

	public void setTemp(int temp) {
		this.temp = temp;
	}

	@Override
	public void notifyDataSetChanged() {
		sortData();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return deptList.size();
	}

	@Override
	public Object getItem(int position) {
		return deptList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Dept dept = (Dept) getItem(position);
		ViewHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.act_select_dept_item, null);
			holder = new ViewHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.rBtn = (RadioButton) convertView.findViewById(R.id.rBtn);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvName.setText(dept.getDeptName());
		
		// The radio button's id carries the row position, for the checked-change listener to read.
		holder.rBtn.setId(position);
		holder.rBtn.setChecked(false);
		// Cleared before setChecked, so that any callback firing during the reset sees no
		// department.
		holder.rBtn.setTag(null);
		// detach the listener so restoring the checked state fires no callback
		holder.rBtn.setOnCheckedChangeListener(null);
		if(position == temp){
			holder.rBtn.setChecked(true);
		}else{
			holder.rBtn.setChecked(false);
		}
		
		// The listener and the department tag are set only after the saved state is restored. Only
		// a change the user makes reaches checkedChangeListener.
		holder.rBtn.setOnCheckedChangeListener(checkedChangeListener);
		holder.rBtn.setTag(dept);
		
		return convertView;
	}
	
	public class ViewHolder {
		public TextView tvName;
		public RadioButton rBtn;
	}
	
	private class ComparatorDept implements Comparator<Dept>{
		@Override
		public int compare(Dept object1, Dept object2) {
			// Orders departments by the natural ordering of their ids.
			return object1.getDeptId().compareTo(object2.getDeptId());
		}
	}

}
