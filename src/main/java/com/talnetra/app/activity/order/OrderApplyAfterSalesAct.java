/*
 * Offers the after-sales choices for one order product: an exchange entry and a refund entry.
 * onCreate inflates the layout and sets the title, then looks up the entry views before initData,
 * because initData reads the product, exchange progress, order number, quantity and mode from
 * intent extras and fills those views. The mode flag switches the refund entry between refunding
 * money and returning goods, and each entry's click goes to its own listener class, which is given
 * this activity.
 */
package com.talnetra.app.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.order.ExchangeGoodsVo;
import com.talnetra.app.vo.order.InvoiceProdInfoVo;

/**
 * 申请售后服务
 */
public class OrderApplyAfterSalesAct extends UBaseActivity {
    private RelativeLayout exchangeLayout, refundLayout;
    private ImageView iconImage;
    private TextView actionText, hintText;
    InvoiceProdInfoVo prodInfo;
    ExchangeGoodsVo exchangeGoods;
    String orderNumber;
    int refundQty;
    boolean isRefundMoney;
    
    public void initTitleBar() {
        TopTitleBarView titleView = (TopTitleBarView) this.findViewById(R.id.aftersales_top);
        titleView.setTitle("申请售后");
        titleView.setActionBtn0Visibility(View.GONE);
        titleView.setActionBtn1Visibility(View.GONE);
    }

    public void initData() {
    	prodInfo = (InvoiceProdInfoVo)getIntent().getParcelableExtra("key_order_tail");
    	exchangeGoods = (ExchangeGoodsVo)getIntent().getParcelableExtra("changeprogress");
    	orderNumber = getIntent().getStringExtra("key_order_number");
    	// A missing quantity defaults to 1, and a missing mode flag defaults to refunding money.
    	refundQty = getIntent().getIntExtra("refundQty",1);
    	isRefundMoney = getIntent().getBooleanExtra("isapplyrefundmoney", true);
    	
    	// The exchange entry is only offered while no replacement code exists yet
    	boolean canReplacement = prodInfo.replaceInfo==null || UUtil.isEmptyOrNull(prodInfo.replaceInfo.replace_code);
    	exchangeLayout.setVisibility(canReplacement? View.VISIBLE: View.GONE);
    	// The order details bar is shown or hidden together with the exchange entry.
    	findViewById(R.id.order_details_bar).setVisibility(canReplacement? View.VISIBLE: View.GONE);
    	
    	// A single mode flag drives the label, the hint and the icon, so all three always match.
    	actionText.setText(isRefundMoney? "申请退款" : "申请退货");
    	hintText.setText(isRefundMoney?"不想要它了,可直接退款":"不想要它了,可直接退货");
    	iconImage.setImageResource(isRefundMoney?R.drawable.refund_money:R.drawable.refund_goods);
    	
    	exchangeLayout.setOnClickListener(new ExchangeGoodsClickListener(this));
        refundLayout.setOnClickListener(new ApplyAfterSalesClickListener(this));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actdr_applyaftersales);
        // initTitleBar only touches the title bar, so it can run before the remaining views are
        // looked up; initData needs those views, so it must run last.
        initTitleBar();
        exchangeLayout = (RelativeLayout) findViewById(R.id.exchangelayout);
        refundLayout = (RelativeLayout) findViewById(R.id.refundlayout);
        iconImage = (ImageView) findViewById(R.id.imageview_icon);
        actionText = (TextView) findViewById(R.id.textview_actionText);
        hintText = (TextView) findViewById(R.id.textview_hintText);
        initData();
    }
}
