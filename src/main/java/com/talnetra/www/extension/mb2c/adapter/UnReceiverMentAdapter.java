/*
 * Builds the rows of an order list in which only orders in the SENDING state get action buttons.
 * getView fills a recycled row through a ViewHolder and hands the order's detail list to
 * loadProductLayout, which shows the first two products and puts the rest in a collapsible
 * section. forOrderStatusShowBtn then sets up the bottom buttons. Expanded rows are remembered by
 * adapter position in the shared list field. A button click comes back through onClick, which
 * reads the position and action tag stored on the button and passes them to the OnOrderClick
 * listener.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.OrderState;
import com.talnetra.www.extension.mb2c.model.OrderDetailFilter;
import com.talnetra.www.extension.mb2c.model.OrderFilter;

import java.util.ArrayList;
import java.util.List;

public class UnReceiverMentAdapter extends BaseAdapter implements View.OnClickListener {
    /**
     * Backing list of orders. Every mutator locks on this same instance, so the field must never
     * be reassigned.
     */
    private List<OrderFilter> mData = new ArrayList<OrderFilter>();
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * Callback for the bottom buttons. btnPosition is the adapter position of the row and btnTag
     * is the OrderState.StateButonTag value of the pressed button.
     */
    public interface OnOrderClick {
        void onClick(int btnPosition, String btnTag);
    }

    private OnOrderClick setOnOrderClick;
    /**
     * Adapter positions whose hidden products were expanded by the user. It is keyed by position,
     * not by order, so it only stays correct while the row order of mData stays the same.
     */
    private List<Integer> list;

    /**
     * The inflater is used for the per-product child rows, while the row itself is inflated with
     * View.inflate and the stored context.
     */
    public UnReceiverMentAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        mContext = context;
        list = new ArrayList<Integer>();
    }

    public void setOnOrderClick(OnOrderClick setOnOrderClick) {
        this.setOnOrderClick = setOnOrderClick;
    }

    /**
     * Appends to the current data without notifying the list view. The caller must call
     * notifyDataSetChanged afterwards for new rows to appear.
     */
    public void addOrderFilterObject(List<OrderFilter> orderList) {
        synchronized (mData) {
            mData.addAll(orderList);
        }
    }

    /**
     * Removes every element of mData that equals an element of orderList, using
     * OrderFilter.equals. The caller must notify the list view afterwards.
     */
    public void clearCurrentListObject(List<OrderFilter> orderList) {
        synchronized (mData) {
            mData.removeAll(orderList);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public OrderFilter getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids change whenever rows are inserted or removed above
        // an item.
        return position;
    }

    public void clear() {
        synchronized (mData) {
            mData.clear();
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the two-element array set in forOrderStatusShowBtn: index 0 is the Integer
        // position and index 1 is the String action tag. Any other view registered with this
        // listener must carry the same shape, or the casts throw.
        Object[] object = (Object[]) v.getTag();
        int btnPostion = (Integer) object[0];
        String btnTag = (String) object[1];
        if (setOnOrderClick != null) {
            setOnOrderClick.onClick(btnPostion, btnTag);
        }
    }

    /**
     * The whole row is rebound on every call, because a recycled convertView still shows the
     * previous order's texts, products and button states.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        OrderFilter order = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.mb2c_fragment_order_all_item, null);
            viewHolder.txtOrderNumber = (TextView) convertView.findViewById(R.id.tv_order_number);
            viewHolder.txtOrderState = (TextView) convertView.findViewById(R.id.tv_order_state);
            viewHolder.tv_product_sum_qty = (TextView) convertView.findViewById(R.id.tv_product_sum_qty);
            //商品总价格
            viewHolder.tv_product_all_prices = (TextView) convertView.findViewById(R.id.tv_product_all_prices);
            viewHolder.tv_product_fee = (TextView) convertView.findViewById(R.id.tv_product_fee);
            viewHolder.btnLeft = (Button) convertView.findViewById(R.id.btnLeft);
            viewHolder.btnRight = (Button) convertView.findViewById(R.id.btnRight);
            viewHolder.linear_more = (RelativeLayout) convertView.findViewById(R.id.linear_more);
            viewHolder.linear_product = (LinearLayout) convertView.findViewById(R.id.linear_product);
            viewHolder.linear_more_product = (LinearLayout) convertView.findViewById(R.id.linear_more_product);
            viewHolder.linearbuttom = (LinearLayout) convertView.findViewById(R.id.linearbuttom);
            viewHolder.buttom_spilt = convertView.findViewById(R.id.buttom_spilt);
            viewHolder.tv_mb2c_expand_more = (TextView) convertView.findViewById(R.id.tv_mb2c_expand_more);
            // Caching the holder as the row's tag means findViewById runs once per inflated row,
            // not on every bind.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txtOrderState.setText(order.getStatusName());
        viewHolder.txtOrderNumber.setText(order.getOrderNo());
        // 运费
        viewHolder.tv_product_fee.setText(String.format("￥%s", order.getOrderFee()));
        // 总数量
        viewHolder.tv_product_sum_qty.setText(String.format("共%s件商品", order.getOrderQty()));
        // 总价格
        viewHolder.tv_product_all_prices.setText(String.format("￥%s", Utils.decimalFormat(order.getOrderTotalPrice())));
        // A new listener is attached on every bind and reads only view tags, so it always works on
        // the position and container that loadProductLayout stored on the current row. The
        // more_item_data tag is only set when there are more than two products; in every other
        // case linear_more is GONE and cannot be clicked.
        viewHolder.linear_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout liLayout = (LinearLayout) v.getTag(R.id.more_item_data);
                if (liLayout != null) {
                    liLayout.setVisibility(View.VISIBLE);
                    v.setVisibility(View.GONE);
                    // Recording the position lets the next bind of this position keep the extra
                    // products visible instead of collapsing them again.
                    list.add((Integer) v.getTag(R.id.more_position));
                }
            }
        });
        // Products and buttons are only rebuilt when the order has at least one detail line.
        if (order.getOrderDetailList().size() > 0) {
            List<OrderDetailFilter> productDetail = order.getOrderDetailList();
            loadProductLayout(productDetail, viewHolder, position);
            forOrderStatusShowBtn(viewHolder, order, position);
        } else {
            setBtnVisible(viewHolder);
        }
        return convertView;
    }

    private void setBtnVisible(ViewHolder viewHolder) {
    }


    private void loadProductLayout(List<OrderDetailFilter> productDetail, ViewHolder viewHolder, int postion) {
        // Both containers are emptied first. Product rows are inflated fresh on every bind, and
        // without this they would pile up on a recycled row.
        viewHolder.linear_product.removeAllViews();
        viewHolder.linear_more_product.removeAllViews();
        viewHolder.linear_more.setTag(R.id.more_position, postion);
        // Example: 5 products at a position not in list. linear_more shows "显示其余3件" (5 − 2), items
        // 0 and 1 go into linear_product, and items 2 to 4 go into the hidden linear_more_product.
        // With exactly 2 products, linear_more stays hidden.
        if (productDetail.size() > 2 && !list.contains(postion)) {
            viewHolder.linear_more.setVisibility(View.VISIBLE);
            viewHolder.tv_mb2c_expand_more.setText(String.format("显示其余%s件", (productDetail.size() - 2)));
            viewHolder.linear_more.setTag(R.id.more_item_data, viewHolder.linear_more_product);
        } else {
            viewHolder.linear_more.setVisibility(View.GONE);
        }
        // An expanded position shows its extra products straight away, and the branch above has
        // already hidden the expand control.
        if (list.contains(postion)) {
            viewHolder.linear_more_product.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linear_more_product.setVisibility(View.GONE);
        }
        int count = 0;
        for (OrderDetailFilter orderDetailFilter : productDetail) {
            View convertView = inflater.inflate(R.layout.mb2c_orderproduct_item, null);
            ImageView productImg = (ImageView) convertView.findViewById(R.id.commodityImg);
            TextView productName = (TextView) convertView.findViewById(R.id.productName);
            TextView productCount = (TextView) convertView.findViewById(R.id.productCount);
            TextView productColor = (TextView) convertView.findViewById(R.id.productColorCode);
            TextView productSize = (TextView) convertView.findViewById(R.id.productSizeValue);
            TextView productAmount = (TextView) convertView.findViewById(R.id.productPrice);
            TextView tv_product_code = (TextView) convertView.findViewById(R.id.tv_product_code);
            View view_spilt = convertView.findViewById(R.id.view_spilt);
            // Without product info, the name, color, size, code, price and image keep whatever the
            // inflated layout holds. Only the quantity below is always set.
            if (orderDetailFilter.getOrderProductCls() != null) {
                productName.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getProdName());
                productColor.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getColorName());
                productSize.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getSpecName());
                tv_product_code.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getProdClsNum());
                productAmount.setText(String.format("￥%s", Utils.decimalFormat(orderDetailFilter.getOrderDetailInfo().getActPrice())));
                UILHelper.loadImageUrl(orderDetailFilter.getOrderProductCls().getProductInfo().getColorFilePath(), productImg, R.drawable.default100);
            }
            productCount.setText(String.format("×%s", orderDetailFilter.getOrderDetailInfo().getOrderQty()));
            // The first two products (count 0 and 1) always go into the visible container. Every
            // later one goes into the collapsible container.
            if (count >= 2) {
                viewHolder.linear_more_product.addView(convertView);
            } else {
                viewHolder.linear_product.addView(convertView);
            }
            // Only the first product overall hides its divider. The first product in the
            // collapsible container (count 2) still shows one, which separates it from the rows
            // above.
            if (count == 0) {
                view_spilt.setVisibility(View.GONE);
            } else {
                view_spilt.setVisibility(View.VISIBLE);
            }
            ++count;
        }


    }

    private void forOrderStatusShowBtn(ViewHolder viewHolder, OrderFilter orderFilter, int position) {
        // The state value is parsed with Integer.parseInt, so it must be numeric text, or a
        // NumberFormatException is thrown while binding.
        if (orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.SENDING.getValue())) {
            viewHolder.btnLeft.setVisibility(View.VISIBLE);
            viewHolder.btnRight.setVisibility(View.VISIBLE);
            viewHolder.linearbuttom.setVisibility(View.VISIBLE);
            viewHolder.buttom_spilt.setVisibility(View.VISIBLE);
            viewHolder.btnRight.setText(OrderState.StateText.CONFIRMRECEIVERTEXT.getValue());
            viewHolder.btnLeft.setText(OrderState.StateText.LOOKLOGICSTICSTEXT.getValue());
            // The position and action tag are stored on each button because the single onClick in
            // this adapter serves both buttons of every row. The right button carries the
            // confirm-receipt tag and the left one the logistics tag.
            viewHolder.btnRight.setTag(new Object[]{position, OrderState.StateButonTag.CONFIRMRECEIVER.getValue()});
            viewHolder.btnLeft.setTag(new Object[]{position, OrderState.StateButonTag.LOOKLOGISTICS.getValue()});
            viewHolder.btnRight.setOnClickListener(this);
            viewHolder.btnLeft.setOnClickListener(this);
        } else {
            // Every other state hides the bar, the divider and both buttons, so a recycled row
            // that showed buttons for a SENDING order does not keep them.
            viewHolder.linearbuttom.setVisibility(View.GONE);
            viewHolder.buttom_spilt.setVisibility(View.GONE);
            viewHolder.btnLeft.setVisibility(View.GONE);
            viewHolder.btnRight.setVisibility(View.GONE);
        }
    }

    /**
     * Per-row cache of the views that getView rewrites on every bind.
     */
    private static class ViewHolder {
        //订单编号
        TextView txtOrderNumber;
        //订单状态
        TextView txtOrderState;
        //商品总数量
        TextView tv_product_sum_qty;
        //商品总价格
        TextView tv_product_all_prices;
        //快递费用
        TextView tv_product_fee;
        Button btnLeft;
        Button btnRight;
        RelativeLayout linear_more;
        LinearLayout linear_product;
        LinearLayout linear_more_product;
        LinearLayout linearbuttom;
        View buttom_spilt;
        TextView tv_mb2c_expand_more;
    }
}
