/*
 * Shows the user's own circles as held by SnsManager, sorted by Circle.SortCircle, each with a
 * logo, name, member count and a badge of new conversations. The list is rebuilt from SnsManager
 * at construction and again on every notifyDataSetChanged, so that call is how fresh data gets in.
 * Each row view also carries its circle id under the R.id.CircleId tag, for code that handles the
 * row.
 */
package com.talnetra.www.adapter.sns;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Circle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SnsMyCircleAdapter extends BaseAdapter {
	private List<Circle> circles;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * The same comparator is used for every reload, so the order is decided the same way each time
	 * the list is refreshed.
	 */
	private Comparator<Circle> comparator;

	public SnsMyCircleAdapter(Context context) {
		init(context);
	}

	private void init(Context context) {
		init(context, new ArrayList<Circle>());
	}

	private void init(Context context, List<Circle> circles) {
		this.context = context;
		this.circles = circles;
		this.comparator = new Circle.SortCircle();
		mInflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadData();
	}

	/**
	 * Replaces the whole content and sorts it again. It runs without the lock that the remove
	 * methods take.
	 */
	private void loadData() {
		List<Circle> cils = SnsManager.getInstance(context).getCircles();
		circles.clear();
		circles.addAll(cils);
		Collections.sort(circles,comparator);
	}

	public void clear() {
		synchronized (circles) {
			circles.clear();
		}
	}

	/**
	 * A removal here lasts only until the next notifyDataSetChanged, which reloads everything from
	 * SnsManager.
	 */
	public void remveCircle(Circle circle) {
		synchronized (circles) {
			circles.remove(circle);
		}
	}

	public void remveCircle(int position) {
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
	
	/**
	 * Reloading before the super call means the ListView reads counts and rows from the fresh
	 * list.
	 */
	@Override
	public void notifyDataSetChanged() {
		loadData();
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		Circle circle = circles.get(position);
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.act_circle_item, null);
			viewHolder.headImage = (ImageView) convertView.findViewById(R.id.circle_head);
			viewHolder.circleName = (TextView) convertView.findViewById(R.id.circle_name);
			viewHolder.snsMsgNum = (TextView) convertView.findViewById(R.id.conv_num);
			viewHolder.contactNum = (TextView) convertView.findViewById(R.id.circle_num);
			// Keyed tags leave the plain tag free and let the holder and the circle id sit on the
			// same view.
			convertView.setTag(R.id.CicleViewHolder,viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag(R.id.CicleViewHolder);
		}
		// The id is set on every bind, not only on inflation, so a recycled row always carries the
		// id of the circle it now shows.
		convertView.setTag(R.id.CircleId,circle.getCircleId());
		// The bitmap from getRes is shown at once and also serves as the placeholder while the
		// large logo loads.
		Bitmap res = SnsManager.getRes(context, circle.getCircleId(), circle.getEnterpriseNo());
		viewHolder.headImage.setImageBitmap(res);
		UILHelper.displayHeadImage(circle.getLogoPathBig(), viewHolder.headImage,new BitmapDrawable(res),true);
		viewHolder.circleName.setText(circle.getCircleName());
		viewHolder.contactNum.setText(circle.getStaffNum());
		// The text is always set, but the badge is visible only for counts above 0.
		viewHolder.snsMsgNum.setText(""+circle.getAllNewConvNum());
		if(circle.getAllNewConvNum() > 0) {
			viewHolder.snsMsgNum.setVisibility(View.VISIBLE);
		}else{
			viewHolder.snsMsgNum.setVisibility(View.GONE);
		}
		// The circle whose id is "10000" has its member count hidden.
		if("10000".equals(circle.getCircleId())){
			viewHolder.contactNum.setVisibility(View.GONE);
		}else{
			viewHolder.contactNum.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView headImage;
		TextView  circleName;
		TextView  snsMsgNum;
		TextView  contactNum;
	}
}
