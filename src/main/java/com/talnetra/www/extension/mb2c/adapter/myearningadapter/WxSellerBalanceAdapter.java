/*
 * Lists withdrawal settlements grouped by month, with each WxSettleBalanceFlowFilter entry flagged
 * as a month header or a content row. Entries are appended through addWxSellerBalance and removed
 * through clear, both synchronized on the list. getItemViewType maps flags to two view types, so
 * header and content views are recycled apart, and getView reuses a convertView's ViewHolder on
 * that basis. Header rows show the year-month and the monthly settlement total. Content rows show
 * a masked card number, the settle code, the settle amount and the converted balance time.
 */
package com.talnetra.www.extension.mb2c.adapter.myearningadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.model.WxSettleBalanceFlowFilter;

import java.util.ArrayList;
import java.util.List;

public class WxSellerBalanceAdapter extends BaseAdapter {
    private Context mContext;
    public static final int FLAG_HEAD_ITEM = 0;
    public static final int FLAG_CONTENT_ITEM = 1;
    public static final int FLAG_BOTTOM_ITEM = 2;
    /**
     * Package-visible list, kept as the same object for the adapter's lifetime so it can serve as
     * the lock in addWxSellerBalance and clear.
     */
    List<WxSettleBalanceFlowFilter> wxSbf;

    public WxSellerBalanceAdapter(Context c) {
        this.mContext = c;
        wxSbf = new ArrayList<WxSettleBalanceFlowFilter>();
    }

    /**
     * Adds items in the given order, so a caller who places a header before its month's content
     * rows gets that order on screen.
     */
    public void addWxSellerBalance(List<WxSettleBalanceFlowFilter> items) {
        synchronized (wxSbf) {
            wxSbf.addAll(items);
        }
    }

    public void clear() {
        synchronized (wxSbf) {
            wxSbf.clear();
        }
    }

    @Override
    public int getCount() {
        return wxSbf.size();
    }

    @Override
    public WxSettleBalanceFlowFilter getItem(int position) {
        return wxSbf.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        WxSettleBalanceFlowFilter wxBalanceFlowFilter = getItem(position);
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
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        if (wxBalanceFlowFilter.getFlag().equals("flag_head_item")) {
            // Header rows read getYearmonth and the top-level getAmount, not the settle detail
            // that content rows use.
            String ymString = wxBalanceFlowFilter.getYearmonth();
            viewHolder.tv_yearmonth.setText(ymString);
            viewHolder.tv_monthbalance_lbl.setText("月结算:");
            viewHolder.tv_monthbalance_amount.setText(String.format("￥%s", Utils.decimalFormat(wxBalanceFlowFilter.getAmount())));

        } else if (wxBalanceFlowFilter.getFlag().equals("flag_content_item")) {

            String cardNo = wxBalanceFlowFilter.getCommissionSettleDetail().getCardNo();

            // Mask the card number, showing only the first and last four digits
            if (TextUtils.isEmpty(cardNo)) {
                // A null or empty card number is passed to setText as is, skipping the substring
                // calls that need at least four characters.
                viewHolder.tv_product_name.setText(cardNo);
            } else {
                // For example, 1234567890123456 becomes 1234**** ****3456 whatever the card's
                // length; a number shorter than four characters makes substring throw.
                String cardHead = cardNo.substring(0, 4);
                String cardTail = cardNo.substring(cardNo.length() - 4, cardNo.length());
                viewHolder.tv_product_name.setText(cardHead + "**** ****" + cardTail);
            }

            // The buyer-label slot of the shared payoff layout is reused here for the settle code
            // label and its value.
            viewHolder.tv_buy.setText("提取编号:");
            viewHolder.tv_buy_name.setText(wxBalanceFlowFilter.getCommissionSettleDetail().getSettleCode());
            String desc = wxBalanceFlowFilter.getCommissionSettleDetail().getSettleStateName();
            viewHolder.tv_pay_type.setText(desc);
            // The settle state name is written, but the view is then hidden so it takes no space;
            // every content row in this adapter hides it.
            viewHolder.tv_pay_type.setVisibility(View.GONE);
            viewHolder.tv_amount.setText(String.format("￥%s", Utils.decimalFormat(wxBalanceFlowFilter.getCommissionSettleDetail().getSettleAmount())));
            // The detail's balance time is treated as a Unix time and turned into text by
            // Utils.unixTimeToString.
            String time = Utils.unixTimeToString(wxBalanceFlowFilter.getCommissionSettleDetail().getBalanceTime());
            viewHolder.tv_time.setText(time);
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

        /**
         * splitView is never assigned in this adapter.
         */
        View splitView;

    }

    @Override
    public int getItemViewType(int position) {
        // Unknown flags count as content rows. The mapping must agree with getView's flag checks,
        // because recycled views are matched only by this type.
        WxSettleBalanceFlowFilter shoppingCartCreateDto = getItem(position);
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
        return 2;
    }
}
