/*
 * Renders one package of an order-detail screen: a header with the package label, shipping state
 * and item count, followed by one inflated row per product showing name, quantity, colour, size,
 * price, brand, thumbnail, activity icon and return or refund buttons. Callers construct the view,
 * then call setOrderFilterVo, then setData, because setData and the row builders read the order's
 * status, detail list and refund applications. The row widget fields are rebound each time a
 * product row is inflated, so each row is fully configured before the next one is created. Button
 * taps carry an Object[] tag, and onClick turns that tag into a Handler message.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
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
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.manager.OrderFactory;
import com.talnetra.app.manager.OrderRetrurnGoodsMoneyFactory;
import com.talnetra.app.manager.OrderStateManager.OrderGiftsState;
import com.talnetra.app.manager.OrderStateManager.StateButonTag;
import com.talnetra.app.manager.OrderStateManager.StateValue;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.utils.ViewFindUtils;
import com.talnetra.app.vo.order.InvoiceFilterByOrderVo;
import com.talnetra.app.vo.order.InvoiceProdInfoVo;
import com.talnetra.app.vo.order.OrderDetailFilterVo;
import com.talnetra.app.vo.order.OrderDetailInfoVo;
import com.talnetra.app.vo.order.OrderFilterVo;
import com.talnetra.app.vo.order.RefundAppInfoVo;
import com.talnetra.app.vo.order.RefundGoodsAppInfoVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

/**
 * 订单详情每件商品的信息
 *
 */
public class OrderDetailItemView extends LinearLayout implements IData, View.OnClickListener {

    /**
     * Handler passed to the constructor; onClick sends every button message here, and sends
     * nothing while it is null.
     */
    private Handler itemHandle;
    /**
     * Package being rendered, set by setData; initProductInfo later reads its express_status to
     * choose between the goods-return and refund paths.
     */
    private InvoiceFilterByOrderVo orderProductVo;
    private Context mContext;
    //商品图片
    ImageView productImg;
    //商品搭配图片
    ImageView img_collocation;
    //商品名称
    TextView productName;
    /**
     * Header label: the package tip, a default text, "包裹N:" or "未出仓", depending on the order
     * status and the package's shipping state.
     */
    TextView tv_productinfo;
    //商品颜色
    TextView productColor;
    //商品尺寸
    TextView productSize;
    //商品数量
    TextView productCount;
    //商品数量
    TextView tv_prqty;
    //商品单价
    TextView productAmount;
    //申请退款退货
    Button btnApplyMoney;
    //退货退款
    Button btnApplyGoods;
    //退款
    Button btn_return_goods;
    //包裹状态
    TextView tv_parel_state;
    /**
     * Button container of the current product row; each button path sets it VISIBLE or GONE.
     */
    LinearLayout linear_btn;
    /**
     * Container inside the inflated header layout that receives one child view per product.
     */
    LinearLayout add_product_lly;
    /**
     * Brand text of the current row; gifts get a coloured "[赠品]" prefix.
     */
    TextView tv_brandname;
    /**
     * Whole order; setOrderFilterVo must supply it before setData runs, or the first getStatus()
     * call throws a NullPointerException.
     */
    private OrderFilterVo orderFilterVo;
    /**
     * Zero-based package index from the constructor; it numbers the header and hides the top
     * spacer for the first package.
     */
    private int pos;
    View view_spilt;
    /**
     * True when any product in this package is a gift, recomputed in each setData call; it rides
     * in goods-return button tags as an extra element.
     */
    private boolean isHaveGifts;

    /**
     * Inflates the package header into this view and binds the header widgets; the product-row
     * widgets stay unbound until setData inflates the rows.
     */
    public OrderDetailItemView(Context context, Handler mHandle, Object data, int postion, AttributeSet attrs) {
        super(context, attrs);
        itemHandle = mHandle;
        mContext = context;
        pos = postion;
        // Passing this as root attaches the inflated header layout directly as children of this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.u_orderdetail_parcel_item, this);
        initView();
    }

    /**
     * orderFilterVo
     *
     * @param orderVo
     */
    public void setOrderFilterVo(OrderFilterVo orderVo) {
        // Only stores the reference; it must run before setData, which reads the status without a
        // null check.
        this.orderFilterVo = orderVo;
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Binds only the header widgets that live in u_orderdetail_parcel_item; row widgets are
        // found per row in inFlateProductLayout.
        tv_productinfo = (TextView) findViewById(R.id.tv_productinfo);
        tv_prqty = (TextView) findViewById(R.id.tv_prqty);
        tv_parel_state = (TextView) findViewById(R.id.tv_parel_state);
        add_product_lly = (LinearLayout) findViewById(R.id.add_product_lly);
    }

    @Override
    public void setCallHandler(Handler callHandler) {
    }

    /**
     * Fills the header from the order status and package info, then builds one row per product and
     * totals the quantity shown in tv_prqty.
     */
    @Override
    public void setData(Object object) {
        //商品列表
        orderProductVo = (InvoiceFilterByOrderVo) object;
        //未付款,已关闭
        if (orderFilterVo.getStatus() == Integer.parseInt(StateValue.UNPAY.getValue())
                || orderFilterVo.getStatus() == Integer.parseInt(StateValue.CLOSED.getValue())) {
            // Falls back to "商品信息:" when the package carries no tip text.
            tv_productinfo.setText(UUtil.isNull(orderProductVo.getInvoiceInfo().tip) ? "商品信息:" : orderProductVo.getInvoiceInfo().tip);
            //商品数量
            tv_prqty.setText(String.format("共%s件", orderProductVo.getInvoiceInfo().product_num));
            // For unpaid or closed orders the count is shown and the shipping state is hidden; if
            // the product list is non-empty the count set above is later overwritten by the summed
            // quantity.
            tv_prqty.setVisibility(View.VISIBLE);
            tv_parel_state.setVisibility(View.GONE);
        } else {
            //有发货信息
            if (orderFilterVo.delivery.size() >= 1) {
                // A package whose express_status is at or above the gifts-received threshold is
                // numbered from pos + 1, so pos 0 shows "包裹1:"; otherwise it shows "未出仓". With no
                // delivery entries the header keeps the layout's defaults.
                if (Integer.parseInt(orderProductVo.getInvoiceInfo().express_status) >= Integer.parseInt(OrderGiftsState.GIFTS_RECEIVERD.getValue())) {
                    tv_productinfo.setText("包裹" + (pos + 1) + ":");
                } else {
                    tv_productinfo.setText("未出仓");
                }
                //包裹状态
                tv_parel_state.setText(orderProductVo.getInvoiceInfo().express_status_name);
                //商品数量
                tv_prqty.setVisibility(View.GONE);
                tv_parel_state.setVisibility(View.VISIBLE);
            }
        }
        // The spacer separates packages, so it is hidden above the first one (pos 0) and shown
        // above every later one.
        findViewById(R.id.view_space).setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
        //订单商品列表
        if (orderProductVo.getInvoiceProdInfoList().size() > 0) {
            // Computed before any row is built, because the goods-return tags created inside
            // initProductInfo read this flag.
            isHaveGifts = OrderFactory.isHaveGiftsProduct(orderProductVo.getInvoiceProdInfoList());
            int countProduct = 0;
            for (InvoiceProdInfoVo invoiceProdInfoVo : orderProductVo.getInvoiceProdInfoList()) {
                // The inflate must precede initProductInfo, because the latter writes into the
                // widget fields that this call just rebound to the new row.
                inFlateProductLayout(invoiceProdInfoVo);
                initProductInfo(invoiceProdInfoVo);
                // Only text that Boolean.parseBoolean accepts as true (case-insensitive "true")
                // marks a gift; empty or any other text means not a gift.
                boolean isGift = UUtil.isNull(invoiceProdInfoVo.is_gift) ? false : Boolean.parseBoolean(invoiceProdInfoVo.is_gift) ? true : false;
                // Gifts always count as 1 whatever their prod_qty; a non-gift with an empty
                // quantity counts 0. Example: a product with "2" plus a gift with "3" totals 2 + 1
                // = 3, shown as "共3件".
                int qty = isGift ? 1 : UUtil.isNull(invoiceProdInfoVo.getProd_qty()) ? 0 : Integer.parseInt(invoiceProdInfoVo.getProd_qty());
                countProduct += qty;
            }
            //商品数量
            tv_prqty.setText(String.format("共%s件", countProduct));
        }
    }

    /**
     * 动态增加商品布局
     *
     * @param invoiceProdInfoVo
     */
    private void inFlateProductLayout(InvoiceProdInfoVo invoiceProdInfoVo) {
        // Inflated without a parent, so the row's own root layout attributes are not applied;
        // addView below gives it the container's default layout params.
        View viewOfProduct = LayoutInflater.from(getContext()).inflate(R.layout.u_orderproduct_item, null);
        productImg = ViewFindUtils.find(viewOfProduct, R.id.commodityImg);
        img_collocation = ViewFindUtils.find(viewOfProduct, R.id.img_collocation);
        productName = ViewFindUtils.find(viewOfProduct, R.id.txtProductName);
        productCount = ViewFindUtils.find(viewOfProduct, R.id.txtProductNum);
        productColor = ViewFindUtils.find(viewOfProduct, R.id.txtProductColor);
        productSize = ViewFindUtils.find(viewOfProduct, R.id.txtProductSize);
        //品牌
        tv_brandname = ViewFindUtils.find(viewOfProduct, R.id.tv_brandname);
        //单价
        productAmount = ViewFindUtils.find(viewOfProduct, R.id.txtProductPrice);
        //申请退货
        btnApplyGoods = ViewFindUtils.find(viewOfProduct, R.id.btn_applay_return_goods);
        //退款
        btn_return_goods = ViewFindUtils.find(viewOfProduct, R.id.btn_return_goods);
        linear_btn = ViewFindUtils.find(viewOfProduct, R.id.linear_btn);
        //申请退款
        btnApplyMoney = ViewFindUtils.find(viewOfProduct, R.id.btn_applay_return_money);
        view_spilt = ViewFindUtils.find(viewOfProduct, R.id.view_spilt);
        // The product's spec_name is kept as the tag so the click handler below can open that
        // product's detail page.
        viewOfProduct.setTag(invoiceProdInfoVo.getSpec_name());
        add_product_lly.addView(viewOfProduct);
        // Tapping anywhere on the row opens product detail with an empty first argument and the
        // tagged spec_name; a null tag does nothing.
        viewOfProduct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() != null) {
                    ChangeActivityProxy.gotoProductDetailActivity(mContext, "", (String) v.getTag());
                }
            }
        });
    }

    /**
     * 初始化商品详情信息
     *
     * @param invoiceProdInfoVo
     */
    private void initProductInfo(InvoiceProdInfoVo invoiceProdInfoVo) {
        // 商品名
        productName.setText(invoiceProdInfoVo.getProd_name());
        //是否赠品
        boolean isGift = UUtil.isNull(invoiceProdInfoVo.is_gift) ? false : Boolean.parseBoolean(invoiceProdInfoVo.is_gift) ? true : false;
        // Same gift rule as in setData: a gift shows ×1, and an empty quantity shows ×0.
        int qty = isGift ? 1 : UUtil.isNull(invoiceProdInfoVo.getProd_qty()) ? 0 : Integer.parseInt(invoiceProdInfoVo.getProd_qty());
        productCount.setText(String.format("×%s", qty));
        // The quantity is shown only when the order status is none of sending, received, closed or
        // finished.
        productCount.setVisibility(orderFilterVo.getStatus() != Integer.parseInt(StateValue.SENDING.getValue())
                && orderFilterVo.getStatus() != Integer.parseInt(StateValue.RECEIVERED.getValue())
                && orderFilterVo.getStatus() != Integer.parseInt(StateValue.CLOSED.getValue())
                && orderFilterVo.getStatus() != Integer.parseInt(StateValue.FINISH.getValue()) ? View.VISIBLE : View.GONE);

        // 颜色
        productColor.setText(UUtil.getColorOrSizeFormat(invoiceProdInfoVo.getColor_name(), true));
        // 尺码
        productSize.setText(UUtil.getColorOrSizeFormat(invoiceProdInfoVo.sale_attr2_value, false));
        // Gifts hide colour and size even though the text was set just above.
        productColor.setVisibility(isGift ? View.GONE : View.VISIBLE);
        productSize.setVisibility(isGift ? View.GONE : View.VISIBLE);
        // 售价
        String salePrice = isGift ? "0" : String.valueOf(invoiceProdInfoVo.getSettle_price());
        productAmount.setText(String.format("￥%s", UUtil.showPrice(salePrice)));
        //品牌
        tv_brandname.setVisibility(UUtil.isNull(invoiceProdInfoVo.brand_name) ? View.GONE : View.VISIBLE);
        // For gifts the marker is prepended to the brand name; the coloured span below is keyed on
        // the text, so any brand text containing the marker is also coloured.
        String bbs = isGift ? "[赠品]" + invoiceProdInfoVo.brand_name : invoiceProdInfoVo.brand_name;

        // A null brand text gives -1 and falls through to setText(null).
        int bstart = bbs == null ? -1 : bbs.indexOf("[赠品]");
        if (bstart != -1) {
            // The span covers exactly the four marker characters; for "[赠品]Acme", bstart is 0 and
            // bend is 4, so only the prefix takes colour c1.
            int bend = bstart + "[赠品]".length();
            SpannableStringBuilder style = new SpannableStringBuilder(bbs);
            // SPAN_EXCLUSIVE_INCLUSIVE means text later inserted at the span's end would also take
            // the colour.
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c1)), bstart, bend, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_brandname.setText(style);
        } else tv_brandname.setText(bbs);

        // 商品图片
        String url = UUtil.getSoaThumUrl(invoiceProdInfoVo.getColor_file_path(), 120, 120);
        // Loads the 120×120 thumbnail URL asynchronously into the row's image with the shared app
        // display options.
        ImageLoader.getInstance().displayImage(url, productImg, AppConfig.sampleImageOptions);

        //搭配活动
        if (!UUtil.isNull(invoiceProdInfoVo.activity_icon)) {
            // The activity icon URL is loaded as is, with no thumbnail conversion, and the icon is
            // hidden when the URL is empty.
            img_collocation.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(invoiceProdInfoVo.activity_icon, img_collocation, AppConfig.sampleImageOptions);
        } else img_collocation.setVisibility(View.GONE);

        //退换货
        if (!isGift && orderFilterVo != null && orderFilterVo.getOrderDetailList().size() > 0) {
            //退货显示条件
            if (Integer.parseInt(orderProductVo.getInvoiceInfo().express_status) >= Integer.parseInt(OrderGiftsState.GIFTS_RECEIVERD.getValue())) {
                // Gifts get no buttons, and nothing is set unless the order has detail entries. A
                // package at or past the gifts-received shipping state always goes down the
                // goods-return path; otherwise the order-status code decides, with "apply_money"
                // going to refund and every other code going to goods return.
                orderReturnGoodsBusiness(invoiceProdInfoVo);
            } else { //退款显示条件
                // getBtnStateCode maps the numeric order status to an operation code, and
                // initBtnState reuses the same mapping.
                String strBtnState = OrderRetrurnGoodsMoneyFactory.getBtnStateCode(orderFilterVo.getStatus());
                if (strBtnState.equals("apply_money")) {//申请退款
                    orderReturnMoneyBusiness(invoiceProdInfoVo);
                } else {
                    orderReturnGoodsBusiness(invoiceProdInfoVo);
                }
            }
        }
    }

    /**
     * 申请退款
     *
     * @param invoiceProdInfoVo
     */
    private void orderReturnMoneyBusiness(InvoiceProdInfoVo invoiceProdInfoVo) {
        //第一次显示的商品的退货状态
        Map<String, List<RefundAppInfoVo>> refundMoneyMap = OrderFactory.getSkuReturnMoneyFormList(orderFilterVo, orderFilterVo.getRefundAppInfoList(), invoiceProdInfoVo.barcode_sys_code);
        // The map has an entry only when this barcode already has refund applications; otherwise
        // initBtnState offers new-application buttons from the order-detail state.
        if (refundMoneyMap.containsKey(invoiceProdInfoVo.barcode_sys_code)) {//立即申请有可能为空
            final List<RefundAppInfoVo> refundAppInfoVoList = refundMoneyMap.get(invoiceProdInfoVo.barcode_sys_code);
            // Chooses between the detail-plus-cancel layout and the detail-only layout below.
            boolean isHaveApplyed = OrderFactory.isHaveApplyedMoneyProduct(refundAppInfoVoList);
            //退款
            btn_return_goods.setVisibility(!UUtil.isNull(invoiceProdInfoVo.can_refund_num) && Integer.parseInt(invoiceProdInfoVo.can_refund_num) > 0 ? View.VISIBLE : View.GONE);
            // An empty can_refund_num becomes 0, and the "继续退款" button is hidden unless the number
            // is above 0.
            final int canRefundNum = UUtil.isNull(invoiceProdInfoVo.can_refund_num) ? 0 : Integer.parseInt(invoiceProdInfoVo.can_refund_num);
            btn_return_goods.setText("继续退款");
            // Tag layout is [product, tag value, refundable count]; onClick reads index 1 as the
            // String that picks the message code.
            btn_return_goods.setTag(new Object[]{invoiceProdInfoVo, StateButonTag.APPLYREFUNDMONEY.getValue(), canRefundNum});
            btn_return_goods.setOnClickListener(this);
            if (isHaveApplyed) {
                linear_btn.setVisibility(View.VISIBLE);
                btnApplyMoney.setVisibility(View.VISIBLE);
                btnApplyGoods.setVisibility(View.VISIBLE);
                btnApplyMoney.setText("退款详情");
                btnApplyGoods.setText("取消退款");
                // Both buttons carry the application list at index 0, so the message receiver gets
                // the list rather than a single product.
                btnApplyMoney.setTag(new Object[]{refundAppInfoVoList, StateButonTag.APPLAYED.getValue()});
                btnApplyGoods.setTag(new Object[]{refundAppInfoVoList, StateButonTag.CANCELRETURNMONEY.getValue()});
                btnApplyGoods.setOnClickListener(this);
                btnApplyMoney.setOnClickListener(this);
            } else {
                linear_btn.setVisibility(View.VISIBLE);
                btnApplyMoney.setVisibility(View.VISIBLE);
                btnApplyGoods.setVisibility(View.GONE);
                btnApplyMoney.setText("退款详情");
                // With no pending application, the single details button is tagged APPROVED, which
                // onClick sends as the same view-application code (2006) as APPLAYED.
                btnApplyMoney.setTag(new Object[]{refundAppInfoVoList, StateButonTag.APPROVED.getValue()});
                btnApplyMoney.setOnClickListener(this);
            }
        } else {
            initBtnState(invoiceProdInfoVo);
        }
    }

    /**
     * @param invoiceProdInfoVo
     */
    private void orderReturnGoodsBusiness(InvoiceProdInfoVo invoiceProdInfoVo) {
        //第一次显示的商品的退货状态
        Map<String, List<RefundGoodsAppInfoVo>> refundMap = OrderFactory.getSkuReturnGoodsFormList(orderFilterVo, orderFilterVo.getRefundGoodsAppInfoList(), invoiceProdInfoVo.barcode_sys_code);
        // Goods-return counterpart of the refund path, keyed by the same barcode and falling back
        // to initBtnState when the barcode has no return applications.
        if (refundMap.containsKey(invoiceProdInfoVo.barcode_sys_code)) {//立即申请有可能为空
            final List<RefundGoodsAppInfoVo> goodsAppInfoVoList = refundMap.get(invoiceProdInfoVo.barcode_sys_code);
            boolean isHaveApplyed = OrderFactory.isHaveApplyedProduct(goodsAppInfoVoList);
            //退货
            btn_return_goods.setVisibility(!UUtil.isNull(invoiceProdInfoVo.can_refund_num) && Integer.parseInt(invoiceProdInfoVo.can_refund_num) > 0 ? View.VISIBLE : View.GONE);
            final int canRefundNum = UUtil.isNull(invoiceProdInfoVo.can_refund_num) ? 0 : Integer.parseInt(invoiceProdInfoVo.can_refund_num);
            // Tag layout is [product, tag value, refundable count, package has gifts]; the fourth
            // element is not present in refund tags.
            btn_return_goods.setTag(new Object[]{invoiceProdInfoVo, StateButonTag.APPLYREFUNDGOODS.getValue(), canRefundNum, isHaveGifts});
            btn_return_goods.setOnClickListener(this);
            if (isHaveApplyed) {
                linear_btn.setVisibility(View.VISIBLE);
                btnApplyMoney.setVisibility(View.VISIBLE);
                btnApplyGoods.setVisibility(View.VISIBLE);
                // A pending return shows cancel and detail; the detail tag is RETURNEDDETAILGOODS
                // in both branches, so onClick sends 2009 either way.
                btnApplyGoods.setText("取消退货");
                btnApplyMoney.setText("退货详情");
                btnApplyGoods.setTag(new Object[]{goodsAppInfoVoList, StateButonTag.CANCELRETURNGOODS.getValue()});
                btnApplyMoney.setTag(new Object[]{goodsAppInfoVoList, StateButonTag.RETURNEDDETAILGOODS.getValue()});
                btnApplyGoods.setOnClickListener(this);
                btnApplyMoney.setOnClickListener(this);
            } else {
                linear_btn.setVisibility(View.VISIBLE);
                btnApplyMoney.setVisibility(View.VISIBLE);
                btnApplyGoods.setVisibility(View.GONE);
                btnApplyMoney.setText("退货详情");
                btnApplyMoney.setTag(new Object[]{goodsAppInfoVoList, StateButonTag.RETURNEDDETAILGOODS.getValue()});
                btnApplyMoney.setOnClickListener(this);
            }
        } else {
            initBtnState(invoiceProdInfoVo);
        }
    }

    /**
     * @param invoiceProdInfoVo
     */
    private void initBtnState(InvoiceProdInfoVo invoiceProdInfoVo) {
        // Finds the order-detail entry matching this product; when it has no detail info, the row
        // keeps the layout's default button visibility.
        OrderDetailFilterVo detailFilterVo = OrderFactory.getOrderDetailObj(orderFilterVo.getOrderDetailList(), invoiceProdInfoVo);
        OrderDetailInfoVo orderDetailInfo = detailFilterVo.getOrderDetailInfo();
        if (orderDetailInfo != null) {
            // The detail state maps to "normal", "have_refund_money", "have_refund_goods" or
            // another code; any other code hides the button bar.
            String stateCode = OrderRetrurnGoodsMoneyFactory.getOperationCode(orderDetailInfo.getState());
            if (stateCode.equals("normal")) { //正常的显示申请退货退款
                // For a normal item the order-status code picks a single apply button; any code
                // other than "apply_money" or "apply_goods" hides the bar.
                String opereCode = OrderRetrurnGoodsMoneyFactory.getBtnStateCode(orderFilterVo.getStatus());
                if (opereCode.equals("apply_money")) {//申请退款
                    linear_btn.setVisibility(View.VISIBLE);
                    btnApplyMoney.setVisibility(View.VISIBLE);
                    btnApplyMoney.setText("申请退款");
                    btnApplyGoods.setVisibility(View.GONE);
                    btn_return_goods.setVisibility(View.GONE);
                    // New applications pass the ordered quantity from the detail entry as the
                    // count, instead of can_refund_num.
                    btnApplyMoney.setTag(new Object[]{invoiceProdInfoVo, StateButonTag.APPLYREFUNDMONEY.getValue(), orderDetailInfo.getOrderQty()});
                    btnApplyMoney.setOnClickListener(this);

                } else if (opereCode.equals("apply_goods")) {//申请退货
                    linear_btn.setVisibility(View.VISIBLE);
                    btnApplyMoney.setVisibility(View.GONE);
                    btnApplyGoods.setVisibility(View.VISIBLE);
                    btnApplyGoods.setText("申请退货");
                    btn_return_goods.setVisibility(View.GONE);
                    btnApplyGoods.setTag(new Object[]{invoiceProdInfoVo, StateButonTag.APPLYREFUNDGOODS.getValue(), orderDetailInfo.getOrderQty(), isHaveGifts});
                    btnApplyGoods.setOnClickListener(this);
                } else linear_btn.setVisibility(View.GONE);
            } else if (stateCode.equals("have_refund_money")) {
                //退款状态
                if (orderFilterVo.getRefundAppInfoList() != null && orderFilterVo.getRefundAppInfoList().size() > 0) {
                    // An existing refund is looked up only when the order carries refund
                    // applications; with none, the row's buttons stay at their layout defaults.
                    refundMoney(orderDetailInfo, detailFilterVo);
                }
            } else if (stateCode.equals("have_refund_goods")) {
                //退货状态
                if (orderFilterVo.getRefundGoodsAppInfoList() != null && orderFilterVo.getRefundGoodsAppInfoList().size() > 0) {
                    // Same guard for return applications before searching them.
                    refundGoods(orderDetailInfo, detailFilterVo);
                }
            } else linear_btn.setVisibility(View.GONE);
        }
    }

    /**
     * 退款
     *
     * @param orderDetailInfo
     * @param detailFilterVo
     */
    private void refundMoney(OrderDetailInfoVo orderDetailInfo, OrderDetailFilterVo detailFilterVo) {
        // Linear search for the application whose id equals the detail's reapPid; the first match
        // is used and the loop stops, and with no match no tag is set.
        for (RefundAppInfoVo refundAppInfo : orderFilterVo.getRefundAppInfoList()) {
            if (refundAppInfo.getId().equals(orderDetailInfo.getReapPid())) {
                btn_return_goods.setVisibility(View.GONE);
                // The application status maps to a code; only the four codes handled below change
                // the buttons, and any other code leaves them as inflated.
                String returnStatus = OrderRetrurnGoodsMoneyFactory.getReturnMoneyCode(refundAppInfo.getStatus());
                if (returnStatus.equals("applayed_money")) {
                    linear_btn.setVisibility(View.VISIBLE);
                    btnApplyMoney.setVisibility(View.VISIBLE);
                    btnApplyGoods.setVisibility(View.VISIBLE);
                    btnApplyMoney.setText("退款详情");
                    btnApplyGoods.setText("取消退款");
                    // On this path the tags hold detailFilterVo at index 0, so the receiver may
                    // get a List, a product or a detail object depending on which path built the
                    // tag.
                    btnApplyMoney.setTag(new Object[]{detailFilterVo, StateButonTag.APPLAYED.getValue()});
                    btnApplyGoods.setTag(new Object[]{detailFilterVo, StateButonTag.CANCELRETURNMONEY.getValue()});
                } else if (returnStatus.equals("approve_money")) {
                    linear_btn.setVisibility(View.VISIBLE);
                    btnApplyMoney.setVisibility(View.VISIBLE);
                    btnApplyGoods.setVisibility(View.GONE);
                    btnApplyMoney.setText("退款详情");
                    btnApplyMoney.setTag(new Object[]{detailFilterVo, StateButonTag.APPROVED.getValue()});
                } else if (returnStatus.equals("refuse_money") || returnStatus.equals("canceled_money")) {
                    linear_btn.setVisibility(View.VISIBLE);
                    btnApplyMoney.setVisibility(View.VISIBLE);
                    btnApplyGoods.setVisibility(View.GONE);
                    btnApplyMoney.setText("申请退款");
                    // A refused or cancelled refund offers a new application; this tag has no
                    // count element, unlike the tags built in initBtnState.
                    btnApplyMoney.setTag(new Object[]{detailFilterVo, StateButonTag.APPLYREFUNDMONEY.getValue()});
                } else if (returnStatus.equals("return_success_money")) {
                    linear_btn.setVisibility(View.VISIBLE);
                    btnApplyMoney.setVisibility(View.VISIBLE);
                    btnApplyGoods.setVisibility(View.GONE);
                    btnApplyMoney.setText("退款详情");
                    btnApplyMoney.setTag(new Object[]{detailFilterVo, StateButonTag.REFUNDSUCESS.getValue()});
                }
                break;
            }
        }
        // Listeners are attached whether or not an application matched; an untagged button is
        // ignored by onClick.
        btnApplyMoney.setOnClickListener(this);
        btnApplyGoods.setOnClickListener(this);
    }

    /**
     * 退货
     *
     * @param orderDetailInfo
     * @param detailFilterVo
     */
    private void refundGoods(OrderDetailInfoVo orderDetailInfo, OrderDetailFilterVo detailFilterVo) {
        // Same reapPid lookup over the return applications, again stopping at the first match.
        for (RefundGoodsAppInfoVo refundGoodsAppInfo : orderFilterVo.getRefundGoodsAppInfoList()) {
            if (refundGoodsAppInfo.getId().equals(orderDetailInfo.getReapPid())) {
                btn_return_goods.setVisibility(View.GONE);
                // Every recognised status except "applyed_goods" produces the same single details
                // button tagged RETURNEDDETAILGOODS.
                String returnStatus = OrderRetrurnGoodsMoneyFactory.getReturnGooodsCode(refundGoodsAppInfo.getState());
                btn_return_goods.setVisibility(View.GONE);
                if (returnStatus.equals("applyed_goods")) {
                    linear_btn.setVisibility(View.VISIBLE);
                    btnApplyMoney.setVisibility(View.VISIBLE);
                    btnApplyGoods.setVisibility(View.VISIBLE);
                    btnApplyGoods.setText("取消退货");
                    btnApplyMoney.setText("退货详情");
                    // The cancel tag carries isHaveGifts at index 2, after the detail object and
                    // the tag value.
                    btnApplyGoods.setTag(new Object[]{detailFilterVo, StateButonTag.CANCELRETURNGOODS.getValue(), isHaveGifts});
                    btnApplyMoney.setTag(new Object[]{detailFilterVo, StateButonTag.RETURNEDDETAILGOODS.getValue()});
                    btnApplyGoods.setOnClickListener(this);
                    btnApplyMoney.setOnClickListener(this);
                } else if (returnStatus.equals("approve_goods")) {
                    linear_btn.setVisibility(View.VISIBLE);
                    btnApplyMoney.setVisibility(View.VISIBLE);
                    btnApplyGoods.setVisibility(View.GONE);
                    btnApplyMoney.setText("退货详情");
                    btnApplyMoney.setTag(new Object[]{detailFilterVo, StateButonTag.RETURNEDDETAILGOODS.getValue()});
                    btnApplyMoney.setOnClickListener(this);
                } else if (returnStatus.equals("returned_goods")) {
                    linear_btn.setVisibility(View.VISIBLE);
                    btnApplyMoney.setVisibility(View.VISIBLE);
                    btnApplyGoods.setVisibility(View.GONE);
                    btnApplyMoney.setText("退货详情");
                    btnApplyMoney.setTag(new Object[]{detailFilterVo, StateButonTag.RETURNEDDETAILGOODS.getValue()});
                    btnApplyMoney.setOnClickListener(this);
                } else if (returnStatus.equals("received_goods")) {
                    linear_btn.setVisibility(View.VISIBLE);
                    btnApplyMoney.setVisibility(View.VISIBLE);
                    btnApplyGoods.setVisibility(View.GONE);
                    btnApplyMoney.setText("退货详情");
                    btnApplyMoney.setTag(new Object[]{detailFilterVo, StateButonTag.RETURNEDDETAILGOODS.getValue()});
                    btnApplyMoney.setOnClickListener(this);
                } else if (returnStatus.equals("storage_goods")) {
                    linear_btn.setVisibility(View.VISIBLE);
                    btnApplyMoney.setVisibility(View.VISIBLE);
                    btnApplyGoods.setVisibility(View.GONE);
                    btnApplyMoney.setText("退货详情");
                    btnApplyMoney.setTag(new Object[]{detailFilterVo, StateButonTag.RETURNEDDETAILGOODS.getValue()});
                    btnApplyMoney.setOnClickListener(this);
                } else if (returnStatus.equals("sendback_goods")) {
                    linear_btn.setVisibility(View.VISIBLE);
                    btnApplyMoney.setVisibility(View.VISIBLE);
                    btnApplyGoods.setVisibility(View.GONE);
                    btnApplyMoney.setText("退货详情");
                    btnApplyMoney.setTag(new Object[]{detailFilterVo, StateButonTag.RETURNEDDETAILGOODS.getValue()});
                    btnApplyMoney.setOnClickListener(this);
                } else if (returnStatus.equals("return_success_money")) {
                    linear_btn.setVisibility(View.VISIBLE);
                    btnApplyMoney.setVisibility(View.VISIBLE);
                    btnApplyGoods.setVisibility(View.GONE);
                    btnApplyMoney.setText("退货详情");
                    btnApplyMoney.setTag(new Object[]{detailFilterVo, StateButonTag.RETURNEDDETAILGOODS.getValue()});
                    btnApplyMoney.setOnClickListener(this);
                } else if (returnStatus.equals("refuse_goods")) {
                    linear_btn.setVisibility(View.VISIBLE);
                    btnApplyMoney.setVisibility(View.VISIBLE);
                    btnApplyGoods.setVisibility(View.GONE);
                    btnApplyMoney.setText("退货详情");
                    btnApplyMoney.setTag(new Object[]{detailFilterVo, StateButonTag.RETURNEDDETAILGOODS.getValue()});
                    btnApplyMoney.setOnClickListener(this);
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every tag set on these buttons is an Object[] whose index 1 is a String tag value; the
        // row click uses its own listener, so its String tag never reaches this method.
        Object[] invoiceProdInfoVoTag = (Object[]) v.getTag();
        if (invoiceProdInfoVoTag != null) {
            String stateValue = (String) invoiceProdInfoVoTag[1];
            // obj keeps the whole tag array, so the receiver unpacks index 0 and any extra
            // elements by position.
            Message m = new Message();
            m.obj = invoiceProdInfoVoTag;
            //申请退款
            if (stateValue.equals(StateButonTag.APPLYREFUNDMONEY.getValue())) {
                // Codes: apply refund 2001, apply return 2002, view refund 2006, cancel refund
                // 2007, cancel return 2008, return details 2009.
                m.what = 2001;
            }//申请退货
            else if (stateValue.equals(StateButonTag.APPLYREFUNDGOODS.getValue())) {
                m.what = 2002;
            }//查看申请
            else if (stateValue.equals(StateButonTag.APPLAYED.getValue())
                    || stateValue.equals(StateButonTag.APPROVED.getValue())
                    || stateValue.equals(StateButonTag.REFUNDSUCESS.getValue())) {
                // Pending, approved and successful refunds all map to the same view-application
                // code.
                m.what = 2006;
            }//取消退款
            else if (stateValue.equals(StateButonTag.CANCELRETURNMONEY.getValue())) {
                m.what = 2007;
            }//取消退货
            else if (stateValue.equals(StateButonTag.CANCELRETURNGOODS.getValue())) {
                m.what = 2008;
            }//退货详情
            else if (stateValue.equals(StateButonTag.RETURNEDDETAILGOODS.getValue())) {
                m.what = 2009;
            }
            // A tag value matching none of the cases still sends a message with what left at its
            // default of 0.
            if (itemHandle != null) itemHandle.sendMessage(m);

        }
    }
}
