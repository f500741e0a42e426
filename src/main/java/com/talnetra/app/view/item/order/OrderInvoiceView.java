/*
 * Renders one delivery package of an order: a header with its label, status and auto-receipt
 * countdown, then one item_shopping_cart row per product with its after-sale buttons. Call
 * setOrderFilter before deliver, because deliver reads the order's status, delivery list and
 * refund records. For each product, addProductView inflates a row and repoints the shared view
 * fields at it, and bindProduct then fills those fields, so the two calls must stay paired and in
 * that order. Clicks become Messages carrying the button's tag and go to the constructor's
 * Handler. CountdownTask reposts itself on that same Handler.
 */
package com.talnetra.app.view.item.order;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.order.GiftStatus;
import com.talnetra.app.order.OrderAction;
import com.talnetra.app.order.OrderStatus;
import com.talnetra.app.order.OrderUtils;
import com.talnetra.app.order.RefundStatusUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.util.ViewUtils;
import com.talnetra.app.vo.order.InvoiceFilterByOrderVo;
import com.talnetra.app.vo.order.InvoiceProdInfoVo;
import com.talnetra.app.vo.order.OrderFilterVo;
import com.talnetra.app.vo.order.RefundAppInfoVo;
import com.talnetra.app.vo.order.RefundGoodsAppInfoVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 包裹显示项
 */
public class OrderInvoiceView extends LinearLayout implements View.OnClickListener, ResponseSink {
    private InvoiceFilterByOrderVo invoiceVo;
    // 包裹序号
    private int index;
    TextView packageLabel;
    TextView statusView;
    /**
     * Holds the 还剩…天…时自动确认收货 text that CountdownTask rewrites each second.
     */
    TextView countdownView;
    LinearLayout productContainer, receiveContainer;
    /**
     * Receives every message built by onClick and sendExpressMessage, which skip sending when it
     * is null; CountdownTask also posts itself on it.
     */
    Handler handler;
    Context context;
    // 确认收货部分
    Button expressButton, deliverButton;
    // 商品部分
    TextView nameView, quantityView, colorView, sizeView, priceView, brandView, replaceLabel;
    ImageView productImage, activityIconView;
    View dividerView;
    /**
     * These buttons, like the product text views above, point at the most recently inflated
     * product row.
     */
    Button serviceButton, detailButton, afterSaleButton;
    LinearLayout actionContainer;
    private OrderFilterVo orderFilter;
    /**
     * True when the package contains a gift item; it travels as the fourth tag element of
     * return-goods buttons.
     */
    private boolean hasRefundItems;


    /**
     * Seconds left until automatic receipt, and the whole days among them; CountdownTask
     * decrements the first and writes the second.
     */
    long autoReceiveSeconds, remainingDays;

    /**
     * Created with this view as owner; runCountdown invokes it directly for the first tick.
     */
    Runnable countdownTask = new CountdownTask(this);

    /**
     * index is the package's position in the order: 0 hides the separator above it, and index + 1
     * becomes the package number.
     */
    public OrderInvoiceView(Context context, Handler handler, Object deliver, int index, AttributeSet attrs) {
        super(context, attrs);
        this.handler = handler;
        this.context = context;
        this.index = index;
        LayoutInflater.from(getContext()).inflate(R.layout.item_express_number, this);
        initViews();
    }

    /**
     * Ignored; the handler is fixed by the constructor.
     */
    @Override
    public void bindHandler(Handler handler) {

    }

    private void initViews() {
        packageLabel = (TextView) findViewById(R.id.tv_express_code);
        statusView = (TextView) findViewById(R.id.tv_express_status);
        countdownView = (TextView) findViewById(R.id.tv_countdown);
        productContainer = (LinearLayout) findViewById(R.id.layout_orderfiter_contain_parent);
        receiveContainer = (LinearLayout) findViewById(R.id.ll_order_tologistic);
        expressButton = (Button) findViewById(R.id.btn_orderfilter_linkup);
        deliverButton = (Button) findViewById(R.id.btn_orderfilter_receipt);
        // Both receipt buttons are registered without a tag, so onClick routes them by view id.
        expressButton.setOnClickListener(this);
        deliverButton.setOnClickListener(this);
    }

    /**
     * The row is inflated without a parent and then added to productContainer, so each product
     * gets its own row. Every lookup below overwrites the shared fields, which is what lets
     * bindProduct, called right after, fill this row.
     */
    private void addProductView(InvoiceProdInfoVo vo) {// Inflate
        View rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.item_shopping_cart, null);

        productImage = (ImageView) ViewUtils.findView(rootView, R.id.iv_list_shoping);
        replaceLabel = (TextView) ViewUtils.findView(rootView, R.id.tv_shopping_item_replace);
        activityIconView = (ImageView) ViewUtils.findView(rootView, R.id.iv_activity_tag);
        nameView = (TextView) ViewUtils.findView(rootView, R.id.tv_shoping_item_name);
        quantityView = (TextView) ViewUtils.findView(rootView, R.id.tv_shoping_item_num);
        colorView = (TextView) ViewUtils.findView(rootView, R.id.tv_shoping_item_color);
        sizeView = (TextView) ViewUtils.findView(rootView, R.id.tv_shoping_item_size);
        brandView = (TextView) ViewUtils.findView(rootView, R.id.tv_shoping_item_car_name);
        priceView = (TextView) ViewUtils.findView(rootView, R.id.tv_shoping_item_price);
        detailButton = (Button) ViewUtils.findView(rootView, R.id.bt_linkup_detailed);
        afterSaleButton = (Button) ViewUtils.findView(rootView, R.id.bt_linkup);
        actionContainer = (LinearLayout) ViewUtils.findView(rootView, R.id.ll_shoping_item_address);
        serviceButton = (Button) ViewUtils.findView(rootView, R.id.bt_shoping_item_mogen);
        dividerView = ViewUtils.findView(rootView, R.id.v_bottom_divier);

        // The spec name is the row's tag, and TagClickListener passes it to the product detail
        // screen. Buttons inside the row carry Object[] tags instead, which onClick handles.
        rootView.setTag(vo.getSpec_name());

        productContainer.addView(rootView);
        rootView.setOnClickListener(new TagClickListener(this));
    }

    /**
     * 根据售后类型绑定操作按钮
     *
     * @param action apply_money 或 apply_goods
     */
    private void dispatchRefundAction(String action, InvoiceProdInfoVo vo) {
        // Any action other than these two leaves the buttons as inflated.
        if (action.equals("apply_money")) {
            bindApplyRefundMoney(vo);
        } else if (action.equals("apply_goods")) {

            // 已收货时
            if (Integer.parseInt(invoiceVo.getInvoiceInfo().express_status) >= Integer.parseInt(GiftStatus.GIFTS_RECEIVERD.getCode())) {
                bindApplyRefundGoods(vo);
            } else {
                bindApplyRefundMoney(vo);
            }
        }
    }

    /**
     * The first tick runs synchronously on the caller's thread and already decrements
     * autoReceiveSeconds by one; later ticks come from the handler.
     */
    private void runCountdown() {
        countdownTask.run();
    }

    private void bindProduct(InvoiceProdInfoVo vo) {
        nameView.setText(vo.getProd_name());
        // 赠品逻辑
        boolean isGift = !UUtil.isEmptyOrNull(vo.is_gift) && Boolean.parseBoolean(vo.is_gift);
        // A gift always counts as 1 and an empty quantity counts as 0; otherwise the text is
        // parsed and must be an integer.
        int quantity = isGift ? 1 : UUtil.isEmptyOrNull(vo.getProd_qty()) ? 0 : Integer.parseInt(vo.getProd_qty());
        quantityView.setText(String.format("×%s", quantity));
        // 订单详情中，已发货，已收货，已关闭，交易成功 此处 不显示 数量
        quantityView.setVisibility(orderFilter.getStatus() == Integer.parseInt(OrderStatus.SENDING.getCode())
                        || orderFilter.getStatus() == Integer.parseInt(OrderStatus.RECEIVERED.getCode())
                        || orderFilter.getStatus() == Integer.parseInt(OrderStatus.CLOSED.getCode())
                        || orderFilter.getStatus() == Integer.parseInt(OrderStatus.FINISH.getCode())
                        ? GONE : VISIBLE

        );




        colorView.setText(UUtil.formatColorOrSize(vo.getColor_name(), true));
        sizeView.setText(UUtil.formatColorOrSize(vo.sale_attr2_value, false));
        colorView.setVisibility(isGift ? GONE : VISIBLE);
        sizeView.setVisibility(isGift ? GONE : VISIBLE);
        // A gift is priced as "0" whatever its settle_price.
        String price = isGift ? "0" : String.valueOf(vo.getSettle_price());
        priceView.setText(String.format("￥%s", UUtil.formatPrice(price)));


        // Visibility depends only on brand_name, so a gift with no brand also hides its [赠品]
        // marker.
        brandView.setVisibility(!UUtil.isEmptyOrNull(vo.brand_name) ? VISIBLE : GONE);
        String brandName = "";
        if (isGift) {
            brandName = "[赠品]" + vo.brand_name;
        } else {
            brandName = UUtil.isEmptyOrNull(vo.brand_name) ? "" : vo.brand_name;
        }
        int start = -1, end = -1;
        // Only gifts carry the marker here; for example, brand ABC gives "[赠品]ABC" with the gray
        // span over characters 0 to 4.
        if ((start = brandName.indexOf("[赠品]")) != -1) {
            end = start + "[赠品]".length();
            SpannableStringBuilder ssb = new SpannableStringBuilder(brandName);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.AppGray)), start, end, SpannableString.SPAN_EXCLUSIVE_INCLUSIVE);
            brandView.setText(ssb);
        } else {
            brandView.setText(brandName);
        }

        String imageFilePath = UUtil.getSoaThumbUrl(vo.getColor_file_path(), 120, 120);
        ImageLoader.getInstance().displayImage(imageFilePath, productImage, AppConfig.sampleImageOptions);

        // Any non-empty replace_switch other than "0" marks the item as an exchange and shows the
        // 换货商品 label.
        boolean isReplaced = !UUtil.isEmptyOrNull(vo.replace_switch) && !"0".equals(vo.replace_switch);
        replaceLabel.setVisibility(isReplaced ? VISIBLE : GONE);
        replaceLabel.setText("换货商品");
        if (!UUtil.isEmptyOrNull(vo.activity_icon)) {
            activityIconView.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(vo.activity_icon, activityIconView, AppConfig.sampleImageOptions);
        } else {
            activityIconView.setVisibility(GONE);
        }

        // 初始化售后操作
        if (!isGift && orderFilter != null && orderFilter.getOrderDetailList().size() > 0) {
            // Gifts never get after-sale buttons bound, and an order with no detail entries skips
            // this step. The order status picks the after-sale type: apply_money and apply_goods
            // go to dispatchRefundAction, the refunded-money status is forced to apply_goods, and
            // any other status hides the whole action bar.
            String orderAction = RefundStatusUtils.getApplyTypeByCode(orderFilter.getStatus());
            if (orderAction.equals("apply_money")
                    || orderAction.equals("apply_goods")) {
                dispatchRefundAction(orderAction, vo);
            } else if (orderFilter.getStatus() == Integer.parseInt(OrderStatus.FUNEDMONEYOK.getCode())) {
                //已退款，默认申请退货
                dispatchRefundAction("apply_goods", vo);
            } else {
                actionContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * 发送延长收货的消息
     */
    private void sendExpressMessage() {
        Message message = Message.obtain();
        // 2011 is the code the handler receives for extending this package's receipt; onClick uses
        // the same code space.
        message.what = 2011;
        // The package's express list number tells the handler which package to extend.
        message.obj = invoiceVo.getInvoiceInfo().getExpListno();
        if (handler != null) {
            handler.sendMessage(message);
        }
    }


    private void bindApplyRefundMoney(InvoiceProdInfoVo vo) {//申请退款金额
        // Refund applications are grouped by barcode_sys_code, so this item has after-sale history
        // only when its own barcode is a key.
        Map<String, List<RefundAppInfoVo>> refundMoney = OrderUtils.collectRefundMoney(orderFilter, orderFilter.getRefundAppInfoList(), vo.barcode_sys_code);

        // 是否为换货商品
        boolean isReplaced = OrderUtils.isReplaced(vo);
        // Exchange status here comes from OrderUtils.isReplaced, not from the replace_switch check
        // in bindProduct.
        if (refundMoney.containsKey(vo.barcode_sys_code)) {
            // deliveryNum is set in both branches, so the vo carried in button tags always holds
            // this package's express list number.
            vo.deliveryNum = invoiceVo.getInvoiceInfo().getExpListno();
            //有申请退款
            List<RefundAppInfoVo> listRefund = refundMoney.get(vo.barcode_sys_code);

            boolean isRefunded = OrderUtils.allMoneyApplied(listRefund);
            // "Continue after-sale" shows only for partial refunds, e.g. can_refund_num 1 of qty
            // 3; 0, empty or the full qty hides it.
            boolean isRefundShow = !UUtil.isEmptyOrNull(vo.can_refund_num)
                    && Integer.parseInt(vo.can_refund_num) > 0
                    && Integer.parseInt(vo.can_refund_num) < Integer.parseInt(vo.getProd_qty())
                    ? true : false;
            // The continue button is never shown for an exchanged item.
            afterSaleButton.setVisibility(isRefundShow && !isReplaced ? VISIBLE : GONE);
            int can_refund_num = UUtil.isEmptyOrNull(vo.can_refund_num) ? 0 : Integer.parseInt(vo.can_refund_num);
            // 可以退款的数量
            afterSaleButton.setText("继续售后");
            // onClick reads this tag layout: index 1 is the action code, which maps to message
            // 2001, and the whole array becomes message.obj.
            afterSaleButton.setTag(new Object[]{vo, OrderAction.APPLYREFUNDMONEY.getCode(), can_refund_num});
            afterSaleButton.setOnClickListener(this);
            // 被替换的商品列表
            if (isReplaced) {
                // The list comes from the map, so the built exchange entry is appended to that
                // same list, and the buttons tagged with it below carry the exchange progress too.
                listRefund.add(OrderUtils.buildRefundApp(invoiceVo.replaceProgress, vo));
            }
            // Both branches show only the detail button. They differ in its action code, APPLAYED
            // when every application is complete and APPROVED otherwise, and onClick maps both to
            // message 2006.
            if (isRefunded) {
                // 已退款的商品
                actionContainer.setVisibility(VISIBLE);
                serviceButton.setVisibility(VISIBLE);
                detailButton.setVisibility(GONE);
                serviceButton.setText("售后详情");
                detailButton.setText("取消退款");
                serviceButton.setTag(new Object[]{listRefund, OrderAction.APPLAYED.getCode()});
                detailButton.setTag(new Object[]{listRefund, OrderAction.CANCELRETURNMONEY.getCode()});
                detailButton.setOnClickListener(this);
                serviceButton.setOnClickListener(this);
            } else {
                // 未全部退款
                actionContainer.setVisibility(VISIBLE);
                serviceButton.setVisibility(VISIBLE);
                detailButton.setVisibility(GONE);
                serviceButton.setText("售后详情");
                serviceButton.setTag(new Object[]{listRefund, OrderAction.APPROVED.getCode()});
                serviceButton.setOnClickListener(this);
            }
        } else {
            vo.deliveryNum = invoiceVo.getInvoiceInfo().getExpListno();
            // 未退款
            afterSaleButton.setVisibility(GONE);
            // Exactly one of the two buttons is visible here: apply for a non-exchanged item,
            // detail for an exchanged one. So the action bar below always ends up visible.
            serviceButton.setVisibility(isReplaced ? GONE : VISIBLE);
            serviceButton.setText("申请售后");
            // A first application may cover the full purchased quantity, or 0 when the quantity is
            // empty.
            serviceButton.setTag(new Object[]{vo, OrderAction.APPLYREFUNDMONEY.getCode(), UUtil.isEmptyOrNull(vo.getProd_qty()) ? 0 : Integer.parseInt(vo.getProd_qty())});
            detailButton.setVisibility(isReplaced ? VISIBLE : GONE);
            detailButton.setText("售后详情");
            actionContainer.setVisibility(serviceButton.getVisibility() == VISIBLE || detailButton.getVisibility() == VISIBLE ? VISIBLE : GONE);
            // 当前商品发生过替换
            if (isReplaced) {
                // An exchanged item with no refund records still gets a one-entry list, built from
                // the package's replaceProgress, for its detail button.
                List<RefundAppInfoVo> listRefund = new ArrayList<RefundAppInfoVo>();
                listRefund.add(OrderUtils.buildRefundApp(invoiceVo.replaceProgress, vo));
                detailButton.setTag(new Object[]{listRefund, OrderAction.APPROVED.getCode()});
                detailButton.setOnClickListener(this);
            }
            serviceButton.setOnClickListener(this);
        }
    }

    /**
     * Follows the same flow as bindApplyRefundMoney but over goods-return applications. Its apply
     * tags add hasRefundItems as a fourth element and map to message 2002.
     */
    private void bindApplyRefundGoods(final InvoiceProdInfoVo vo) {

        Map<String, List<RefundGoodsAppInfoVo>> listRefundData = OrderUtils.collectReturnGoods(orderFilter, orderFilter.getRefundGoodsAppInfoList(), vo.barcode_sys_code);
        // 是否为换货商品
        boolean isReplaced = OrderUtils.isReplaced(vo);

        if (listRefundData.containsKey(vo.barcode_sys_code)) {
            vo.deliveryNum = invoiceVo.getInvoiceInfo().getExpListno();
            // 该商品的退货申请
            List<RefundGoodsAppInfoVo> listRefund = listRefundData.get(vo.barcode_sys_code);

            boolean isRefunded = OrderUtils.allGoodsApplied(listRefund);
            //已申请部分退货 可继续申请售后
            boolean isRefundShow = !UUtil.isEmptyOrNull(vo.can_refund_num)
                    && Integer.parseInt(vo.can_refund_num) > 0
                    && Integer.parseInt(vo.can_refund_num) < Integer.parseInt(vo.getProd_qty())
                    ? true : false;
            // Shown only for a partial return that is not an exchange, e.g. can_refund_num 2 of
            // quantity 5.
            afterSaleButton.setVisibility(isRefundShow && !isReplaced ? VISIBLE : GONE);
            int can_refund_num = UUtil.isEmptyOrNull(vo.can_refund_num) ? 0 : Integer.parseInt(vo.can_refund_num);
            // 可以退货的数量
            afterSaleButton.setTag(new Object[]{vo, OrderAction.APPLYREFUNDGOODS.getCode(), can_refund_num, hasRefundItems});
            afterSaleButton.setOnClickListener(this);
            // 被替换的商品列表
            if (isReplaced) {
                listRefund.add(OrderUtils.buildRefundGoods(invoiceVo.replaceProgress, vo));
            }
            // In both branches the detail button's RETURNEDDETAILGOODS code maps to message 2009
            // in onClick.
            if (isRefunded) {
                // 已退货的商品
                actionContainer.setVisibility(VISIBLE);
                serviceButton.setVisibility(VISIBLE);
                detailButton.setVisibility(GONE);
                detailButton.setText("取消退货");
                serviceButton.setText("售后详情");
                detailButton.setTag(new Object[]{listRefund, OrderAction.CANCELRETURNGOODS.getCode()});
                serviceButton.setTag(new Object[]{listRefund, OrderAction.RETURNEDDETAILGOODS.getCode()});
                detailButton.setOnClickListener(this);
                serviceButton.setOnClickListener(this);
            } else {
                // 部分退货或者未退货
                actionContainer.setVisibility(VISIBLE);
                serviceButton.setVisibility(VISIBLE);
                detailButton.setVisibility(GONE);
                serviceButton.setText("售后详情");
                serviceButton.setTag(new Object[]{listRefund, OrderAction.RETURNEDDETAILGOODS.getCode()});
                serviceButton.setOnClickListener(this);
            }
        } else {
            vo.deliveryNum = invoiceVo.getInvoiceInfo().getExpListno();
            // 未退货
            afterSaleButton.setVisibility(GONE);
            serviceButton.setVisibility(isReplaced ? GONE : VISIBLE);
            serviceButton.setText("申请售后");
            // The full purchased quantity, or 0 when it is empty, is offered as returnable.
            serviceButton.setTag(new Object[]{vo, OrderAction.APPLYREFUNDGOODS.getCode(), UUtil.isEmptyOrNull(vo.getProd_qty()) ? 0 : Integer.parseInt(vo.getProd_qty()), hasRefundItems});
            detailButton.setVisibility(isReplaced ? VISIBLE : GONE);
            detailButton.setText("售后详情");
            actionContainer.setVisibility(serviceButton.getVisibility() == VISIBLE || detailButton.getVisibility() == VISIBLE ? VISIBLE : GONE);
            if (isReplaced) {
                List<RefundGoodsAppInfoVo> listRefund = new ArrayList<RefundGoodsAppInfoVo>();
                listRefund.add(OrderUtils.buildRefundGoods(invoiceVo.replaceProgress, vo));
                detailButton.setTag(new Object[]{listRefund, OrderAction.RETURNEDDETAILGOODS.getCode()});
                detailButton.setOnClickListener(this);
            }
            serviceButton.setOnClickListener(this);
        }
    }

    /**
     * Must be called before deliver, which reads this object's delivery list, status and refund
     * lists.
     */
    public void setOrderFilter(OrderFilterVo orderFilter) {
        this.orderFilter = orderFilter;
    }

    @Override
    public void deliver(final Object deliver) {
        invoiceVo = (InvoiceFilterByOrderVo) deliver;
        // The package label and status appear only when the order has at least one delivery entry;
        // otherwise they keep the layout's defaults.
        if ((orderFilter.delivery.size() >= 1)) {
            // 已收货时显示包裹序号
            if (Integer.parseInt(invoiceVo.getInvoiceInfo().express_status) >= Integer.parseInt(GiftStatus.GIFTS_RECEIVERD.getCode())) {
                // Example: index 2 gives "包裹3:"; a package not yet received shows 未出仓 instead.
                packageLabel.setText("包裹"+(index + 1)+":");
            } else {
                packageLabel.setText("未出仓" + ":");
            }
            statusView.setText(invoiceVo.getInvoiceInfo().express_status_name);
            statusView.setVisibility(View.VISIBLE);
        }

        // The separator is hidden above the first package.
        findViewById(R.id.divider_show_express_seperate).setVisibility((index == 0) ? GONE : VISIBLE);
        if (invoiceVo.getInvoiceProdInfoList().size() > 0) {
            // 判断当前包裹是否包含礼品商品
            hasRefundItems = OrderUtils.containsGift(invoiceVo.getInvoiceProdInfoList());
            int totalQuantity = 0;
            // hasRefundItems is set before this loop because the return-goods tags built in
            // bindProduct read it.
            for (InvoiceProdInfoVo vo : invoiceVo.getInvoiceProdInfoList()) {
                addProductView(vo);
                bindProduct(vo);
                boolean isGift = false;
                isGift = UUtil.isEmptyOrNull(vo.is_gift) ? false : Boolean.parseBoolean(vo.is_gift);

                totalQuantity = totalQuantity + (isGift ? 1 : UUtil.isEmptyOrNull(vo.getProd_qty()) ? 0 : Integer.parseInt(vo.getProd_qty()));
            }
        }

        // The receipt bar needs express_status to equal the received code exactly, not exceed it,
        // and an auto-receive time still in the future. getSecondsUntil supplies the countdown's
        // starting value.
        boolean bVisible = Integer.parseInt(invoiceVo.getInvoiceInfo().express_status) == Integer.parseInt(GiftStatus.GIFTS_RECEIVERD.getCode()) ? true : false;
        autoReceiveSeconds = UUtil.getSecondsUntil(invoiceVo.getInvoiceInfo().auto_receiving_time);
        boolean isShowReceiver = bVisible && (autoReceiveSeconds > 0);
        receiveContainer.setVisibility(isShowReceiver ? VISIBLE : GONE);
        if (isShowReceiver) {
            countdownView.setVisibility(VISIBLE);
            runCountdown();
        }
    }


    @Override
    public void onClick(View v) {
        // A tagged button holds an Object[] whose index 1 is the action code. The whole array is
        // sent as message.obj, so the handler also gets the item and quantity.
        Object[] tag = (Object[]) v.getTag();

        if (tag != null) {
            String action = (String) tag[1];
            Message message = new Message();
            message.obj = tag;
            if (action.equals(OrderAction.APPLYREFUNDMONEY.getCode())) {
                message.what = 2001;

            } else if (action.equals(OrderAction.APPLYREFUNDGOODS.getCode())) {
                message.what = 2002;
            } else if (action.equals(OrderAction.APPLAYED.getCode())
                    || action.equals(OrderAction.APPROVED.getCode())
                    || action.equals(OrderAction.REFUNDSUCESS.getCode())) {
                // The three detail actions share one message code.
                message.what = 2006;
            } else if (action.equals(OrderAction.CANCELRETURNMONEY.getCode())) {
                message.what = 2007;
            } else if (action.equals(OrderAction.CANCELRETURNGOODS.getCode())) {
                message.what = 2008;
            } else if (action.equals(OrderAction.RETURNEDDETAILGOODS.getCode())) {
                message.what = 2009;
            }
            if (handler != null) {
                handler.sendMessage(message);
            }
        } else {
            // The extend-receipt and confirm-receipt buttons have no tag, so they are dispatched by
            // view id.
            switch (v.getId()) {
                case R.id.btn_orderfilter_linkup:// 延长收货
                    sendExpressMessage();
                    break;
                case R.id.btn_orderfilter_receipt:// 确认收货
                    Message message = Message.obtain();
                    message.what = 2004;
                    // Confirming receipt also identifies the package by its express list number.
                    message.obj = invoiceVo.getInvoiceInfo().getExpListno();
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
