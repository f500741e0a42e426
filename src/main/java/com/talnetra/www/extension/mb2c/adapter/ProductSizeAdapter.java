/*
 * Lists a product's sizes as checkable rows where one row at a time can be picked. mCheckId holds
 * the picked position, or -1 for none. A click on a row reads that row's position from the tag
 * stored on its layout, stores it, redraws the list and then calls the optional DataChangeable
 * listener. getCheck turns mCheckId back into the picked ProductSpecFilter.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.model.ProductSpecFilter;
import com.talnetra.www.widget.CheckableLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ProductSizeAdapter extends BaseAdapter {
	private Context mContext;
	private List<ProductSpecFilter> mData = new ArrayList<ProductSpecFilter>();


	public void setDataChangeable(DataChangeable changeable) {
		this.changeable = changeable;
	}

	/**
	 * Optional listener; when it is null, clicks still update the selection but tell no one.
	 */
	private DataChangeable changeable;

	public ProductSizeAdapter(Context c) {
		this.mContext = c;
	}

	/**
	 * -1 means no row is picked.
	 */
	private int mCheckId = -1;

	/**
	 * Only stores the position; rows show the new state after the next redraw.
	 */
	public void setCheckId(int checkId) {
		this.mCheckId = checkId;
	}

	public int getCheckId() {
		return mCheckId;
	}

	public void addProductSpecFilter(ProductSpecFilter mbd) {
		synchronized (mData) {
			mData.add(mbd);
		}
	}

	public void addProductSpecFilters(List<ProductSpecFilter> mbd) {
		synchronized (mData) {
			mData.addAll(mbd);
		}
	}
	public ProductSpecFilter getProductSpecFilter(int positon) {
		synchronized (mData) {
			return mData.get(positon);
		}
	}

	public void clear() {
		synchronized (mData) {
			mData.clear();
		}
	}

	public void remveProductSpecFilter(ProductSpecFilter mbd) {
		synchronized (mData) {
			mData.remove(mbd);
		}
	}

	public void remveProductSpecFilter(int position) {
		synchronized (mData) {
			mData.remove(position);
		}
	}
	
	public int getCount() {
		return mData.size();
	}

	public ProductSpecFilter getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public ProductSpecFilter getCheck() {
		// Returns null while nothing is picked. Otherwise it returns getItem(mCheckId), so
		// mCheckId must still be a valid index for the current data.
		return mCheckId > -1 ? getItem(mCheckId) : null;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.mb2c_product_size_item, null);
			holder.txt = (TextView) convertView.findViewById(R.id.txt);
			holder.checkLy = (CheckableLinearLayout) convertView.findViewById(R.id.checkLy);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		 ProductSpecFilter productSpec = getItem(position);
		holder.checkLy.setCheckableBackgroundResource(R.drawable.mb2c_list_select_item);
		// The row's position is stored under the key R.id.checkLy so that the click handler can
		// read it back, even after the view has been recycled for another position.
		holder.checkLy.setTag(R.id.checkLy, position);
		holder.checkLy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				try {
					// Clicking the third row reads tag 2, so mCheckId becomes 2 and getCheck
					// returns getItem(2). A tag that is missing or not an Integer falls to the
					// catch and clears the selection.
					mCheckId = (Integer) v.getTag(R.id.checkLy);
				} catch (Exception e) {
					mCheckId = -1;
				}
				// Redrawing every row is what unchecks the row that was picked before, through the
				// check below.
				notifyDataSetChanged();
				// The listener is called after the redraw is requested, so it sees the new
				// mCheckId.
				if (changeable!=null) {
					changeable.onChange();
				}
				
				
			}
		});
		// The checked state is set both ways because a recycled row may still be checked from its
		// last position.
		if(mCheckId==position){
			holder.checkLy.setChecked(true);
		}else{
			holder.checkLy.setChecked(false);
		}
		holder.txt.setText(productSpec.getName());
        return convertView;
	}
	
	class ViewHolder {
		TextView txt;
		CheckableLinearLayout checkLy;
	}
	/**
	 * Callback run after each click that changes or clears the selection.
	 */
	public interface DataChangeable {
	public abstract void onChange();
	}
}
