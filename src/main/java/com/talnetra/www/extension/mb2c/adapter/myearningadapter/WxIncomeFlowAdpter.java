/*
 * Builds a month-grouped income list from WxSellerBalanceFilterTotal entries, where each entry's
 * flag string marks it as a month header or a content row. Entries are appended, in the order the
 * caller supplies, through addWxIncomeFlow and removed with clear; both lock the same list.
 * getItemViewType maps the flag to one of two view types, so the list recycles header and content
 * views separately. getView relies on that to reuse a convertView's ViewHolder without checking
 * which layout it came from. Header rows show the month total, and content rows show the nested
 * balance record.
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
import com.talnetra.www.extension.mb2c.model.WxSellerBalanceFilterTotal;

import java.util.ArrayList;
import java.util.List;

public class WxIncomeFlowAdpter extends BaseAdapter {
    private Context mContext;
    /**
     * View-type ids returned by getItemViewType. They must stay below getViewTypeCount, which is
     * why only 0 and 1 are ever returned.
     */
    public static final int FLAG_HEAD_ITEM = 0;
    public static final int FLAG_CONTENT_ITEM = 1;
    public static final int FLAG_BOTTOM_ITEM = 2;
    private List<WxSellerBalanceFilterTotal> wxSellerBalanceFilterTotals;

    public WxIncomeFlowAdpter(Context c) {
        this.mContext = c;
        wxSellerBalanceFilterTotals = new ArrayList<WxSellerBalanceFilterTotal>();
    }

    public void addWxIncomeFlow(List<WxSellerBalanceFilterTotal> wxl) {
        synchronized (wxSellerBalanceFilterTotals) {
            wxSellerBalanceFilterTotals.addAll(wxl);
        }
    }

    /**
     * Empties the list without notifying observers, so the caller must call notifyDataSetChanged
     * for the view to update.
     */
    public void clear() {
        synchronized (wxSellerBalanceFilterTotals) {
            wxSellerBalanceFilterTotals.clear();
        }
    }

    @Override
    public int getCount() {
        return wxSellerBalanceFilterTotals.size();
    }

    @Override
    public WxSellerBalanceFilterTotal getItem(int position) {
        return wxSellerBalanceFilterTotals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final WxSellerBalanceFilterTotal wxBalanceFlowFilter = getItem(position);
        // A view is inflated only for the two known flags. The chosen layout decides which
        // ViewHolder fields are set, and the rest stay null.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            if (wxBalanceFlowFilter.getFlag().equals("flag_head_item")) {
                convertView = View.inflate(mContext, R.layout.mb2_seller_balance_header_item, null);
                viewHolder.tv_yearmonth = (TextView) convertView.findViewById(R.id.tv_yearmonth);
                viewHolder.tv_monthbalance_lbl = (TextView) convertView.findViewById(R.id.tv_monthbalance_lbl);
                viewHolder.tv_monthbalance_amount = (TextView) convertView.findViewById(R.id.tv_monthbalance_amount);

            } else if (wxBalanceFlowFilter.getFlag().equals("flag_content_item")) {
                convertView = View.inflate(mContext, R.layout.mb2c_payoff_detail_item, null);
                viewHolder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
                viewHolder.tv_buy = (TextView) convertView.findViewById(R.id.tv_buy);
                viewHolder.tv_buy_name = (TextView) convertView.findViewById(R.id.tv_buy_name);
                viewHolder.tv_pay_type = (TextView) convertView.findViewById(R.id.tv_pay_type);
                viewHolder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.splitView = convertView.findViewById(R.id.earing_spilt);
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (wxBalanceFlowFilter.getFlag().equals("flag_head_item")) {
            String ymString = wxBalanceFlowFilter.getBalanceTime();
            viewHolder.tv_yearmonth.setText(ymString);
            viewHolder.tv_monthbalance_lbl.setText("月收益:");
            // The total amount goes through Utils.decimalFormat and is prefixed with ￥ by
            // String.format.
            viewHolder.tv_monthbalance_amount.setText(String.format("￥%s", Utils.decimalFormat(wxBalanceFlowFilter.getTotalAmount())));

        } else if (wxBalanceFlowFilter.getFlag().equals("flag_content_item")) {

            // Content entries read everything from the nested WxSellerBalanceFilter and its record
            // info: product name, buyer nickname, source document type name, formatted amount and
            // raw balance time.
            WxSellerBalanceFilter wxBalanceFilter = wxBalanceFlowFilter.getWxSellerBalanceFilter();
            viewHolder.tv_product_name.setText(wxBalanceFilter.getRecordInfo().getProdName());
            viewHolder.tv_buy.setText("买家:");
            viewHolder.tv_buy_name.setText(wxBalanceFilter.getRecordInfo().getNickname());
            String desc = wxBalanceFilter.getSrcDocTypeName();

            viewHolder.tv_pay_type.setText(desc);
            viewHolder.tv_amount.setText(String.format("￥%s", Utils.decimalFormat(wxBalanceFilter.getAmount())));

            viewHolder.tv_time.setText(wxBalanceFilter.getBalanceTime());

        }

        return convertView;
    }

    private static class ViewHolder {

        TextView tv_product_name;
        TextView tv_buy;
        TextView tv_buy_name;
        TextView tv_pay_type;
        TextView tv_amount;
        TextView tv_time;
        TextView tv_yearmonth;

        TextView tv_monthbalance_lbl;
        TextView tv_monthbalance_amount;

        View splitView;

    }

    @Override
    public int getItemViewType(int position) {
        // Any flag other than the two known ones counts as a content row. This mapping must match
        // the flag checks in getView, because a recycled view is handed back only for the same
        // type, and its holder fields would otherwise be null.
        WxSellerBalanceFilterTotal shoppingCartCreateDto = getItem(position);
        if ("flag_content_item".equals(shoppingCartCreateDto.getFlag())) {
            return FLAG_CONTENT_ITEM;
        } else if ("flag_head_item".equals(shoppingCartCreateDto.getFlag())) {
            return FLAG_HEAD_ITEM;
        } else {
            return FLAG_CONTENT_ITEM;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must be one more than the largest value getItemViewType returns, which here is 1.
        return 2;
    }

}
