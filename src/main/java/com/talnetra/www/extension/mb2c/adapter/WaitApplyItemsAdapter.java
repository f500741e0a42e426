/*
 * Builds the rows of a list of cash withdrawal applications, one row per WxSellerCashAppInfo. Each
 * row shows a bank name, a card number, a converted application date, the amount prefixed with
 * "￥", and a state name.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.model.WxSellerCashAppInfo;

import java.util.ArrayList;
import java.util.List;

public class WaitApplyItemsAdapter extends BaseAdapter {
	private Context mContext;

	public WaitApplyItemsAdapter(Context context) {
		this.mContext = context;
		// The backing list is created here, and addWxSellerCashAppInfo locks on it.
		wxSellerCashApp = new ArrayList<WxSellerCashAppInfo>();

	}

	/**
	 * Appends without refreshing, so the caller must call notifyDataSetChanged afterwards. This
	 * adapter has no method to remove or clear entries.
	 */
	public void addWxSellerCashAppInfo(List<WxSellerCashAppInfo> wxSellerCashAppInfos) {
		synchronized (wxSellerCashApp) {
			wxSellerCashApp.addAll(wxSellerCashAppInfos);
		}
	}

	@Override
	public int getCount() {
		return wxSellerCashApp.size();
	}

	@Override
	public WxSellerCashAppInfo getItem(int postion) {
		return wxSellerCashApp.get(postion);
	}

	@Override
	public long getItemId(int postion) {
		// The position is used as the id.
		return postion;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WxSellerCashAppInfo wxSellerAppInfo = wxSellerCashApp.get(position);

		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.mb2c_awaitapply_item,
					null);
			viewHolder.txt_BankCardName = (TextView) convertView
					.findViewById(R.id.txt_awaitapply_bankcardName);

			viewHolder.txt_BankCard_No = (TextView) convertView
					.findViewById(R.id.txt_awaitapply_bankcardDetailNumber);
			viewHolder.txt_WithDrawDate = (TextView) convertView
					.findViewById(R.id.txt_withdraw_date);
			viewHolder.txt_WithDrawAmount = (TextView) convertView
					.findViewById(R.id.txt_withdraw_amount);
			viewHolder.txt_WithDrawState = (TextView) convertView
					.findViewById(R.id.txt_withdraw_state);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.txt_BankCardName.setText(wxSellerAppInfo.getBankName());
		viewHolder.txt_BankCard_No.setText(wxSellerAppInfo.getCardNo());
		String dateString = wxSellerAppInfo.getAppDate();
		// The raw application date is passed through Utils.unixTimeToString before display.
		dateString = Utils.unixTimeToString(dateString);
		viewHolder.txt_WithDrawDate.setText(dateString);
		// The amount is shown through String.valueOf with no decimal formatting.
		viewHolder.txt_WithDrawAmount.setText(String.format("￥%s",String.valueOf(wxSellerAppInfo.getAmount())));
		viewHolder.txt_WithDrawState.setText(wxSellerAppInfo.getAppStateName());
		return convertView;
	}

	/**
	 * Package-private backing list, assigned once in the constructor and shared by every getter.
	 */
	List<WxSellerCashAppInfo> wxSellerCashApp;

	private static class ViewHolder {
		TextView txt_BankCardName;
		TextView txt_BankCard_No;
		TextView txt_WithDrawDate;
		TextView txt_WithDrawAmount;
		TextView txt_WithDrawState;
	}
}
