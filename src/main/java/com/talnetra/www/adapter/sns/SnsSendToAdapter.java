/*
 * Backs a "send to" chooser whose list mixes Group objects, Circle objects and Integer codes.
 * Every row is the platform's one-line item layout, used directly as a TextView. getView picks the
 * label and left icon from the runtime type of the item. It stores the item itself in the row tag,
 * so a click handler can read back which target was chosen.
 */
package com.talnetra.www.adapter.sns;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.Group;

import java.util.ArrayList;
import java.util.List;

public class SnsSendToAdapter extends BaseAdapter {
	private Context mContext;
	private List<Object> list;
	private LayoutInflater mInflater;
	private Drawable groupHead;
	private Drawable privateHead;
	private Drawable allHead;

	public SnsSendToAdapter(Context context) {
		init( context );
	}
	/**
	 * The given list is kept as it is, not copied, so the caller and the adapter share it.
	 */
	public SnsSendToAdapter(Context context, List<Object> list) {
		init( context, list );
	}
	private void init( Context context ){
		init( context, new ArrayList<Object>() );
	}
	private void init( Context context, List<Object> list ){
		mContext = context;
		this.list = list;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The three icons are loaded once per adapter and shared by every row.
		groupHead = mContext.getResources().getDrawable(
				R.drawable.sns_group);
		// setCompoundDrawables draws a drawable only within bounds already set on it, so each icon
		// gets a fixed 48 by 48 box.
		groupHead.setBounds(0, 0, 48, 48);
		privateHead = mContext.getResources().getDrawable(
				R.drawable.userpwd );
		privateHead.setBounds(0, 0, 48, 48);
		allHead = mContext.getResources().getDrawable(
				R.drawable.userid);
		allHead.setBounds(0, 0, 48, 48);
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		// Unlike the other adapters, there is no bounds check, so an out-of-range position throws.
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView = mInflater.inflate( android.R.layout.simple_expandable_list_item_1, null );
		}
		
		Object d = list.get( position );
		if (d instanceof Group) {
			Group g = ((Group)d);
			((TextView)convertView).setCompoundDrawables(groupHead, null, null, null);
			((TextView)convertView).setText( g.getGroupName() );
			convertView.setTag( g );
		}
		// Circle rows clear the icon so that a recycled group or code row does not keep showing
		// its icon.
		if (d instanceof Circle) {
			Circle c = ((Circle)d);
			((TextView)convertView).setCompoundDrawables(null, null, null, null);
			((TextView)convertView).setText( c.getCircleName() );
			convertView.setTag( c );
		}
		if (d instanceof Integer) {
			Integer i = ((Integer)d);
			// Only 0 (the all-members label and icon) and 1 (the private label and icon) set text
			// and an icon. The tag below is set for any Integer.
			if (i == 0) {
				((TextView)convertView).setCompoundDrawables(allHead, null, null, null);
				((TextView)convertView).setText( "全体成员" );
			}
			if (i == 1) {
				((TextView)convertView).setCompoundDrawables(privateHead, null, null, null);
				((TextView)convertView).setText( "私密" );
			}
			convertView.setTag( i );
		}
		
		return convertView;
	}

}
