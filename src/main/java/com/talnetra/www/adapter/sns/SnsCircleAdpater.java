/*
 * Lists the user's circles, marks the current one and can show a badge with each circle's count of
 * new conversations. The owner sets the current circle with setCurrentCircle and toggles badges
 * with setShowNum. Neither call refreshes the list, so notifyDataSetChanged must follow. Rows are
 * compared with the current circle by circle id, not by object identity, so a freshly loaded
 * Circle with the same id is still marked.
 */
package com.talnetra.www.adapter.sns;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.model.sns.Circle;

import java.util.ArrayList;
import java.util.List;

public class SnsCircleAdpater extends BaseAdapter {
	private List<Circle> circles;
	private Context mContext;
	private LayoutInflater mInflater;
	private Circle currentCircle;//当前朋友圈
	private boolean showNum = true;  //是否显示消息数量
	
	public SnsCircleAdpater(Context context){
		init(context);
	}
	
	/**
	 * The given list is stored as is, so changes made through the caller's reference show up here
	 * and the reverse.
	 */
	public SnsCircleAdpater(Context context,List<Circle> circles){
		init(context,circles);
	}

	public void setShowNum(boolean show){
		this.showNum = show;
	}
	
	private void init(Context context){
		init(context,new ArrayList<Circle>());
	}
	
	private void init(Context context,List<Circle> circles){
		mContext = context;
		this.circles = circles;
		mInflater = LayoutInflater.from(mContext);
	}
	
	public void setCurrentCircle(Circle currentCircle){
		this.currentCircle = currentCircle;
	}
	
	
	public void addCircle(Circle circle){
		synchronized (circles) {
			circles.add(circle);
		}
	}
	
	public void addCircles(List<Circle> circles){
		// The parameter shadows the field, hence the explicit this.circles.
		synchronized (this.circles) {
			this.circles.addAll(circles);
		}
	}
	
	public Circle getCircle(int positon){
		synchronized (circles) {
			return circles.get(positon);
		}
	}
	
	public void clear(){
		synchronized (circles) {
			circles.clear();
		}
	}
	
	public void remveCircle(Circle circle){
		synchronized (circles) {
			circles.remove(circle);
		}
	}
	
	public void remveCircle(int position){
		synchronized (circles) {
			circles.remove(position);
		}
	}

	@Override
	public int getCount() {
		return circles.size();
	}

	@Override
	public Circle getItem(int position) {
		return circles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		Circle circle = circles.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.sns_circle_item, null);
			viewHolder.suc = (ImageView) convertView.findViewById(R.id.sns_circle_suc);
			viewHolder.circle = (TextView) convertView.findViewById(R.id.sns_circle_name);
			viewHolder.convNum = (TextView) convertView.findViewById(R.id.sns_conv_num);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both branches set visibility and colour, because a recycled row may still carry the
		// marking of another circle. INVISIBLE keeps the check mark's space in the layout, where
		// GONE would not.
		if(currentCircle != null && circle.getCircleId().equals(currentCircle.getCircleId())){
			viewHolder.suc.setVisibility(View.VISIBLE);
			viewHolder.circle.setTextColor(Color.rgb(54, 77, 121));
		}else{
			viewHolder.suc.setVisibility(View.INVISIBLE);
			viewHolder.circle.setTextColor(Color.BLACK);
		}
		viewHolder.circle.setText(circle.getCircleName());
		// When badges are off, convNum is not touched and keeps whatever state the layout or an
		// earlier binding gave it.
		if (showNum) {
			// A count of 0 hides the badge and 1 to 99 show the number. Any other value, e.g. 150,
			// falls to the last branch and shows 99+.
			if (circle.getAllNewConvNum() == 0) {
				viewHolder.convNum.setVisibility(View.GONE);
				viewHolder.convNum.setText("");
			} else if (circle.getAllNewConvNum() > 0 && circle.getAllNewConvNum() <= 99) {
				viewHolder.convNum.setVisibility(View.VISIBLE);
				viewHolder.convNum.setText(circle.getAllNewConvNum() + "");
			} else {
				viewHolder.convNum.setVisibility(View.VISIBLE);
				viewHolder.convNum.setText("99+");
			}
		}
		return convertView;
	}
	
	private static class ViewHolder {
		ImageView suc;
		TextView circle;
		TextView convNum;
	}
	
}
