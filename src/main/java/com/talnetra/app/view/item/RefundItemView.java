/*
 * Binds one refund-request row in an order list: init switches the inherited row layout from its
 * order section to its refund section, and setData fills the state, order number and refund amount
 * before building product rows and the status button. loadProductLayout keeps the first five
 * products in one container and the rest in a collapsible one, storing the expand state and view
 * references as tags on linear_more. forOrderStatusShowBtn tags each button with the row position
 * and an action value, and onClick turns that tag into a Message for the inherited mHandle.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.manager.OrderRetrurnGoodsMoneyFactory;
import com.talnetra.app.manager.OrderStateManager;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.RefunProdtlVo;
import com.talnetra.app.vo.order.RefundGoodsDetailInfoVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RefundItemView extends OrderItemView {

    /**
     * Log tag for the debug output in onClick.
     */
    private static String TAG = RefundItemView.class.getSimpleName();

    public RefundItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs after the parent's init, so the shared row views already exist. The refund buttons,
     * section and amount label must be found here before setData or forOrderStatusShowBtn use
     * them.
     */
    @Override
    public void init() {
        super.init();
        btnRefundLeft = (Button) findViewById(R.id.btnRefundLeft);
        btnRefundRight = (Button) findViewById(R.id.btnRefundRight);
        refund_relative = (RelativeLayout) findViewById(R.id.refund_relative);
        tv_refund_amount = (TextView) findViewById(R.id.tv_refund_amount);
        // Showing the refund section and hiding order_relative makes this row show refund data in
        // place of the ordinary order controls.
        refund_relative.setVisibility(View.VISIBLE);
        order_relative.setVisibility(GONE);
    }

    @Override
    public void setData(Object vo) {
        // Expects a RefundGoodsDetailInfoVo whose return info is non-null. The amount is converted
        // to a string, formatted by UUtil.showPrice and prefixed with ￥.
        final RefundGoodsDetailInfoVo detailInfo = (RefundGoodsDetailInfoVo) vo;
        txtOrderState.setText(detailInfo.getOrderReturnInfo().getStateName());
        txtOrderNumber.setText(detailInfo.getOrderReturnInfo().getOrderno());
        tv_refund_amount.setText(String.format("￥%s", UUtil.showPrice(String.valueOf(detailInfo.getOrderReturnInfo().getReturnAmount()))));
        //显示更多
        linear_more.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener acts only once loadProductLayout has tagged linear_more with the
                // hidden-products container, which happens only for lists of more than five. Each
                // click flips the is_expand_view tag and toggles the container, label and arrow
                // together.
                LinearLayout liLayout = (LinearLayout) v.getTag(R.id.more_item_data);
                if (liLayout != null) {
                    TextView textView = (TextView) v.getTag(R.id.show_other_textview);
                    ImageView imageView = (ImageView) v.getTag(R.id.show_other_iamgeview);
                    // Collapsing relabels the toggle with the count stored under show_other_view,
                    // for example 3 for an eight-item list, and points the arrow down.
                    if ((Boolean) v.getTag(R.id.is_expand_view)) {
                        int othNum = (Integer) v
                                .getTag(R.id.show_other_view);
                        textView.setText(String.format("显示其余%s款", othNum));
                        imageView.setImageResource(R.drawable.arrow_bottom);
                        liLayout.setVisibility(View.GONE);
                        v.setTag(R.id.is_expand_view, false);
                    } else {
                        // Expanding sets the flag first, then switches the label to the collapse
                        // text, points the arrow up and shows the hidden rows.
                        v.setTag(R.id.is_expand_view, true);
                        textView.setText("收起");
                        imageView.setImageResource(R.drawable.arrow_top);
                        liLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //加载数据
        if (detailInfo.getProdList() != null && detailInfo.getProdList().size() > 0) {
            // With a null or empty product list, neither product rows nor buttons are refreshed,
            // so the previous bind's content stays.
            List<RefunProdtlVo> refunProdtlVoList = detailInfo.getProdList();
            loadProductLayout(refunProdtlVoList, itemPosition);
            // Passing true selects the refund-money state codes; RefundGoodsItemView passes false
            // here.
            forOrderStatusShowBtn(detailInfo.getOrderReturnInfo().getState(), detailInfo.getOrderReturnInfo().getStateName(), true, itemPosition);

        }
    }

    @Override
    public void setCallHandler(Handler handler) {
        super.setCallHandler(handler);
    }

    /**
     * 组装显示订单商品数据
     *
     * @param refunProdtlVos
     * @param postion        集合里的位置
     */
    protected void loadProductLayout(List<RefunProdtlVo> refunProdtlVos, int postion) {
        // Both containers are cleared first because this view is refilled on every bind, and the
        // list position is recorded on linear_more. Up to five products need no toggle. With more,
        // the toggle shows the remainder (eight products give three) and the flag is reset to
        // collapsed.
        linear_product.removeAllViews();
        linear_more_product.removeAllViews();
        linear_more.setTag(R.id.more_position, postion);
        if (refunProdtlVos.size() <= 5) {
            //不够5件商品就没有更多
            linear_more.setVisibility(View.GONE);
        } else {
            linear_more.setVisibility(View.VISIBLE);
            tv_mb2c_expand_more.setText(String.format("显示其余%s款", refunProdtlVos.size() - 5));
            img_more.setImageResource(R.drawable.arrow_bottom);
            linear_more.setTag(R.id.is_expand_view, false);
            linear_more.setTag(R.id.show_other_view, refunProdtlVos.size() - 5);
            //设置该标签为空的时候才设置
            if (linear_more.getTag(R.id.more_item_data) == null) {
                // The container, label and arrow are the same child views for the life of this
                // row, so their references are attached on the first long list and reused
                // afterwards.
                linear_more.setTag(R.id.more_item_data, linear_more_product);
                linear_more.setTag(R.id.show_other_textview, tv_mb2c_expand_more);
                linear_more.setTag(R.id.show_other_iamgeview, img_more);
            }
            //是否是展开的，开始是闭合的。所以默认隐藏这个View，尽最多显示5行的数据
            if ((Boolean) linear_more.getTag(R.id.is_expand_view)) {
                linear_more_product.setVisibility(View.VISIBLE);
            } else {
                // Since is_expand_view was set false just above, this is the branch taken, so each
                // fresh bind starts collapsed.
                linear_more_product.setVisibility(View.GONE);
            }
        }
        // count is the index of the product being added. Indexes 0 to 4 go into linear_product and
        // 5 onward into linear_more_product, which matches the remainder figure shown on the
        // toggle.
        int count = 0;
        for (RefunProdtlVo refunProdtlVo : refunProdtlVos) {
            View convertView;
            //创建一个产品的布局的view
            convertView = inflater.inflate(R.layout.u_orderproduct_item, null);
            // Each product gets a freshly inflated row from the inherited inflater, created
            // without a parent and then added to one of the two containers below.
            ImageView productImg = (ImageView) convertView.findViewById(R.id.commodityImg);
            ImageView img_collocation = (ImageView) convertView.findViewById(R.id.img_collocation);
            TextView productName = (TextView) convertView.findViewById(R.id.txtProductName);
            TextView productCount = (TextView) convertView.findViewById(R.id.txtProductNum);
            TextView productColor = (TextView) convertView.findViewById(R.id.txtProductColor);
            TextView productSize = (TextView) convertView.findViewById(R.id.txtProductSize);
            TextView productAmount = (TextView) convertView.findViewById(R.id.txtProductPrice);
            TextView tv_brandname = (TextView) convertView.findViewById(R.id.tv_brandname);
            View view_spilt = convertView.findViewById(R.id.view_spilt);
            productName.setText(refunProdtlVo.getProdName());
            String qty = refunProdtlVo.getRefundQty();
            // The refund quantity takes priority; when it is null or empty, the ordered quantity
            // is shown instead.
            if (TextUtils.isEmpty(qty)) {
                qty = refunProdtlVo.getQty();
            }
            productCount.setText(String.format("×%s", qty));
            productColor.setText(UUtil.getColorOrSizeFormat(refunProdtlVo.getColorName(), true));
            productSize.setText(UUtil.getColorOrSizeFormat(refunProdtlVo.getSpecName(), false));
            productAmount.setText(String.format("￥%s", UUtil.decimalFormat(refunProdtlVo.getSalePrice())));
            // The brand label is hidden when UUtil.isNull reports no brand name, and its text is
            // set either way.
            tv_brandname.setVisibility(UUtil.isNull(refunProdtlVo.getBrand_name()) ? View.GONE : View.VISIBLE);
            tv_brandname.setText(refunProdtlVo.getBrand_name());
            if (count >= 5) {
                linear_more_product.addView(convertView);
            } else {
                linear_product.addView(convertView);
            }
            // The separator is hidden only on the first product overall. The first row inside
            // linear_more_product (index 5) therefore keeps its separator.
            if (0 == count) {
                view_spilt.setVisibility(View.GONE);
            } else {
                view_spilt.setVisibility(View.VISIBLE);
            }
            count++;
            // The thumbnail URL asks UUtil.getSoaThumUrl for 120 by 120. Universal Image Loader
            // loads it asynchronously with the shared sample options.
            String url = UUtil.getSoaThumUrl(refunProdtlVo.getProdUrl(), 120, 120);
            ImageLoader.getInstance().displayImage(url, productImg, AppConfig.sampleImageOptions);

            // The activity badge is shown and loaded only when the product has an icon value;
            // otherwise it is hidden.
            if (!UUtil.isNull(refunProdtlVo.getActivity_icon())) {
                img_collocation.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(refunProdtlVo.getActivity_icon(), img_collocation, AppConfig.sampleImageOptions);
            } else {
                img_collocation.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据订单状态显示按钮
     *
     * @param state         申请退订单状态
     * @param isRefundMoney 是否是退款
     */
    protected void forOrderStatusShowBtn(String state, String stateName, boolean isRefundMoney, int position) {
        // Maps the raw state to a status code through OrderRetrurnGoodsMoneyFactory, choosing the
        // money or goods table by isRefundMoney. It then sets the right button's text to stateName
        // and tags buttons with position and action value for onClick. Every branch hides the left
        // button, and its cancel text and tag are set only in the two applied states. A code
        // matching no branch leaves the buttons as a previous bind set them.
        String returnStatus;
        if (isRefundMoney) {
            returnStatus = OrderRetrurnGoodsMoneyFactory.getReturnMoneyCode(state);
        } else {
            returnStatus = OrderRetrurnGoodsMoneyFactory.getReturnGooodsCode(state);
        }


        // In the refund-money codes, the right button carries APPLAYED, APPROVED, REFUSED,
        // REFUNDSUCESS or REFUNDMONEYDETAIL. onClick routes each of these as a detail request.
        if (returnStatus.equals("applayed_money")) {//已经申请退款
            btnRefundRight.setVisibility(VISIBLE);
            btnRefundLeft.setVisibility(GONE);
            btnRefundRight.setText(stateName);
            btnRefundLeft.setText("取消退款");
            btnRefundRight.setTag(new Object[]{position, OrderStateManager.StateButonTag.APPLAYED.getValue()});
            btnRefundLeft.setTag(new Object[]{position, OrderStateManager.StateButonTag.CANCELRETURNMONEY.getValue()});
        } else if (returnStatus.equals("approve_money")) {//同意退款
            btnRefundRight.setVisibility(VISIBLE);
            btnRefundLeft.setVisibility(GONE);
            btnRefundRight.setText(stateName);
            btnRefundRight.setTag(new Object[]{position, OrderStateManager.StateButonTag.APPROVED.getValue()});
        } else if (returnStatus.equals("refuse_money")) {//驳回退款
            btnRefundRight.setVisibility(VISIBLE);
            btnRefundLeft.setVisibility(GONE);
            btnRefundRight.setText(stateName);
            btnRefundRight.setTag(new Object[]{position, OrderStateManager.StateButonTag.REFUSED.getValue()});
        } else if (returnStatus.equals("return_success_money")) {//退款成功
            btnRefundRight.setVisibility(VISIBLE);
            btnRefundLeft.setVisibility(GONE);
            btnRefundRight.setText(stateName);
            btnRefundRight.setTag(new Object[]{position, OrderStateManager.StateButonTag.REFUNDSUCESS.getValue()});
        } else if (returnStatus.equals("canceled_money")) {//退款已取消
            btnRefundRight.setVisibility(VISIBLE);
            btnRefundLeft.setVisibility(GONE);
            btnRefundRight.setText(stateName);
            btnRefundRight.setTag(new Object[]{position, OrderStateManager.StateButonTag.REFUNDMONEYDETAIL.getValue()});
        } else if (returnStatus.equals("applyed_goods")) {//退货申请中
            btnRefundLeft.setVisibility(GONE);
            btnRefundRight.setVisibility(VISIBLE);
            btnRefundLeft.setText("取消退货");
            btnRefundRight.setText(stateName);
            btnRefundLeft.setTag(new Object[]{position, OrderStateManager.StateButonTag.CANCELRETURNGOODS.getValue()});
            btnRefundRight.setTag(new Object[]{position, OrderStateManager.StateButonTag.RETURNEDDETAILGOODS.getValue()});
        } else if (returnStatus.equals("approve_goods")) {//等待退货
            btnRefundLeft.setVisibility(GONE);
            btnRefundRight.setVisibility(VISIBLE);
            btnRefundRight.setText(stateName);
            btnRefundRight.setTag(new Object[]{position, OrderStateManager.StateButonTag.RETURNEDDETAILGOODS.getValue()});
        } else if (returnStatus.equals("returned_goods")) {//买家已退货
            btnRefundLeft.setVisibility(GONE);
            btnRefundRight.setVisibility(VISIBLE);
            btnRefundRight.setText(stateName);
            btnRefundRight.setTag(new Object[]{position, OrderStateManager.StateButonTag.RETURNEDDETAILGOODS.getValue()});
        } else if (returnStatus.equals("received_goods")) {//退换货中心已收货
            btnRefundLeft.setVisibility(GONE);
            btnRefundRight.setVisibility(VISIBLE);
            btnRefundRight.setText(stateName);
            btnRefundRight.setTag(new Object[]{position, OrderStateManager.StateButonTag.RETURNEDDETAILGOODS.getValue()});
        } else if (returnStatus.equals("storage_goods")) {//已经入库等待退款
            btnRefundLeft.setVisibility(GONE);
            btnRefundRight.setVisibility(VISIBLE);
            btnRefundRight.setText(stateName);
            btnRefundRight.setTag(new Object[]{position, OrderStateManager.StateButonTag.RETURNEDDETAILGOODS.getValue()});
        } else if (returnStatus.equals("sendback_goods")) {//退款中
            btnRefundLeft.setVisibility(GONE);
            btnRefundRight.setVisibility(VISIBLE);
            btnRefundRight.setText(stateName);
            btnRefundRight.setTag(new Object[]{position, OrderStateManager.StateButonTag.RETURNEDDETAILGOODS.getValue()});
        } else if (returnStatus.equals("return_success_money")) {//退款成功
            btnRefundLeft.setVisibility(GONE);
            btnRefundRight.setVisibility(VISIBLE);
            btnRefundRight.setText(stateName);
            btnRefundRight.setTag(new Object[]{position, OrderStateManager.StateButonTag.RETURNEDDETAILGOODS.getValue()});
        } else if (returnStatus.equals("refuse_goods")) {//驳回退货
            btnRefundLeft.setVisibility(GONE);
            btnRefundRight.setVisibility(VISIBLE);
            btnRefundRight.setText(stateName);
            btnRefundRight.setTag(new Object[]{position, OrderStateManager.StateButonTag.RETURNEDDETAILGOODS.getValue()});
        } else if (returnStatus.equals("canceled_goods")) {//退货已取消
            btnRefundLeft.setVisibility(GONE);
            btnRefundRight.setVisibility(VISIBLE);
            btnRefundRight.setText(stateName);
            btnRefundRight.setTag(new Object[]{position, OrderStateManager.StateButonTag.RETURNEDDETAILGOODS.getValue()});
        }

        // Listeners are attached on each call, and the row itself listens too. A tap anywhere on
        // the row is handled by onClick like a tap on the right button.
        btnRefundLeft.setOnClickListener(this);
        btnRefundRight.setOnClickListener(this);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap on the row reads the right button's tag, while a button tap reads its own. Either
        // way the tag must be the Object array of position and action value written by
        // forOrderStatusShowBtn.
        LogUtils.debugParts(TAG, "onClick");
        final Object[] objects;
        if (v instanceof RefundItemView) {
            View btn = v.findViewById(R.id.btnRefundRight);
            if (btn != null) {
                objects = (Object[]) btn.getTag();
            } else {
                objects = null;
            }
        } else {
            objects = (Object[]) v.getTag();
        }
        // Missing or short tags, such as on a row tapped before any button was tagged, are logged
        // and ignored.
        if (objects == null || objects.length < 2) {
            LogUtils.debugParts(TAG, "objects == null || objects.length < 2");
            return;
        }
        //objects是多个参数，一个是按钮的标记，
        String state = (String) objects[1];
        // objects[1] holds the action value, and the whole array, position included, goes out as
        // msg.obj for the handler to act on.
        Message msg = new Message();
        msg.obj = objects;
        //已经申请退款  同意退款  驳回退款  退款成功
        if (state.equals(OrderStateManager.StateButonTag.APPLAYED.getValue())
                || state.equals(OrderStateManager.StateButonTag.APPROVED.getValue())
                || state.equals(OrderStateManager.StateButonTag.REFUSED.getValue())
                || state.equals(OrderStateManager.StateButonTag.REFUNDSUCESS.getValue())
                || state.equals(OrderStateManager.StateButonTag.REFUNDMONEYDETAIL.getValue())
                || state.equals(OrderStateManager.StateButonTag.RETURNEDDETAILGOODS.getValue())) {//退货详情
            // Every detail action shares what 2005; the handler tells them apart by the value
            // inside msg.obj.
            msg.what = 2005;
        } else if (state.equals(OrderStateManager.StateButonTag.CANCELRETURNMONEY.getValue())
                || state.equals(OrderStateManager.StateButonTag.CANCELRETURNGOODS.getValue())
                ) {//取消退款或退货
            // Cancelling a refund sends 2007 and cancelling a goods return sends 2008. An action
            // value outside both groups leaves what at its default 0, and the message is still
            // sent.
            msg.what = state.equals(OrderStateManager.StateButonTag.CANCELRETURNMONEY.getValue()) ? 2007 : 2008;
        }
        // When mHandle is null the message is dropped.
        if (mHandle != null) {
            mHandle.sendMessage(msg);
        }
    }

    /**
     * Looked up in init and filled by setData with the return amount prefixed with ￥.
     */
    protected TextView tv_refund_amount;    //申请退货商品总金额
}
