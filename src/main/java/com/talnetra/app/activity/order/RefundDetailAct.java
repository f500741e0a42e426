/*
 * Shows a breakdown of one refund. onCreate binds the layout, sizes an eight-slot row array, sets
 * the title bar, caches the row views and shows a loading indicator, then copies the request keys
 * from the launching intent. Each time the activity resumes, a RefreshRefundDetailTask built
 * around it is posted 300 ms later. loadRefundData sends the copied keys to ApiClient with a
 * RefundDetailCallback holding this activity. bindRefundDetail fills the rows from a RefundVo and
 * hides each amount row and its divider line when its formatted amount is "0".
 */
package com.talnetra.app.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.order.RefundDetailItemView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.order.RefundVo;

public class RefundDetailAct extends UBaseActivity {

    /**
     * Copied from the launching intent in initData and sent unchanged as the detail
     * request parameters.
     */
    private String refundQty, orderNumber, barcode, returnCode;

    /**
     * Slots are indexed by role, not by screen order: 0 goods total, 1 bundle discount, 2 voucher
     * discount, 3 freight, 4 service-adjusted deduction, 5 final refund, 6 freight discount, 7
     * service-adjusted freight. The array length of 8 must cover index 7.
     */
    private RefundDetailItemView[] itemViews;

    LinearLayout detailLayout;

    RelativeLayout loadingLayout;

    /**
     * Reads the four key fields, so it sends null parameters if it runs before initData.
     */
    final void loadRefundData() {
        ApiClient.getReturnProductDetail(barcode, refundQty, orderNumber, returnCode, new RefundDetailCallback(this));
    }

    /**
     * Needs initItemViews to have filled every slot, and needs refundInfo and its decDetail to be
     * non-null. Rows are bound in on-screen order, and each one sets its title, a signed value,
     * and the visibility of the row and of its divider line_N.
     */
    void bindRefundDetail(RefundVo refundInfo) {
        itemViews[0].setTitle("商品购买总价");
        // The goods total is UUtil.calculate over price and num with 2 as its last argument, then
        // formatted. The row hides only when that string is exactly "0", because equals compares
        // text, not numbers.
        String temp = UUtil.formatPrice(UUtil.calculate(refundInfo.decDetail.price, refundInfo.decDetail.num, 2));
        itemViews[0].setValue( String.format("￥%s", temp));
        itemViews[0].setVisibility("0".equals(temp)? View.GONE: View.VISIBLE);
        findViewById(R.id.line_1).setVisibility("0".equals(temp)? View.GONE: View.VISIBLE);

        itemViews[1].setTitle("搭配购优惠");
        itemViews[1].setValue(String.format("-￥%s", UUtil.formatPrice(refundInfo.decDetail.dec_coll_price)));
        itemViews[1].setVisibility("0".equals(UUtil.formatPrice(refundInfo.decDetail.dec_coll_price))?View.GONE: View.VISIBLE);
        findViewById(R.id.line_2).setVisibility("0".equals(UUtil.formatPrice(refundInfo.decDetail.dec_coll_price))?View.GONE: View.VISIBLE);

        itemViews[2].setTitle("使用范票优惠");
        itemViews[2].setValue(String.format("-￥%s", UUtil.formatPrice(refundInfo.decDetail.dec_voucher_price)));
        itemViews[2].setVisibility("0".equals(UUtil.formatPrice(refundInfo.decDetail.dec_voucher_price))?View.GONE: View.VISIBLE);
        findViewById(R.id.line_3).setVisibility("0".equals(UUtil.formatPrice(refundInfo.decDetail.dec_voucher_price))?View.GONE: View.VISIBLE);

        itemViews[6].setTitle("运费优惠");
        itemViews[6].setValue(String.format("-￥%s", UUtil.formatPrice(refundInfo.decDetail.dec_trans_price)));
        itemViews[6].setVisibility("0".equals(UUtil.formatPrice(refundInfo.decDetail.dec_trans_price))?View.GONE: View.VISIBLE);
        findViewById(R.id.line_4).setVisibility("0".equals(UUtil.formatPrice(refundInfo.decDetail.dec_trans_price))?View.GONE: View.VISIBLE);

        itemViews[3].setTitle("运费");
        itemViews[3].setValue(String.format("+￥%s", UUtil.formatPrice(refundInfo.decDetail.trans_price)));
        itemViews[3].setVisibility("0".equals(UUtil.formatPrice(refundInfo.decDetail.trans_price))?View.GONE: View.VISIBLE);
        findViewById(R.id.line_5).setVisibility("0".equals(UUtil.formatPrice(refundInfo.decDetail.trans_price))?View.GONE: View.VISIBLE);

        // Empty, null or literal "0" input skips formatting and keeps "0", which hides the row and
        // line_6. For example, "5" is formatted and the row shows it after "-￥".
        String dec_custom_price = "0";
        if (!UUtil.isEmptyOrNull(refundInfo.decDetail.dec_custom_price) && !"0".equals(refundInfo.decDetail.dec_custom_price)) {
            dec_custom_price = UUtil.formatPrice(refundInfo.decDetail.dec_custom_price);
        }
        itemViews[4].setVisibility(dec_custom_price.equals("0")?View.GONE:View.VISIBLE);
        itemViews[4].setTitle("客服沟通调整金额");
        itemViews[4].setValue(String.format("-￥%s", dec_custom_price));
        findViewById(R.id.line_6).setVisibility(dec_custom_price.equals("0")?View.GONE:View.VISIBLE);

        // Follows the same rule as the deduction above and drives row 7 and line_7, but the value
        // is prefixed with "+".
        String inc_custom_price = "0";
        if (!UUtil.isEmptyOrNull(refundInfo.decDetail.inc_custom_price) && !"0".equals(refundInfo.decDetail.inc_custom_price)) {
            inc_custom_price = UUtil.formatPrice(refundInfo.decDetail.inc_custom_price);
        }
        itemViews[7].setVisibility(inc_custom_price.equals("0")?View.GONE: View.VISIBLE);
        itemViews[7].setTitle("客服调整运费金额");
        itemViews[7].setValue(String.format("+￥%s", inc_custom_price));
        findViewById(R.id.line_7).setVisibility(inc_custom_price.equals("0")?View.GONE: View.VISIBLE);

        // The final refund row has no visibility test, so it always shows, even at zero. It is
        // styled with the price color and size 15.
        itemViews[5].setTitle("实际退款");
        itemViews[5].setValue(String.format("=￥%s", UUtil.formatPrice(refundInfo.decDetail.return_final_price)));
        itemViews[5].setRefundValueTextColor(getResources().getColor(R.color.priceTextColor));
        itemViews[5].setValueTextSize(this,15);
    }

    void initItemViews() {
        itemViews[0] = (RefundDetailItemView) findViewById(R.id.goods_total);
        itemViews[1] = (RefundDetailItemView) findViewById(R.id.match_buy);
        itemViews[2] = (RefundDetailItemView) findViewById(R.id.promotion);
        itemViews[6] = (RefundDetailItemView) findViewById(R.id.freight_promotion);
        itemViews[3] = (RefundDetailItemView) findViewById(R.id.freight);
        itemViews[4] = (RefundDetailItemView) findViewById(R.id.export_customer_service);
        itemViews[7] = (RefundDetailItemView) findViewById(R.id.import_customer_service);
        itemViews[5] = (RefundDetailItemView) findViewById(R.id.refund_total_money);
        // Uses loadingLayout, so onCreate must assign it before calling this method.
        loadingLayout.setVisibility(View.VISIBLE);
        createLoadingDialog("加载中...", true);
    }

    public void initTitleBar() {
        TopTitleBarView ttbv = (TopTitleBarView) findViewById(R.id.loading_title);
        ttbv.setTitle("退款明细");
        ttbv.setActionBtn0Visibility(View.GONE);
        ttbv.setActionBtn1Visibility(View.GONE);
    }

    public void initData() {
        refundQty = getIntent().getStringExtra("refundqty");
        orderNumber = getIntent().getStringExtra("key_order_number");
        barcode = getIntent().getStringExtra("barcode");
        returnCode = getIntent().getStringExtra("returncode");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        detailLayout = (LinearLayout) findViewById(R.id.refund_detail_layout);
        loadingLayout = (RelativeLayout) findViewById(R.id.loading);
        // Allocated before initItemViews, which writes into it.
        itemViews = new RefundDetailItemView[8];
        initTitleBar();
        initItemViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted on every resume, so each return to the screen schedules another task run 300 ms
        // later.
        getHandler().postDelayed(new RefreshRefundDetailTask(this), 300);
    }
}
