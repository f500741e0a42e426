/*
 * Lists seller balance settlement records, one row per WxSellerBalanceFilter, showing the product
 * name, buyer nickname, source document type name, amount and balance time. Records accumulate
 * through addDetailWxSettle and are dropped by clear. Neither method refreshes the view, so
 * callers must call notifyDataSetChanged afterwards.
 */
package com.talnetra.www.extension.mb2c.adapter.myearningadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.model.WxSellerBalanceFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WxSettleBalanceDetailFlowAdpter extends BaseAdapter {

	private List<WxSellerBalanceFilter> wxSellerList;

	private Context mContext;

	public WxSettleBalanceDetailFlowAdpter(Context mContext) {
		this.mContext = mContext;
		wxSellerList = new ArrayList<WxSellerBalanceFilter>();
	}

	/**
	 * Appends after the current records, so a caller loading more pages keeps earlier rows; a null
	 * list throws from addAll.
	 */
	public void addDetailWxSettle(List<WxSellerBalanceFilter> wx) {
		synchronized (wxSellerList) {
			wxSellerList.addAll(wx);
		}
	}

	public void clear() {
		synchronized (wxSellerList) {
			wxSellerList.clear();
		}
	}

	@Override
	public int getCount() {
		return wxSellerList.size();
	}

	@Override
	public WxSellerBalanceFilter getItem(int position) {
		return wxSellerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WxSellerBalanceFilter wxDetailFilter = getItem(position);
		ViewHolder viewHolder = null;
		// Rows are inflated only when no recycled view is given, and the holder stored in the tag
		// is reused otherwise.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.mb2c_payoff_detail_item, null);
			viewHolder.tv_product_name = (TextView) convertView
					.findViewById(R.id.tv_product_name);
			viewHolder.tv_buy = (TextView) convertView.findViewById(R.id.tv_buy);
			viewHolder.tv_buy_name = (TextView) convertView
					.findViewById(R.id.tv_buy_name);
			viewHolder.tv_pay_type = (TextView) convertView
					.findViewById(R.id.tv_pay_type);
			viewHolder.tv_amount = (TextView) convertView
					.findViewById(R.id.tv_amount);
			viewHolder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// getRecordInfo must be non-null, because the product name and nickname are read through
		// it.
		viewHolder.tv_product_name.setText(wxDetailFilter.getRecordInfo()
				.getProdName());
		viewHolder.tv_buy.setText("买家:");
		viewHolder.tv_buy_name.setText(wxDetailFilter.getRecordInfo()
				.getNickname());
        String desc = wxDetailFilter.getSrcDocTypeName();
		viewHolder.tv_pay_type.setText(desc);
		// The amount is formatted by Utils.decimalFormat and prefixed with the yuan sign "￥".
		viewHolder.tv_amount.setText(String.format("￥%s",Utils.decimalFormat(wxDetailFilter.getAmount())));

		// The balance time is treated as epoch milliseconds and printed in the device's default
		// time zone, e.g. 0 becomes 1970-01-01 00:00:00 in UTC; a new formatter is built for each
		// row.
		Date d = new Date(wxDetailFilter.getBalanceTime());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String sb = format.format(d);

		viewHolder.tv_time.setText(sb);

		return convertView;
	}

	private static class ViewHolder {
		TextView tv_product_name;
		TextView tv_buy;
		TextView tv_buy_name;
		TextView tv_pay_type;
		TextView tv_amount;
		TextView tv_time;

	}

}
