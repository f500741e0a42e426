/*
 * Offers a fixed choice of two payment options as a single-choice list. The selected row index
 * lives in mCheckId. A tap on a row stores that row's position, redraws the list so only that row
 * is checked, and then notifies the DataChangeable listener if one is set. getCheck turns the
 * selection back into the option label.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.widget.CheckableLinearLayout;

/***
 * 购物支付方式
 * 
 */
public class PayAdapter extends BaseAdapter {
	private String[] mData = { "在线支付", "货到付款" };
	private String[] mDataType = { "ON_LINE", "CASH" };
	/**
	 * Index of the selected option; -1 means nothing is selected.
	 */
	private int mCheckId = -1;
	private Context mContext;
	private DataChangeable changeable;

	public interface DataChangeable {
		void onChange();
	}

	public void setDataChangeable(DataChangeable changeable) {
		this.changeable = changeable;
	}

	public PayAdapter(Context c) {
		mContext = c;
	}

	/**
	 * Callers must pass -1 or a valid index (0 or 1), because getCheck uses this value directly as
	 * an array index.
	 */
	public void setCheckId(final int lCheckId) {
		this.mCheckId = lCheckId;
	}

	@Override
	public int getCount() {
		return mData.length;
	}

	@Override
	public String getItem(int position) {
		return mData[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the label at the selected index, e.g. mCheckId 1 gives the second entry of mData,
	 * and an empty string while mCheckId is -1.
	 */
	public String getCheck() {
		return mCheckId > -1 ? getItem(mCheckId) : "";
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.mb2c_payment_way,null);
			holder.checkLy = (CheckableLinearLayout) convertView.findViewById(R.id.checkLy);
			holder.txt = (TextView) convertView.findViewById(R.id.txt_pay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String lTxt = getItem(position);

		holder.checkLy
				.setCheckableBackgroundResource(R.drawable.mb2c_payment_select);

		// The position is stored on the row on each bind because recycled rows change position;
		// the click handler reads it back.
		holder.checkLy.setTag(R.id.checkLy, position);

		holder.checkLy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					mCheckId = (Integer) v.getTag(R.id.checkLy);
				} catch (Exception e) {
					mCheckId = -1;
				}
				notifyDataSetChanged();
				if (changeable != null)
					changeable.onChange();
			}
		});

		// The checked state is set on every bind so a recycled row does not keep the state of the
		// row it showed before.
		if (mCheckId == position) {
			holder.checkLy.setChecked(true);
		} else {
			holder.checkLy.setChecked(false);
		}
		
		holder.txt.setText(lTxt);
		return convertView;
	}

	class ViewHolder {
		CheckableLinearLayout checkLy;
		TextView txt;
	}
}
