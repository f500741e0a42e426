/*
 * Shows product thumbnails as a list of image cells, one per FileFilter entry. Callers fill or
 * change the entries with the add, remove and clear methods, then getView inflates or reuses a
 * cell and loads the entry's file path into it through UILHelper. One position, stored by
 * setSelectPosition, is drawn in the selected state and every other cell is drawn unselected.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.CollocationDetailFilter;
import com.talnetra.www.extension.mb2c.model.FileFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表-加载缩略图adapter
 */
public class ProductImageAdapterNew extends BaseAdapter {
	private Context mContext;
	private List<FileFilter> mData = new ArrayList<FileFilter>();


	/**
	 * Index of the cell drawn as selected; it starts at 0, so the first cell is selected until
	 * another index is set.
	 */
	private int selectPosition;
	
	/**
	 * Only stores the index; cells change their selected state the next time getView runs for
	 * them, such as after notifyDataSetChanged.
	 */
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}

	public ProductImageAdapterNew(Context c) {
		this.mContext = c;
	}

	public void addFileFilter(FileFilter mbd) {
		synchronized (mData) {
			mData.add(mbd);
		}
	}

	public void addFileFilters(List<FileFilter> mbd) {
		synchronized (mData) {
			mData.addAll(mbd);
		}
	}
	public FileFilter getFileFilter(int positon) {
		synchronized (mData) {
			return mData.get(positon);
		}
	}

	public void clear() {
		synchronized (mData) {
			mData.clear();
		}
	}

	public void remveFileFilter(CollocationDetailFilter mbd) {
		synchronized (mData) {
			mData.remove(mbd);
		}
	}

	public void remveFileFilter(int position) {
		synchronized (mData) {
			mData.remove(position);
		}
	}

	public int getCount() {
		return mData.size();
	}

	public FileFilter getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses a recycled cell through its ViewHolder tag when one is given, so findViewById runs
	 * only when a cell is first inflated.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.mb2c_product_image_item, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FileFilter mb2cSearchHeadDataDto = getItem(position);
		// Both branches are needed because a recycled cell may still be selected from the position
		// it showed before.
		if(position == selectPosition){
			convertView.setSelected(true);
		}else{
			convertView.setSelected(false);		
		}
		
		// A null entry skips the image load, so no request is made for it.
		if (null != mb2cSearchHeadDataDto) {
			// default100 is the placeholder that UILHelper is given while the image at the file
			// path loads.
			UILHelper.loadImageUrl(mb2cSearchHeadDataDto.getFilePath(), holder.pic,R.drawable.default100);
		}
		return convertView;

	}

	class ViewHolder {
		ImageView pic;
	}
}
