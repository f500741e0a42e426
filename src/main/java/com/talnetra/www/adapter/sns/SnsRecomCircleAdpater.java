/*
 * Backs a list of recommended circles. Callers fill the internal list with add, addAll, remove or
 * clear, then call notifyDataSetChanged so the list view asks again for getCount and getView. Each
 * row reuses its views through a ViewHolder kept in the row's tag. The row first shows a local
 * bitmap that SnsManager returns for the circle id, then UILHelper loads the circle's logo path
 * with that bitmap as the placeholder.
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
import com.talnetra.www.model.sns.RecomCircle;

import java.util.ArrayList;
import java.util.List;

public class SnsRecomCircleAdpater extends BaseAdapter {
	
	private LayoutInflater mInflater;
	private Context mContext;
	private List<RecomCircle> circles;
	
	public SnsRecomCircleAdpater(Context context) {
		mContext = context;
		circles = new ArrayList<RecomCircle>();
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return circles.size();
	}

	@Override
	public RecomCircle getItem(int position) {
		// A position at or past the end returns null instead of throwing, but a negative position
		// still goes to the list.
		return position >= getCount()?null:circles.get(position);
	}
	
	public void add(RecomCircle cil){
		circles.add(cil);
	}
	
	public void addAll(List<RecomCircle> cls){
		circles.addAll(cls);
	}
	
	public void remove(RecomCircle cls){
		circles.remove(cls);
	}
	
	public List<RecomCircle> getItems(){
		// This is the live backing list, so any change made through it shows up after the next
		// notifyDataSetChanged.
		return circles;
	}
	
	public void clear(){
		circles.clear();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 RecomCircle rccl = circles.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The row is inflated with a null parent, so nothing attaches it here; the list view
			// adds the returned row itself.
			convertView = mInflater.inflate(R.layout.act_recom, null);
			viewHolder.headImage = (ImageView) convertView.findViewById(R.id.recom_head);
			viewHolder.name = (TextView) convertView.findViewById(R.id.recom_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The local bitmap is set at once so a recycled row never keeps the previous circle's
		// image while the logo loads.
		Bitmap res = SnsManager.getRes(mContext, rccl.getCircleId(),null);
		viewHolder.headImage.setImageBitmap(res);
		UILHelper.displayHeadImage(rccl.getLogoPath(), viewHolder.headImage, new BitmapDrawable(res), true);
		viewHolder.name.setText(rccl.getCircleName());
		return convertView;
	}
	
	private static class ViewHolder{
		ImageView headImage;
		TextView name;
	}
}
