/*
 * Draws one row of an income or settlement history list, either a month header with a total or a
 * single detail record. The constructor reads the flag from the row data to choose the layout,
 * initView caches only that layout's views, and setData fills them. Seller rows
 * (WxSellerBalanceFilterTotalVo) show product, buyer and pay type. Agent rows
 * (WxSettleBalanceFlowFilterVo) show a masked card number, settle code and converted time.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.WxSellerBalanceFilterTotalVo;
import com.talnetra.app.vo.WxSellerBalanceFilterVo;
import com.talnetra.app.vo.WxSettleBalanceFlowFilterVo;
import com.talnetra.www.R;

/**
 * 明细ITEM
 */
public class WxIncomeFlowItem extends LinearLayout implements IData {


    private View earing_spilt;
    /**
     * Holds the last seller row passed to setData; resdatas keeps the last non-null row of any
     * type.
     */
    private WxSellerBalanceFilterTotalVo data;
    private View splitView;
    private TextView tv_yearmonth;
    private TextView tv_monthbalance_lbl;
    private TextView tv_monthbalance_amount;
    private TextView tv_product_name;
    private TextView tv_buy;
    private TextView tv_buy_name;
    private TextView tv_pay_type;
    private TextView tv_amount;
    private TextView tv_time;

    /**
     * Set only in the constructor; at most one is true, and both stay false for an unknown flag,
     * so initView then assigns nothing.
     */
    private boolean isHeadItem;
    private boolean isContentItem;
    private Object resdatas;

    public WxIncomeFlowItem(Context context, AttributeSet attrs, Object datals) {
        super(context, attrs);

        // The flag picks the layout once, at construction, so setData must later get data with the
        // same flag. Any other flag inflates nothing and leaves every field null.
        // The seller's income rows and the settled rows (WxSettleBalanceFlowFilterVo) carry it alike.
        String flag = datals instanceof WxSettleBalanceFlowFilterVo ? ((WxSettleBalanceFlowFilterVo) datals).getFlag()
                : ((WxSellerBalanceFilterTotalVo) datals).getFlag();
        if (flag.equals("flag_head_item")) {///区分什么类型的item
            isHeadItem = true;
            isContentItem = false;
            LayoutInflater.from(getContext()).inflate(R.layout.u_seller_balance_header_item, this);


        } else if (flag.equals("flag_content_item")) {
            isHeadItem = false;
            isContentItem = true;
            LayoutInflater.from(getContext()).inflate(R.layout.u_seller_balance_detail_item, this);

        }
        this.initView();


    }


    /**
     * findViewById searches the children inflated in the constructor, so only the fields for that
     * layout get assigned.
     */
    public void initView() {


        if (isHeadItem) {

            tv_yearmonth = (TextView) findViewById(R.id.tv_yearmonth);
            tv_monthbalance_lbl = (TextView) findViewById(R.id.tv_monthbalance_lbl);
            tv_monthbalance_amount = (TextView) findViewById(R.id.tv_monthbalance_amount);


        } else if (isContentItem) {
            tv_product_name = (TextView) findViewById(R.id.tv_product_name);
            tv_buy = (TextView) findViewById(R.id.tv_buy);
            tv_buy_name = (TextView) findViewById(R.id.tv_buy_name);
            tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
            tv_amount = (TextView) findViewById(R.id.tv_amount);
            tv_time = (TextView) findViewById(R.id.tv_time);
            // The separator is stored in splitView; earing_spilt stays null.
            splitView = findViewById(R.id.earing_spilt);


        }
    }


    @Override
    public void setCallHandler(Handler mHandler) {
    }

    @Override
    public void setData(Object vo) {
        // A null vo is ignored; a non-null object of neither type is stored in resdatas but
        // nothing is drawn.
        if (vo != null) {
            resdatas = vo;
            ///卖家
            if (vo instanceof WxSellerBalanceFilterTotalVo) {
                data = (WxSellerBalanceFilterTotalVo) vo;
                // The branch follows the flag on the vo passed in, not isHeadItem, which is why it
                // must match the flag used at construction.
                if (data.getFlag().equals("flag_head_item")) {
                    String ymString = data.getBalanceTime();
                    tv_yearmonth.setText(ymString);
                    tv_monthbalance_lbl.setText("月收益:");
                    // The yuan sign is prefixed to whatever UUtil.decimalFormat returns for the
                    // total.
                    tv_monthbalance_amount.setText(String.format("￥%s", UUtil.decimalFormat(data.getTotalAmount())));
                } else if (data.getFlag().equals("flag_content_item")) {
                    // Detail values come from the nested filter vo, with product and buyer names
                    // taken from its record info.
                    WxSellerBalanceFilterVo filtervo = data.getWxSellerBalanceFilter();
                    tv_product_name.setText(filtervo.getRecordInfo().getProdName());
                    tv_buy.setText("买家:");
                    tv_buy_name.setText(filtervo.getRecordInfo().getNickname());
                    String desc = filtervo.getSrcDocTypeName();
                    tv_pay_type.setText(desc);
                    tv_amount.setText(String.format("￥%s", UUtil.decimalFormat(filtervo.getAmount())));
                    tv_time.setText(filtervo.getBalanceTime());
                }

            }
            ///代理商
            else if (vo instanceof WxSettleBalanceFlowFilterVo) {
                // This local shadows the field data, so the field still refers to the last seller
                // row.
                WxSettleBalanceFlowFilterVo data = (WxSettleBalanceFlowFilterVo) vo;

                if (data.getFlag().equals("flag_head_item")) {
                    String ymString = data.getYearmonth();
                    tv_yearmonth.setText(ymString);
                    tv_monthbalance_lbl.setText("月结算:");
                    tv_monthbalance_amount.setText(String.format("￥%s", UUtil.decimalFormat(data.getAmount())));
                } else if (data.getFlag().equals("flag_content_item")) {
                    String cardNostr = data.getCommissionSettleDetail().getCardNo();

                    // A null or empty card number goes straight to setText without masking.
                    if (TextUtils.isEmpty(cardNostr)) {
                        tv_product_name.setText(cardNostr);
                    } else {
                        // The first four and last four characters are kept; for example,
                        // 6222021234567890 is shown as 6222**** ****7890.
                        String cardhead = cardNostr.substring(0, 4);
                        String cardfoot = cardNostr.substring(cardNostr.length() - 4, cardNostr.length());
                        tv_product_name.setText(cardhead + "**** ****" + cardfoot);
                    }
                    tv_buy.setText("提取编号:");
                    tv_buy_name.setText(data.getCommissionSettleDetail().getSettleCode());
                    String desc = data.getCommissionSettleDetail().getSettleStateName();
                    tv_pay_type.setText(desc);
                    // The settle state text is written and then hidden, so agent rows show no pay
                    // type.
                    tv_pay_type.setVisibility(View.GONE);
                    tv_amount.setText(String.format("￥%s", UUtil.decimalFormat(data.getCommissionSettleDetail().getSettleAmount())));
                    // Unlike the seller row, which shows its balance time string as given, this
                    // time goes through UUtil.unixTimeToString first.
                    tv_time.setText(UUtil.unixTimeToString(data.getCommissionSettleDetail().getBalanceTime(), false));
                }
            }


        }


    }

}
