/*
 * Shows one summary row per WxSellerBalanceSumFilter, each carrying a hyphen-separated balance
 * time, a type code and an amount. Records are only appended, through addWxShelllBalanceSumFilter,
 * which locks the list while adding. getView recycles rows through a ViewHolder kept in the view
 * tag and renders the year and month from the balance time. It also tags the month view with month
 * and type, and picks an income or spending label from the type code.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.model.WxSellerBalanceSumFilter;

import java.util.ArrayList;
import java.util.List;

public class WxShellBalanceSumAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Package-visible and never replaced after construction, so the same list object serves as the
     * lock in addWxShelllBalanceSumFilter.
     */
    List<WxSellerBalanceSumFilter> mData;

    public WxShellBalanceSumAdapter(Context c) {
        mContext = c;
        mData = new ArrayList<WxSellerBalanceSumFilter>();
    }

    /**
     * Appends in order without calling notifyDataSetChanged, so new rows appear only once the
     * adapter is notified.
     */
    public void addWxShelllBalanceSumFilter(List<WxSellerBalanceSumFilter> wxssf) {
        synchronized (mData) {
            mData.addAll(wxssf);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public WxSellerBalanceSumFilter getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        WxSellerBalanceSumFilter wbsfr = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.mb2c_earningbill_sum_item, null);
            viewHolder.txtMonthName = (TextView) convertView.findViewById(R.id.txtMonth);
            viewHolder.amountLbl = (TextView) convertView.findViewById(R.id.txtTotalAmount);
            viewHolder.txtAmountCount = (TextView) convertView.findViewById(R.id.billTotalAmount);
            viewHolder.sumBillLayout = (RelativeLayout) convertView.findViewById(R.id.earningBillSumRelayOut);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The first two hyphen-separated parts of the balance time become year and month, with 年
        // and 月 appended. The balance time must contain at least one hyphen, or the [1] index
        // throws ArrayIndexOutOfBoundsException.
        viewHolder.txtMonthName.setText(wbsfr.getBalanceTime().split("-")[0] + "年" + wbsfr.getBalanceTime().split("-")[1] + "月");
        // The tag packs the month part and the type with an ampersand, so month 07 and type 0 give
        // 07&0, for code that later reads both back from the view.
        viewHolder.txtMonthName.setTag(wbsfr.getBalanceTime().split("-")[1] + "&" + wbsfr.getType());
        String lblAmountString = mContext.getString(R.string.mb2c_totalamount_lbl);

        // Only the exact type string 0 selects the income label; every other value gets the
        // spending label. Either label is joined directly in front of the total-amount label.
        if (wbsfr.getType().equals("0")) {
            String typeString = mContext.getString(R.string.mb2c_income_lbl);
            viewHolder.amountLbl.setText(typeString + lblAmountString);
        } else {
            String typeString = mContext.getString(R.string.mb2c_spending_lbl);
            viewHolder.amountLbl.setText(typeString + lblAmountString);
        }

        viewHolder.txtAmountCount.setText(String.valueOf(wbsfr.getAmount()));

        return convertView;
    }

    private static class ViewHolder {
        TextView txtMonthName;
        TextView amountLbl;
        TextView txtAmountCount;
        RelativeLayout sumBillLayout;
    }

}
