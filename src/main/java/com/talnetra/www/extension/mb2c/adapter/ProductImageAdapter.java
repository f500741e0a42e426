/*
 * Shows a list of product images from FileFilter entries, one ImageView per row loaded from each
 * entry's file path. The add, remove and clear methods lock the list only around the change. None
 * of them calls notifyDataSetChanged, so the caller must refresh the view.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talnetra.www.R;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.model.FileFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品图片详情选择适配器类
 *
 */
public class ProductImageAdapter extends BaseAdapter {

	private Context mContext;
	private List<FileFilter> mData;

	public ProductImageAdapter(Context context) {
		mData = new ArrayList<FileFilter>();
	    mContext = context;
	}



	public void addFileFilter(FileFilter detail) {
		synchronized (mData) {
			mData.add(detail);
		}
	}

	public void addFileFilters(List<FileFilter> details) {
		synchronized (mData) {
			mData.addAll(details);
		}
	}

	/**
	 * Same as getItem but inside the list lock; an index outside the list still throws.
	 */
	public FileFilter getFileFilter(int positon) {
		synchronized (mData) {
			return mData.get(positon);
		}
	}
	
	public void clear(){
		synchronized (mData) {
			mData.clear();
		}
	}
	
	public void remveFileFilter(FileFilter detail) {
		synchronized (mData) {
			mData.remove(detail);
		}
	}
	
	public void remveFileFilter(int position) {
		synchronized (mData) {
			mData.remove( position);
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public FileFilter getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		if (convertView == null) {
			 holder = new ViewHolder();
			convertView = View
					.inflate(mContext, R.layout.mb2c_product_image_item, null);
			 holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		FileFilter o = getItem(position);
		// A null entry gets the default picture directly instead of a UILHelper call, which also
		// replaces any image a recycled row held.
		if (o != null) {
			UILHelper.loadImageUrl(o.getFilePath(), holder.pic,R.drawable.default100, 0);
		}else {
			holder.pic.setImageResource(R.drawable.default100);
		}
		return convertView;
	}
	
	 class ViewHolder {
		ImageView pic;
	}
}
