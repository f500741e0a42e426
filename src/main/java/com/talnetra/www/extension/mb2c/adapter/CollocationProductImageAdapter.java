/*
 * Shows one thumbnail per CollocationDetailFilter, loaded from the path of the first FileFilter in
 * that item's product list. Callers fill and trim the backing list through the add, remove and
 * clear methods, then tell the adapter the data changed. getView reuses rows through a ViewHolder
 * stored as the row's tag. It marks only the row at selectPosition as selected, so the selection
 * is drawn through each row's selected state.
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
 * Thumbnail adapter whose rows show the first file of each item's product list.
 */
public class CollocationProductImageAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Starts empty and is never reassigned, so it also serves as the lock object for every
	 * mutator.
	 */
	private List<CollocationDetailFilter> mData = new ArrayList<CollocationDetailFilter>();


	/**
	 * Defaults to 0, so the first row starts out selected.
	 */
	private int selectPosition;
	
	/**
	 * Call notifyDataSetChanged afterwards for the new selection to be drawn.
	 */
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}

	public CollocationProductImageAdapter(Context c) {
		this.mContext = c;
	}

	/**
	 * Mutators lock on the list, but the adapter's read methods do not.
	 */
	public void addFileFilter(CollocationDetailFilter mbd) {
		synchronized (mData) {
			mData.add(mbd);
		}
	}

	public void addFileFilters(List<CollocationDetailFilter> mbd) {
		synchronized (mData) {
			mData.addAll(mbd);
		}
	}
	public CollocationDetailFilter getFileFilter(int positon) {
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

	/**
	 * An int argument selects this index overload. The object overload above removes the first
	 * equal element and does nothing if none matches.
	 */
	public void remveFileFilter(int position) {
		synchronized (mData) {
			mData.remove(position);
		}
	}

	/**
	 * The count is read live from the list, so after any mutator the caller must call
	 * notifyDataSetChanged before the list view draws again.
	 */
	public int getCount() {
		return mData.size();
	}

	public CollocationDetailFilter getItem(int position) {
		return mData.get(position);
	}

	/**
	 * Ids are just positions, so an item's id shifts when an earlier item is removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A row is inflated only when no recycled view is offered. The holder kept as its tag
		// saves the findViewById lookup when the row is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.mb2c_product_image_item_new, null);
			holder.pic = (ImageView) convertView.findViewById(R.id.pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Unlike ProductImageAdapterNew, the item itself is not null-checked, so a null element
		// throws here.
		CollocationDetailFilter mb2cSearchHeadDataDto = getItem(position);
		// Both branches are needed because a recycled row keeps the selected state from the
		// position it last showed.
		if(position == selectPosition){
			convertView.setSelected(true);
		}else{
			convertView.setSelected(false);		
		}
		// With no product list or an empty file list, no image is loaded and a recycled row keeps
		// its old picture.
		if (mb2cSearchHeadDataDto.getProudctList()!=null&&mb2cSearchHeadDataDto.getProudctList().getFileFilters()!=null&&mb2cSearchHeadDataDto.getProudctList().getFileFilters().size()>0) {
			// The cast is needed because getFileFilters returns elements typed wider than
			// FileFilter.
			UILHelper.loadImageUrl(mb2cSearchHeadDataDto.getProudctList().getFileFilters().get(0).getFilePath(), holder.pic,R.drawable.default100);
		}
		return convertView;

	}

	class ViewHolder {
		ImageView pic;
	}
}
