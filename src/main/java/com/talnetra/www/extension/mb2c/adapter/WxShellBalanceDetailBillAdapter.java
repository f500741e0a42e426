/*
 * Binds a list of WxSellerBalanceFilter records to rows of the mb2c_earningbill_detail_item
 * layout. The list is replaced as a whole through setmData, and getmData hands back that same
 * list, so edits made through it change what getCount and getView see. getView inflates a row only
 * when no recycled view is offered. It caches the row's TextViews in a ViewHolder stored as the
 * view tag, then writes the record's balance time and amount into it.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.model.WxSellerBalanceFilter;

import java.util.ArrayList;
import java.util.List;

public class WxShellBalanceDetailBillAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Starts empty, so getCount returns 0 before setmData is called. setmData assigns the caller's
     * list directly rather than copying its contents.
     */
    private List<WxSellerBalanceFilter> mData = new ArrayList<WxSellerBalanceFilter>();

    public WxShellBalanceDetailBillAdapter(Context c) {
        mContext = c;
    }

    public List<WxSellerBalanceFilter> getmData() {
        return mData;
    }

    public void setmData(List<WxSellerBalanceFilter> mData) {
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public WxSellerBalanceFilter getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final WxSellerBalanceFilter wxBalanceFilter = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.mb2c_earningbill_detail_item, null);
            viewHolder.txtAmount = (TextView) convertView.findViewById(R.id.txt_incomeAmount);
            viewHolder.txtDateTime = (TextView) convertView.findViewById(R.id.txt_incomeDateTime);
            viewHolder.txtSourcePerson = (TextView) convertView.findViewById(R.id.income_source_person);
            viewHolder.txtTypeName = (TextView) convertView.findViewById(R.id.txt_income_lbl);
            viewHolder.txtOrginPreson = (TextView) convertView.findViewById(R.id.txt_source_person);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String sourceLbl = mContext.getString(R.string.mb2c_income_lbl);
        viewHolder.txtDateTime.setText(wxBalanceFilter.getBalanceTime());
        // The amount is shown as ￥ followed by whatever String.valueOf yields for it, with no
        // rounding or decimal formatting.
        viewHolder.txtAmount
                .setText("￥" + String.valueOf(wxBalanceFilter.getAmount()));

        return convertView;
    }

    private static class ViewHolder {
        TextView txtSourcePerson;
        TextView txtTypeName;
        TextView txtAmount;
        TextView txtDateTime;

        TextView txtOrginPreson;
    }

}
