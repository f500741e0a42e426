/*
 * Backs a list of circle search results. Each row shows a logo, the circle name, a staff count and
 * an add button. Every mutator locks on the circles list before changing it. One click listener,
 * set through setOnClickListener, is shared by all add buttons. Each button's tag holds its row
 * position, so the listener can map a click back to a circle, for example through getItem.
 */
package com.talnetra.www.adapter.sns;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Circle;

import java.util.ArrayList;
import java.util.List;

public class SnsSerchCircleAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<Circle> circles;
	private View.OnClickListener onClickListener;
	
	public SnsSerchCircleAdapter(Context context) {
		mContext = context;
		circles = new ArrayList<Circle>();
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void setOnClickListener(View.OnClickListener onClickListener){
		this.onClickListener = onClickListener;
	}
	
	public void addCircle(Circle cil){
		// All five mutators lock on the same list object, so concurrent adds, removes and clears
		// do not interleave with each other.
		synchronized (circles) {
			circles.add(cil);
		}
	}
	
	public void addCircles(List<Circle> cirs){
		synchronized (circles) {
			circles.addAll(cirs);
		}
	}
	
	public void clear(){
		synchronized (circles) {
			circles.clear();
		}
	}
	
	/**
	 * Java overload resolution picks this method for an int argument, so it removes by index. The
	 * Circle overload below removes the first element that is equals() to the one given.
	 */
	public void remove(int position){
		synchronized (circles) {
			circles.remove(position);
		}
	}

	public void remove(Circle cls){
		synchronized (circles) {
			circles.remove(cls);
		}

	}
	
	@Override
	public int getCount() {
		return circles.size();
	}

	@Override
	public Circle getItem(int position) {
		// A position at or past the end gives null; a negative position still reaches the list.
		return getCount() <= position?null:circles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Circle rccl = circles.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.act_sercher_circle_item, null);
			viewHolder.headImage = (ImageView) convertView.findViewById(R.id.circle_head);
			viewHolder.name = (TextView) convertView.findViewById(R.id.circle_name);
			viewHolder.num = (TextView) convertView.findViewById(R.id.circle_num);
			viewHolder.addBtn = (Button) convertView.findViewById(R.id.add_circle);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		Bitmap bit =  SnsManager.getRes(mContext, rccl.getCircleId(), null);
		viewHolder.headImage.setImageBitmap(bit);
		
		// This loads the big logo path, where the recommended-circle list uses the normal logo
		// path, with the local bitmap as the placeholder.
		UILHelper.displayHeadImage(rccl.getLogoPathBig(), viewHolder.headImage, new BitmapDrawable(bit), true);
		viewHolder.name.setText(rccl.getCircleName());
		viewHolder.num.setText(rccl.getStaffNum());
		// The position is written again on every bind because a recycled button still carries the
		// tag of the row it showed before.
		viewHolder.addBtn.setTag(position);
		// The listener is attached only if one was set before this row was bound; rows bound
		// earlier keep no listener until they are bound again.
		if(onClickListener != null) {
			viewHolder.addBtn.setOnClickListener(onClickListener);
		}
		return convertView;
	}
	
	private static class ViewHolder{
		ImageView headImage;
		TextView name;
		TextView num;
		Button addBtn;
	}
}
