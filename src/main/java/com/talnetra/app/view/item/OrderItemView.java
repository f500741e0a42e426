/*
 * Binds one order to a list row. setData fills the order number, status name, fee, total and item
 * count, and starts a payment countdown for unpaid orders. It then builds one product row per
 * order line and picks the footer buttons from the order status. The first two product rows go in
 * the main area and the rest go into a collapsible region; whether that region is open is kept in
 * the order object's isExspand flag, so it survives rebinding. Footer button clicks become Handler
 * messages carrying the row position and a numeric action code, so setCallHandler and
 * setItemPosition must be called before setData.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.manager.OrderFactory;
import com.talnetra.app.manager.OrderStateManager;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.ShowTimeTextView;
import com.talnetra.app.vo.order.OrderDetailFilterVo;
import com.talnetra.app.vo.order.OrderFilterVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 卖场订单显示Item。
 */
public class OrderItemView extends LinearLayout implements IData, View.OnClickListener {

    /**
     * Inflater reused to create one product row view per order line in loadProductLayout.
     */
    protected LayoutInflater inflater;
    // 底部按钮相关控件
    protected Button btnLeft, btnRight, btnMiddle;
    protected TextView txtOrderNumber, txtOrderState, tv_product_sum_qty, tv_product_all_prices, tv_product_fee,
            tv_pay, tv_gifts_sum_qty, tv_mb2c_expand_more, tv_gifts_brandname, tv_gifts_price, tv_gifts_desc,
            tv_gifts_lbl;
    protected ImageView imgProduct, img_more;
    protected LinearLayout linear_product, linear_more_product, linearbuttom;
    protected RelativeLayout linear_more, order_relative, refund_relative;
    protected View buttom_spilt;
    protected ShowTimeTextView showTimeTextView;
    /**
     * Target for footer-button messages, also handed to the countdown view for unpaid orders; when
     * null, button clicks are dropped.
     */
    protected Handler mHandle;
    /**
     * Order currently bound; the expander click listener reads this field at click time and flips
     * its isExspand flag.
     */
    protected OrderFilterVo orderFilterVo;
    protected Button btnRefundLeft, btnRefundRight;
    /**
     * Row index placed at index 0 of every footer button tag so the handler can tell which order
     * was acted on.
     */
    protected int itemPosition;

    /**
     * @return the itemPosition
     */
    public int getItemPosition() {
        return itemPosition;
    }

    /**
     * Must be set before setData: the value is copied into button tags while binding, so a later
     * change does not reach buttons already tagged.
     */
    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }

    /**
     * 初始化
     */
    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 初始化布局文件。
        LayoutInflater.from(getContext()).inflate(R.layout.u_order_item_view, this);
        inflater = LayoutInflater.from(context);
        // init runs after the layout is inflated into this view because it resolves that layout's
        // children with findViewById; the separate inflater is kept for product rows.
        init();
    }

    // 初始化。
    public void init() {
        txtOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        // 卖场订单状态
        txtOrderState = (TextView) findViewById(R.id.tv_order_state);
        // 卖场订单数量
        tv_product_sum_qty = (TextView) findViewById(R.id.tv_product_sum_qty);
        // Shows the parcel count text written in setData.
        tv_gifts_sum_qty = (TextView) findViewById(R.id.tv_gifts_sum_qty);
        tv_product_all_prices = (TextView) findViewById(R.id.tv_product_all_prices);
        tv_product_fee = (TextView) findViewById(R.id.tv_product_fee);
        tv_pay = (TextView) findViewById(R.id.tv_pay);
        showTimeTextView = (ShowTimeTextView) findViewById(R.id.showtimetv);
        btnLeft = (Button) findViewById(R.id.btnLeft);
        btnRight = (Button) findViewById(R.id.btnRight);
        btnMiddle = (Button) findViewById(R.id.btnMiddle);
        linear_more = (RelativeLayout) findViewById(R.id.linear_more);
        order_relative = (RelativeLayout) findViewById(R.id.order_relative);
        linear_product = (LinearLayout) findViewById(R.id.linear_product);
        linear_more_product = (LinearLayout) findViewById(R.id.linear_more_product);
        linearbuttom = (LinearLayout) findViewById(R.id.linearbuttom);
        buttom_spilt = findViewById(R.id.buttom_spilt);
        tv_mb2c_expand_more = (TextView) findViewById(R.id.tv_mb2c_expand_more);
        img_more = (ImageView) findViewById(R.id.img_more);
    }

    /**
     * Call before setData so the countdown view receives this handler; button clicks read the
     * field when they happen.
     */
    public void setCallHandler(Handler handle) {
        mHandle = handle;
    }

    @Override
    public void setData(Object vo) {
        // Throws ClassCastException for anything other than an OrderFilterVo.
        orderFilterVo = ((OrderFilterVo) vo);
        double payAmount = orderFilterVo.getOrderTotalPrice();
        // 初始化订单信息
        txtOrderState.setText(orderFilterVo.getStatusName());
        txtOrderNumber.setText(orderFilterVo.getOrderNo());
        // Amounts go through String.valueOf and UUtil.showPrice before the ￥ prefix is added.
        tv_product_fee.setText(String.format("￥%s", UUtil.showPrice(String.valueOf(orderFilterVo.getOrderFee()))));
        tv_product_sum_qty.setText(String.format("共%s件商品", OrderFactory.getOrderProductQty(orderFilterVo)));
        tv_product_all_prices.setText(String.format("￥%s", UUtil.showPrice(String.valueOf(payAmount))));

        // The countdown is shown only for unpaid orders.
        boolean isShowTime = orderFilterVo.getStatus() == Integer
                .parseInt(OrderStateManager.StateValue.UNPAY.getValue()) ? true
                : false;
        boolean isShowPackageQty = false;
        // The parcel count appears only for statuses numerically at or above SENDING, with a
        // delivery_num that is neither null-like nor "0", and never for CLOSED.
        if (orderFilterVo.getStatus() >= Integer
                .parseInt(OrderStateManager.StateValue.SENDING.getValue())) {
            isShowPackageQty = (!UUtil.isNull(orderFilterVo.delivery_num) && !"0".equals(orderFilterVo.delivery_num))
                    && orderFilterVo.getStatus() != Integer
                    .parseInt(OrderStateManager.StateValue.CLOSED.getValue()) ? true
                    : false;

        }
        tv_gifts_sum_qty.setVisibility(isShowPackageQty ? View.VISIBLE : View.GONE);
        tv_gifts_sum_qty.setText(String.format("%s个包裹", orderFilterVo.delivery_num));

        showTimeTextView.setVisibility(isShowTime ? View.VISIBLE : View.GONE);
        // The countdown view gets the order, its creation date and the current mHandle before
        // beginRun is called.
        if (isShowTime) {
            showTimeTextView.setOrderFilterVo(orderFilterVo);
            showTimeTextView.setTime(orderFilterVo.getCreateDate());
            showTimeTextView.setHandler(mHandle);
            showTimeTextView.beginRun();
        }
        // A new listener is attached on each bind; it reads isExspand before flipping it, so the
        // new labels describe the state being entered. Example with 5 lines while expanded: a tap
        // sets the text to 显示其余3款, shows the collapsed arrow, hides the extra rows, then sets
        // isExspand to false.
        linear_more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tv_mb2c_expand_more.setText(orderFilterVo.isExspand ? String.format("显示其余%s款", orderFilterVo.getOrderDetailList().size() - 2) : "收起");
                img_more.setImageResource(orderFilterVo.isExspand ? R.drawable.ico_jiantou_dingdan
                        : R.drawable.ico_jiantou_dingdan_b);
                linear_more_product.setVisibility(orderFilterVo.isExspand ? GONE : VISIBLE);
                orderFilterVo.isExspand = !orderFilterVo.isExspand;
            }
        });
        // 加载商品。
        try {
            // Product rows and footer buttons are rebuilt only when the order has at least one
            // line, and any exception thrown while building them is caught, leaving the header
            // fields above in place.
            if (orderFilterVo.getOrderDetailList().size() > 0) {
                List<OrderDetailFilterVo> productDetail = orderFilterVo.getOrderDetailList();
                loadProductLayout(productDetail, itemPosition);
                forOrderStatusShowBtn(orderFilterVo, itemPosition);
            }
        } catch (Exception e) {
        }

    }

    /**
     * 加载订单商品列表，超过两款的商品放入可展开区域。
     */
    private void loadProductLayout(List<OrderDetailFilterVo> productDetail, int postion) {
        // Both containers are cleared first so rebinding this view to another order does not
        // append to the previous order's rows.
        linear_product.removeAllViews();
        linear_more_product.removeAllViews();
        // With two or fewer lines there is nothing to collapse, so the expander is hidden;
        // otherwise its region, label and arrow follow isExspand, e.g. 4 lines collapsed gives
        // 显示其余2款 and the collapsed arrow.
        if (productDetail.size() <= 2) {
            linear_more.setVisibility(View.GONE);
        } else {
            linear_more.setVisibility(View.VISIBLE);
            linear_more_product.setVisibility(orderFilterVo.isExspand ? VISIBLE : GONE);
            tv_mb2c_expand_more.setText(orderFilterVo.isExspand ? "收起"
                    : String.format("显示其余%s款", productDetail.size() - 2));
            img_more.setImageResource(!orderFilterVo.isExspand ? R.drawable.ico_jiantou_dingdan
                    : R.drawable.ico_jiantou_dingdan_b);
        }

        // count is the row's index: rows 0 and 1 go to linear_product, later rows to
        // linear_more_product.
        int count = 0;
        for (OrderDetailFilterVo orderDetailFilter : productDetail) {
            View convertView = inflater.inflate(R.layout.u_orderproduct_item, null);
            ImageView productImg = (ImageView) convertView.findViewById(R.id.commodityImg);
            ImageView img_collocation = (ImageView) convertView.findViewById(R.id.img_collocation);
            TextView productName = (TextView) convertView.findViewById(R.id.txtProductName);
            TextView productCount = (TextView) convertView.findViewById(R.id.txtProductNum);
            TextView productColor = (TextView) convertView.findViewById(R.id.txtProductColor);
            TextView productSize = (TextView) convertView.findViewById(R.id.txtProductSize);
            TextView productAmount = (TextView) convertView.findViewById(R.id.txtProductPrice);
            TextView tv_brandname = (TextView) convertView.findViewById(R.id.tv_brandname);
            View view_spilt = (View) convertView.findViewById(R.id.view_spilt);
            // is_gift is a string: a null-like value means not a gift, otherwise
            // Boolean.parseBoolean treats only a case-insensitive "true" as a gift.
            boolean isGift = UUtil.isNull(orderDetailFilter.getOrderProductCls().getProductInfo().is_gift) ? false
                    : Boolean.parseBoolean(orderDetailFilter.getOrderProductCls().getProductInfo().is_gift);
            productColor.setVisibility(!isGift ? View.VISIBLE : View.GONE);
            productSize.setVisibility(!isGift ? View.VISIBLE : View.GONE);
            // Gift lines show quantity 1 and price 0 and hide color and size, whatever values are
            // stored on the line.
            int num = isGift ? 1 : orderDetailFilter.getOrderDetailInfo().getOrderQty();
            productName.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getProdName());
            productCount.setText(String.format("×%s", num));
            productColor.setText(UUtil.getColorOrSizeFormat(orderDetailFilter.getOrderProductCls().getProductInfo()
                    .getColorName(), true));
            productSize.setText(UUtil.getColorOrSizeFormat(orderDetailFilter.getOrderProductCls().getProductInfo()
                    .getSpecName(), false));
            String salePrice = isGift ? "0" : String.valueOf(orderDetailFilter.getOrderProductCls().getProductInfo()
                    .getSalePrice());
            productAmount.setText(String.format("￥%s", UUtil.showPrice(salePrice)));
            String brandName = orderDetailFilter.getOrderProductCls().getProductInfo().getBrand_name();
            // Brand visibility is decided from the raw brand name, before the gift marker is
            // prepended.
            tv_brandname.setVisibility(UUtil.isNull(brandName) ? View.GONE : View.VISIBLE);

            brandName = isGift ? "[赠品]" + brandName : brandName;
            // The first occurrence of the marker in any brand text is colored; for a gift the
            // marker sits at index 0, so the span covers characters 0 to 4.
            int bstart = brandName == null ? -1 : brandName.indexOf("[赠品]");
            if (bstart != -1) {
                int bend = bstart + "[赠品]".length();
                SpannableStringBuilder style = new SpannableStringBuilder(brandName);
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c1)), bstart, bend,
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_brandname.setText(style);
            } else {
                tv_brandname.setText(brandName);
            }

            if (count >= 2) {
                linear_more_product.addView(convertView);
            } else {
                linear_product.addView(convertView);
            }
            // The separator is hidden only on the very first row, so the first row inside the
            // collapsible region still shows one.
            if (count == 0) {
                view_spilt.setVisibility(View.GONE);
            } else {
                view_spilt.setVisibility(View.VISIBLE);
            }
            count++;
            // The thumbnail is requested at 120 by 120 from the line's color image path, and
            // ImageLoader loads it into the row asynchronously.
            String url = UUtil.getSoaThumUrl(orderDetailFilter.getOrderProductCls().getProductInfo().getColorFilePath(),
                    120, 120);

            ImageLoader.getInstance().displayImage(url, productImg, AppConfig.sampleImageOptions);
            // The activity badge is shown only when the product has an activity icon URL and is
            // hidden otherwise.
            if (!UUtil.isNull(orderDetailFilter.getOrderProductCls().getProductInfo().getActivity_icon())) {
                img_collocation.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(
                        orderDetailFilter.getOrderProductCls().getProductInfo().getActivity_icon(), img_collocation,
                        AppConfig.sampleImageOptions);
            } else {
                img_collocation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据订单的不同状态显示订单底部按钮。
     *
     * @param orderFilter
     */
    private void forOrderStatusShowBtn(OrderFilterVo orderFilter, int position) {
        // Each visible button gets an Object[]{position, tag string} tag that onClick forwards to
        // the handler; the tag, not the label, decides the action code.
        if (orderFilter.getStatus() == Integer.parseInt(OrderStateManager.StateValue.UNPAY.getValue())) {// 未支付
            // The left button's margins are edited in place on its layout params, so each branch
            // that shows it sets them again; otherwise a value from an earlier bind would persist.
            LinearLayout.LayoutParams btnLap = (android.widget.LinearLayout.LayoutParams) btnLeft.getLayoutParams();
            btnLap.setMargins(0, 0, 0, 0);// 自行设置
            btnLeft.setVisibility(View.VISIBLE);
            btnRight.setVisibility(View.VISIBLE);
            btnMiddle.setVisibility(View.GONE);
            linearbuttom.setVisibility(View.VISIBLE);
            buttom_spilt.setVisibility(View.GONE);
            btnRight.setText(OrderStateManager.StateText.GOPAYMENT.getValue());
            btnLeft.setText(OrderStateManager.StateText.CANCELORDERTEXT.getValue());
            btnRight.setTag(new Object[]{position, OrderStateManager.StateButonTag.PAYMENT.getValue()});
            btnLeft.setTag(new Object[]{position, OrderStateManager.StateButonTag.CANCELORDER.getValue()});
            btnRight.setOnClickListener(this);
            btnLeft.setOnClickListener(this);
        } else if (orderFilter.getStatus() == Integer
                .parseInt(OrderStateManager.StateValue.CONFIRMED.getValue())
                || orderFilter.getStatus() == Integer.parseInt(OrderStateManager.StateValue.AUDITED
                .getValue())
                || orderFilter.getStatus() == Integer.parseInt(OrderStateManager.StateValue.ASSIGNED
                .getValue())
                || orderFilter.getStatus() == Integer
                .parseInt(OrderStateManager.StateValue.PICKING.getValue())) {

            // In these in-progress states only the right button is configured, as contact
            // customer, and the bottom container linearbuttom is hidden.
            btnLeft.setVisibility(View.GONE);
            btnRight.setVisibility(View.VISIBLE);
            linearbuttom.setVisibility(View.GONE);
            buttom_spilt.setVisibility(View.GONE);
            btnRight.setText(OrderStateManager.StateText.CONTACTCUSTOMERTEXT.getValue());// 联系客服
            btnRight.setTag(new Object[]{position, OrderStateManager.StateButonTag.CONTACTCUSTOMER.getValue()});// 联系客服
            btnRight.setOnClickListener(this);

        } else if (orderFilter.getStatus() == Integer.parseInt(OrderStateManager.StateValue.SENDING
                .getValue())) {// 运送中
            LinearLayout.LayoutParams btnLap = (android.widget.LinearLayout.LayoutParams) btnLeft.getLayoutParams();
            btnLap.setMargins(0, 0, 10, 0);// 自行设置
            btnLeft.setVisibility(View.VISIBLE);
            btnRight.setVisibility(View.VISIBLE);
            btnMiddle.setVisibility(View.GONE);
            linearbuttom.setVisibility(View.VISIBLE);
            buttom_spilt.setVisibility(View.GONE);
            btnRight.setText(OrderStateManager.StateText.CONFIRMRECEIVERTEXT.getValue());// 确认收货
            btnLeft.setText(OrderStateManager.StateText.LOOKLOGICSTICSTEXT.getValue());// 查看物流
            btnRight.setTag(new Object[]{position, OrderStateManager.StateButonTag.CONFIRMRECEIVER.getValue()});// 确认收货
            btnLeft.setTag(new Object[]{position, OrderStateManager.StateButonTag.LOOKLOGISTICS.getValue()});// 查看物流
            btnRight.setOnClickListener(this);
            btnLeft.setOnClickListener(this);
        } else if (orderFilter.getStatus() == Integer.parseInt(OrderStateManager.StateValue.RECEIVERED
                .getValue())
                || orderFilter.getStatus() == Integer.parseInt(OrderStateManager.StateValue.FINISH
                .getValue())) {// 已收货

            // The right button's label switches between rate order and view ratings, but its tag
            // is APPARISEORDER either way, so both labels map to the same action code.
            boolean isAllAppraise = OrderFactory.isAppraiseAll(orderFilter);
            if (!isAllAppraise)
                // 存在未评价的商品
                btnRight.setText(OrderStateManager.StateText.APPARISEORDERTEXT.getValue());// 评价订单
            else
                // 全部评价
                btnRight.setText(OrderStateManager.StateText.LOOKAPPRAISETEXT.getValue());// 查看评价
            LinearLayout.LayoutParams btnLap = (android.widget.LinearLayout.LayoutParams) btnLeft.getLayoutParams();
            btnLap.setMargins(0, 0, 0, 0);// 自行设置
            btnLeft.setVisibility(View.VISIBLE);
            btnRight.setVisibility(View.VISIBLE);
            // Only this branch makes the middle button visible; here it opens logistics.
            btnMiddle.setVisibility(View.VISIBLE);
            linearbuttom.setVisibility(View.VISIBLE);
            buttom_spilt.setVisibility(View.GONE);
            btnLeft.setText(OrderStateManager.StateText.DELETEORDERTEXT.getValue());// 删除订单
            btnMiddle.setText(OrderStateManager.StateText.LOOKLOGICSTICSTEXT.getValue());// 查看物流
            btnLeft.setTag(new Object[]{position, OrderStateManager.StateButonTag.DELETEORDER.getValue()});// 删除订单
            btnRight.setTag(new Object[]{position, OrderStateManager.StateButonTag.APPARISEORDER.getValue()});// 评价订单
            btnMiddle.setTag(new Object[]{position, OrderStateManager.StateButonTag.LOOKLOGISTICS.getValue()});// 查看物流
            btnRight.setOnClickListener(this);
            btnLeft.setOnClickListener(this);
            btnMiddle.setOnClickListener(this);

        } else if (orderFilter.getStatus() == Integer.parseInt(OrderStateManager.StateValue.CLOSED
                .getValue())
                || orderFilter.getStatus() == Integer.parseInt(OrderStateManager.StateValue.FUNEDMONEYOK
                .getValue())) {
            LinearLayout.LayoutParams btnLap = (android.widget.LinearLayout.LayoutParams) btnLeft.getLayoutParams();
            btnLap.setMargins(0, 0, 10, 0);// 自行设置
            btnLeft.setVisibility(View.VISIBLE);
            btnRight.setVisibility(View.GONE);
            btnMiddle.setVisibility(View.GONE);
            linearbuttom.setVisibility(View.VISIBLE);
            buttom_spilt.setVisibility(View.GONE);
            btnLeft.setTag(new Object[]{position, OrderStateManager.StateButonTag.DELETEORDER.getValue()});// 删除订单
            btnLeft.setText(OrderStateManager.StateText.DELETEORDERTEXT.getValue());// 删除订单
            btnLeft.setOnClickListener(this);
        } else {
            // Any other status hides the whole footer.
            linearbuttom.setVisibility(View.GONE);
            buttom_spilt.setVisibility(View.GONE);
            btnLeft.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
        }

    }

    /**
     * All three buttons are handled alike: the string at index 1 of the tag is mapped to an action
     * code sent as msg.what, and the whole tag array goes in msg.obj so the handler can read the
     * position at index 0.
     */
    @Override
    public void onClick(View v) {
        Object[] obj;
        String btnTag;
        int msgType;
        Message msg;
        switch (v.getId()) {
            case R.id.btnLeft:// 左按钮
                if (mHandle != null) {
                    // The casts assume the Object[] tag set in forOrderStatusShowBtn, with a
                    // String at index 1.
                    obj = (Object[]) v.getTag();
                    btnTag = (String) obj[1];
                    msgType = getOrderAction(btnTag);
                    // Message.obtain takes a message from the shared pool instead of allocating
                    // one.
                    msg = Message.obtain();
                    msg.what = msgType;
                    msg.obj = obj;
                    mHandle.sendMessage(msg);
                }
                break;

            case R.id.btnMiddle:// 中间按钮
                if (mHandle != null) {
                    obj = (Object[]) v.getTag();
                    btnTag = (String) obj[1];
                    msgType = getOrderAction(btnTag);
                    msg = Message.obtain();
                    msg.what = msgType;
                    msg.obj = obj;
                    mHandle.sendMessage(msg);
                }
                break;
            case R.id.btnRight:// 右按钮
                if (mHandle != null) {
                    obj = (Object[]) v.getTag();
                    btnTag = (String) obj[1];
                    msgType = getOrderAction(btnTag);
                    msg = Message.obtain();
                    msg.what = msgType;
                    msg.obj = obj;
                    mHandle.sendMessage(msg);
                }
                break;

        }
    }

    /**
     * 根据不同的按钮(意图)Tag来获取不同的Action（跳转）。
     *
     * @param btnTag
     * @return
     */
    private int getOrderAction(String btnTag) {
        // Codes sent as msg.what, checked in order: 2000 cancel, 2001 refund money, 2002 refund
        // goods, 2003 pay, 2004 confirm receipt, 2010 delete; every other tag, such as contact
        // customer, logistics or rating, falls through to 2005.
        int action;
        if (btnTag.equals(OrderStateManager.StateButonTag.CANCELORDER.getValue())) {
            action = 2000;
        } else if (btnTag.equals(OrderStateManager.StateButonTag.APPLYREFUNDMONEY.getValue())) {
            action = 2001;
        } else if (btnTag.equals(OrderStateManager.StateButonTag.APPLYREFUNDGOODS.getValue())) {
            action = 2002;
        } else if (btnTag.equals(OrderStateManager.StateButonTag.PAYMENT.getValue())) { // 继续支付
            action = 2003;
        } else if (btnTag.equals(OrderStateManager.StateButonTag.CONFIRMRECEIVER.getValue())) { // 确认收货
            action = 2004;
        } else if (btnTag.equals(OrderStateManager.StateButonTag.DELETEORDER.getValue())) { // 删除订单
            action = 2010;
        } else {
            action = 2005;
        }
        return action;
    }
}
