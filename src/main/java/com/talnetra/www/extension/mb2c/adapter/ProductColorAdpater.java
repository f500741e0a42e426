/*
 * Shows product color choices as a single-select list, where mCheckId holds the index of the
 * checked row or -1 for none. Each row's click listener reads its index from a keyed tag and
 * stores it. It then redraws the list so only that row shows as checked and calls the
 * DataChangeable callback. getCheck turns the index back into the selected ProductColorFilter. The
 * add, remove and clear methods lock the list only around the change itself.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.model.ProductColorFilter;
import com.talnetra.www.widget.CheckableLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品颜色详情选择适配器类
 *
 */
public class ProductColorAdpater extends BaseAdapter {

	private Context mContext;
	private List<ProductColorFilter> mData;
	/**
	 * mCheckId is a position, not an item; the remove and clear methods leave it unchanged, so
	 * setCheckId has to reset it when rows move.
	 */
	private int mCheckId = -1;
	private DataChangeable changeable;

	public ProductColorAdpater(Context context) {
		mData = new ArrayList<ProductColorFilter>();
		mContext = context;
	}
	
	public void setDataChangeable(DataChangeable changeable) {
		this.changeable = changeable;
	}

	public void setCheckId(int checkid) {
		mCheckId = checkid;
	}

	public int getCheckId() {
		return mCheckId;
	}

	public void addProductColorFilter(ProductColorFilter detail) {
		synchronized (mData) {
			mData.add(detail);
		}
	}

	public void addProductColorFilters(List<ProductColorFilter> details) {
		synchronized (mData) {
			mData.addAll(details);
		}
	}

	public ProductColorFilter getProductColorFilter(int positon) {
		synchronized (mData) {
			return mData.get(positon);
		}
	}
	
	public void clear(){
		synchronized (mData) {
			mData.clear();
		}
	}
	
	public void remveProductColorFilter(ProductColorFilter detail) {
		synchronized (mData) {
			mData.remove(detail);
		}
	}
	
	public void remveProductColorFilter(int position) {
		synchronized (mData) {
			mData.remove( position);
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public ProductColorFilter getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public ProductColorFilter getCheck() {
		// Any negative index gives null; otherwise the index must still lie within the list, or
		// List.get throws.
		return mCheckId > -1 ? getItem(mCheckId) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.mb2c_product_color_item, null);
			holder.checkLy = (CheckableLinearLayout) convertView.findViewById(R.id.checkLy);
			holder.txt = (TextView) convertView.findViewById(R.id.txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ProductColorFilter o = getItem(position);
		
		holder.checkLy.setCheckableBackgroundResource(R.drawable.mb2c_list_select_item);
		// The position is stored under the R.id.checkLy key, so the click listener reads the row
		// this view shows at click time.
		holder.checkLy.setTag(R.id.checkLy, position);
		holder.checkLy.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 try{
					 mCheckId = (Integer)v.getTag(R.id.checkLy);
				 }catch (Exception e) {
					 mCheckId = -1;
				}
				// The callback runs after mCheckId is updated, so getCheck inside it returns the
				// new choice.
				notifyDataSetChanged();
				if(changeable!=null)
				changeable.onChange();
			}
		});
		// Each bind sets the checked state both ways, so a recycled row doesn't keep another
		// position's check.
		if(mCheckId==position){
		holder.checkLy.setChecked(true);
		}else{
			holder.checkLy.setChecked(false);
		}

		holder.txt.setText(o.getName());

		return convertView;
	}
	
	class ViewHolder {
		CheckableLinearLayout checkLy;
		TextView txt;
	}
	
	public interface DataChangeable{
		public void onChange();
	}
}
