/*
 * Fills one balance record row from a WxSellerBalanceFilterVo. It shows the product name, buyer
 * nickname, type description, amount and time. init looks up the child views once after inflation.
 * Each setData call then overwrites every text view from the given record.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.WxSellerBalanceFilterVo;
import com.talnetra.www.R;

public class SettlePayOfItem extends LinearLayout implements IData, View.OnClickListener {
    
    private TextView tv_product_name;//商品名称
    private TextView tv_buy;// 买家
    private TextView tv_buy_name;//买家名称
    private TextView tv_pay_type;// 收支类型
    private TextView tv_amount;// 收支金额 -：出账  +： 入账
    private TextView tv_time;//收支时间
    private LinearLayout item2;//商品
    
    private WxSellerBalanceFilterVo data;
    
    private Object resdatas;
    
    public SettlePayOfItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.payoff_detail_item, this);
        init();
    }
    
    /**
     * Has to run after inflation, because it looks up children that the inflated layout supplies.
     */
    public void init() {
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_buy_name = (TextView) findViewById(R.id.tv_buy_name);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_time = (TextView) findViewById(R.id.tv_time);
        item2 = (LinearLayout) findViewById(R.id.item2);
    }
    
    @Override
    public void onClick(View v) {
        v.getId();
    }
    
    @Override
    public void setCallHandler(Handler callHandler) {
        
    }
    
    /**
     * The record is only read, never stored. The product name and nickname come from the nested
     * record info, while the type, amount and time come from the top-level object.
     */
    @Override
    public void setData(Object data) {
        WxSellerBalanceFilterVo wxBalanceFilter = (WxSellerBalanceFilterVo) data;
        tv_product_name.setText(wxBalanceFilter.getRecordInfo().getProdName());
        // A fixed label for the buyer field, which is set again on every call.
        tv_buy.setText("买家:");
        tv_buy_name.setText(wxBalanceFilter.getRecordInfo().getNickname());
        String desc = wxBalanceFilter.getSrcDocTypeName();
        tv_pay_type.setText(desc);
        // The amount passes through UUtil.decimalFormat and is prefixed with a ￥ sign, so the text
        // reads ￥ followed by the formatted number.
        tv_amount.setText(String.format("￥%s", UUtil.decimalFormat(wxBalanceFilter.getAmount())));
        // The balance time is handed to UUtil.unixTimeToString with false as its second argument,
        // turning the value into display text.
        tv_time.setText(UUtil.unixTimeToString(wxBalanceFilter.getBalanceTime(), false));
        
    }
}
