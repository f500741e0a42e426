/*
 * Shows the promotion names that apply to an order's products, one text row each. addDisAmount
 * appends, clear empties, and the ViewHolder kept as the row's tag avoids a second lookup on
 * recycled rows.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.model.PromDisAmount;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单商品促销信息
 * 
 */
public class DisAmountAdapter extends BaseAdapter {

	private Context mContext;
	private List<PromDisAmount> promDisAmountList;

	public DisAmountAdapter(Context context) {
		this.mContext = context;
		this.promDisAmountList = new ArrayList<PromDisAmount>();
	}

	public void addDisAmount(List<PromDisAmount> promDisAmounts) {
		// Appends after any existing entries, so calling this twice without clear shows both
		// batches.
		synchronized (promDisAmountList) {
			this.promDisAmountList.addAll(promDisAmounts);
		}
	}

	public void clear() {
		synchronized (promDisAmountList) {
			this.promDisAmountList.clear();
		}
	}

	@Override
	public int getCount() {
		return this.promDisAmountList.size();
	}

	@Override
	public PromDisAmount getItem(int position) {
		return this.promDisAmountList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The position is an index into promDisAmountList, as reported by getCount.
		PromDisAmount promDisAmount = getItem(position);
		ViewHolder viewHolder = null;
		// The view is inflated only when there is no recycled view to reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.mb2c_disamount_item, null);
			viewHolder.txtDisAmountInfo = (TextView) convertView
					.findViewById(R.id.tv_product_disamount);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Only the promotion name is shown; the other fields of PromDisAmount are not displayed.
		viewHolder.txtDisAmountInfo.setText(promDisAmount.getPromotionName());

		return convertView;
	}

	/**
	 * Holds the single text view of one promotion row.
	 */
	private static class ViewHolder {
		TextView txtDisAmountInfo; // 促销信息
	}

}
