/*
 * Fills a grid with system templates. Each cell is a square half the screen width that shows a
 * picture and a name, and locked templates also get a translucent overlay with a lock icon. Views
 * are recycled through a ViewHolder stored in the cell's tag. Every bind resets the image, lock
 * state and text, so no recycled row shows stale content.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.designer.util.AndroidUtil;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.collocation.CollocationModuleCategoryUserFilterList;

import java.util.List;

/**
 * 系统模板适配器
 */
public class SystemTemplateAdapter extends BaseAdapter {
	private List<CollocationModuleCategoryUserFilterList> details;
	private Context contex;
	private int with;

	 private AbsListView.LayoutParams params;
	public SystemTemplateAdapter(List<CollocationModuleCategoryUserFilterList> details,Context contex) {
		this.details=details;
		this.contex=contex;
		// A 1080-pixel screen gives 540x540 cells; the same params object is shared by every cell.
		this.with = AndroidUtil.getScreenWidth(contex) / 2; 
		params= new AbsListView.LayoutParams(with, with);
		
	}

	@Override
	public int getCount() {
		return details==null?0:details.size();
	}

	@Override
	public CollocationModuleCategoryUserFilterList getItem(int position) {
		return details==null?null:details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return details==null?0:position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CollocationModuleCategoryUserFilterList detailsItem =getItem(position);
		ViewHolder vh;
		
		if(convertView==null){
			convertView= LayoutInflater.from(contex).inflate(R.layout.system_template_item, null);
			vh= new ViewHolder();
			vh.itemLayout=(FrameLayout)convertView.findViewById(R.id.itemLayout);
			vh.image=(ImageView)convertView.findViewById(R.id.image);
			vh.loackImage=(ImageView)convertView.findViewById(R.id.loackImage);
			vh.macthName=(TextView)convertView.findViewById(R.id.macthName);
			vh.bg=(LinearLayout)convertView.findViewById(R.id.bg);
			
			// The size is set only once per inflated view, since recycled views keep it.
			vh.itemLayout.setLayoutParams(params);
			convertView.setTag(vh);
		}else{
			vh= (ViewHolder)convertView.getTag();
		}
		
		// The placeholder goes in first, so a recycled cell does not show the previous template's
		// picture while the new one loads.
		vh.image.setImageResource(R.drawable.default160);
		if (position==0 ) {
			// The first template is always shown unlocked, and this writes 0 back into the data
			// item itself.
			detailsItem.setIsLocked(0);
		}
		if(detailsItem.getIsLocked() == 1){
			// An alpha of 30 out of 255 makes the overlay background nearly transparent.
			vh.bg.getBackground().setAlpha(30);
			vh.loackImage.setVisibility(View.VISIBLE);
			vh.bg.setVisibility(View.VISIBLE);
		}else{
			vh.loackImage.setVisibility(View.GONE);
			vh.bg.setVisibility(View.GONE);
		}
		vh.macthName.setText(detailsItem.getName());
		String url=detailsItem.getPicUrl();
		if(url!=null&&url.length()>5){
			url = url.substring(0, url.lastIndexOf("."));
		}
		url = url + "--" + with + "x"+ with + ".png";
		// The full picture URL is loaded, with default160 standing in until it arrives.
		UILHelper.loadImageUrl(detailsItem.getPicUrl(), vh.image, R.drawable.default160);
		
		return convertView;
	}
	public class ViewHolder {
		FrameLayout itemLayout;
		public ImageView image;
		public ImageView loackImage;
		TextView macthName;
		LinearLayout bg;
	}
}
