/*
 * Shows index-module images in a three-column grid, one ImageView per item, each loaded as a
 * thumbnail sized to its cell. The cell size is fixed in the constructor from the screen width and
 * the compact flag, and every cell shares one LayoutParams. Clicks go to a GridItemClickListener
 * built from this adapter, the item and its position.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.index.indexv420.IndexModuleDatasVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GridAdapter extends BaseAdapter{
	/**
	 * Package-private so that GridItemClickListener can read it along with context and eventId.
	 */
	boolean compact = false;
	Context context;
	private List<IndexModuleDatasVo> items;
	private LayoutInflater inflater;
	private AbsListView.LayoutParams layoutParams;    
	private int itemHeight;    
	private int itemWidth;
	String eventId;

	public GridAdapter(Context context, boolean compact) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.compact = compact;
		items = new ArrayList<IndexModuleDatasVo>();
		// Screen width minus 20dp, split into three columns; on a 1080px screen where 20dp is
		// 60px, each cell is (1080 - 60) / 3 = 340px wide.
		itemWidth = (AppConfig.screenWidth - (int)UUtil.dpToPxFloat(context, 20f))/3;
		// Height is 280dp normally and 190dp when compact, scaled by AppConfig.density; at density
		// 3 that gives 840px or 570px.
		if(!compact) {
			itemHeight = (int)(AppConfig.density*280f);
		} else {
			itemHeight = (int)(AppConfig.density*190f);
		}
		
		if (layoutParams == null)
            layoutParams = new AbsListView.LayoutParams(itemWidth, itemHeight);
        
	}
	
	
	public IndexModuleDatasVo getModule(int position){
		return items.get(position);
	}
	
	public void setEventId(String eventId) {
		this.eventId = eventId;
	}
	
	public void setItems(List<IndexModuleDatasVo> items) {
		this.items = items;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// setItems must not receive null, since the count reads items directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getModule(position);
		}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
	    // A new ImageView is made on every call and convertView is never reused, so each cell
	    // starts its own image load.
	    ImageView imageView  = new ImageView(context);;
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(layoutParams);
		final IndexModuleDatasVo vo = getModule(position);
		// Requests a thumbnail at the cell's pixel size rather than the full image.
		String thumbUrl = UUtil.getThumbUrl(itemWidth, itemHeight, vo.img);
		ImageLoader.getInstance().displayImage(thumbUrl, imageView, AppConfig.sampleImageOptions);
		imageView.setOnClickListener(new GridItemClickListener(this, vo, position));
		
		return imageView;
	}
}
