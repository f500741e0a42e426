/*
 * Backs the order list for unpaid orders. Each row shows the order number, status, a payable
 * label, item count, fee and total, then one sub-row per order detail; details after the second
 * are collapsed behind a "more" bar. Orders are added, removed or cleared through the three list
 * methods under a lock on mData. getView fills the header, then loadProductLayout builds the
 * sub-rows and forOrderStatusShowBtn sets the pay and cancel buttons. The list field remembers
 * opened positions across view recycling, and button taps reach OnOrderClick as a position plus an
 * action string.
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

/**
 * Acts as the click listener for both row buttons, so taps from all rows end up in the one
 * onClick.
 */
public class UnPayMentAdapter extends BaseAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    /**
     * Orders backing the rows, in display order.
     */
    private List<OrderFilter> mData = new ArrayList<OrderFilter>();
    /**
     * Tap receiver; if none is set, button taps are ignored.
     */
    private OnOrderClick OnOrderClickListener;
    private Context mContext;
    /**
     * Positions whose hidden product panel the user has opened; the bar's handler only ever adds
     * to it.
     */
    private List<Integer> list;

    public interface OnOrderClick {
        public void onClick(int position,String tag);
    }


    public void setOnOrderClick(OnOrderClick onOrderClick) {
        this.OnOrderClickListener = onOrderClick;
    }

    public UnPayMentAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        list = new ArrayList<Integer>();
    }

    /**
     * Adds under the mData lock and does not redraw; call notifyDataSetChanged after it.
     */
    public void addOrderFilterObject(List<OrderFilter> orderList) {
        synchronized (mData) {
            mData.addAll(orderList);
        }
    }

    /**
     * Drops every held order that equals one in orderList, using OrderFilter's equals.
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
        // The position doubles as the id.
        return position;
    }

    public void clear() {
        synchronized (mData) {
            mData.clear();
        }

    }


    @Override
    public void onClick(View v) {
        // Expects the {Integer position, String action} array set in forOrderStatusShowBtn; any
        // other tag throws ClassCastException on these casts.
        Object[] object=(Object[])v.getTag();
        int btnPostion=(Integer) object[0];
        String btnTag=(String)object[1];
        if(OnOrderClickListener!=null){
            OnOrderClickListener.onClick(btnPostion,btnTag);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        OrderFilter orderFilter = getItem(position);
        // Only a new row inflates the layout and looks up its children; a recycled row reads its
        // cached ViewHolder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.mb2c_fragment_order_all_item, null);
            viewHolder.txtOrderNumber = (TextView) convertView.findViewById(R.id.tv_order_number);
            viewHolder.txtOrderState = (TextView) convertView.findViewById(R.id.tv_order_state);
            viewHolder.tv_product_sum_qty = (TextView) convertView.findViewById(R.id.tv_product_sum_qty);
            viewHolder.tv_product_all_prices = (TextView) convertView.findViewById(R.id.tv_product_all_prices);
            viewHolder.tv_product_fee = (TextView) convertView.findViewById(R.id.tv_product_fee);
            viewHolder.btnLeft = (Button) convertView.findViewById(R.id.btnLeft);
            viewHolder.btnRight = (Button) convertView.findViewById(R.id.btnRight);
            viewHolder.linear_more = (RelativeLayout) convertView.findViewById(R.id.linear_more);
            viewHolder.linear_product = (LinearLayout) convertView.findViewById(R.id.linear_product);
            viewHolder.linear_more_product = (LinearLayout) convertView.findViewById(R.id.linear_more_product);
            viewHolder.linearbuttom = (LinearLayout) convertView.findViewById(R.id.linearbuttom);
            viewHolder.buttom_spilt = convertView.findViewById(R.id.buttom_spilt);
            viewHolder.tv_pay=(TextView)convertView.findViewById(R.id.tv_pay);
            viewHolder.tv_mb2c_expand_more = (TextView)convertView.findViewById(R.id.tv_mb2c_expand_more);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The payable label is rewritten on every bind instead of only when the view is created.
        viewHolder.tv_pay.setText("应付:");
        viewHolder.txtOrderState.setText(orderFilter.getStatusName());
        viewHolder.txtOrderNumber.setText(orderFilter.getOrderNo());
        // The fee and total pass through Utils.decimalFormat and are shown with the escaped
        // currency sign in front.
        String orderFee = Utils.decimalFormat(orderFilter.getOrderFee());
        viewHolder.tv_product_fee.setText(String.format("\uFFE5%s", orderFee));
        viewHolder.tv_product_sum_qty.setText(String.format("共%s件商品",orderFilter.getOrderQty()));
        viewHolder.tv_product_all_prices.setText(String.format("\uFFE5%s", Utils.decimalFormat(orderFilter.getOrderTotalPrice())));
        // Opens the panel stored in the bar's tag, hides the bar, and records the row's position
        // so later binds keep the panel open; with no panel tag, nothing happens.
        viewHolder.linear_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout liLayout=(LinearLayout) v.getTag(R.id.more_item_data);
                if(liLayout != null){
                    liLayout.setVisibility(View.VISIBLE);
                    v.setVisibility(View.GONE);
                    list.add((Integer)v.getTag(R.id.more_position));
                }
            }
        });
        // Product rows and buttons are bound only when the order has at least one detail.
        if(orderFilter.getOrderDetailList().size()>0){
            List<OrderDetailFilter> productDetail=orderFilter.getOrderDetailList();
            loadProductLayout(productDetail,viewHolder,position);
            forOrderStatusShowBtn(viewHolder, orderFilter, position);
        }else{
            setBtnVisible(viewHolder);
        }
        return convertView;
    }

    private void setBtnVisible(ViewHolder viewHolder) {
    }
    /**
     * 加载商品详细布局
     */
    private void loadProductLayout(List<OrderDetailFilter> productDetail,ViewHolder viewHolder,int postion){
        // Clears children from this recycled row's earlier bind, so products are not added twice.
        viewHolder.linear_product.removeAllViews();
        viewHolder.linear_more_product.removeAllViews();
        viewHolder.linear_more.setTag(R.id.more_position, postion);
        // For example, with 4 details and a position not yet opened, the bar shows a remaining
        // count of 4 - 2 = 2 and is tagged with the panel it opens.
        if(productDetail.size()>2 && !list.contains(postion)){
            viewHolder.linear_more.setVisibility(View.VISIBLE);
            viewHolder.tv_mb2c_expand_more.setText(String.format("显示其余%s件", productDetail.size()-2));
            viewHolder.linear_more.setTag(R.id.more_item_data, viewHolder.linear_more_product);
        } else{
            viewHolder.linear_more.setVisibility(View.GONE);
        }
        // Opened positions show the panel; all others keep it hidden on every bind.
        if(list.contains(postion)){
            viewHolder.linear_more_product.setVisibility(View.VISIBLE);
        }else{
            viewHolder.linear_more_product.setVisibility(View.GONE);
        }
        int count=0;
        int size=productDetail.size();
        // Builds a fresh sub-row for each detail; count is the detail's index, and indexes 0 and 1
        // go to the always-visible layout.
        for (OrderDetailFilter orderDetailFilter :productDetail) {
            View convertView=inflater.inflate(R.layout.mb2c_orderproduct_item, null);
            ImageView productImg=(ImageView)convertView.findViewById(R.id.commodityImg);
            TextView productName=(TextView)convertView.findViewById(R.id.productName);
            TextView productCount=(TextView)convertView.findViewById(R.id.productCount);
            TextView productColor=(TextView)convertView.findViewById(R.id.productColorCode);
            TextView productSize=(TextView) convertView.findViewById(R.id.productSizeValue);
            TextView productAmount=(TextView) convertView.findViewById(R.id.productPrice);
            TextView tv_product_code=(TextView) convertView.findViewById(R.id.tv_product_code);
            View view_spilt=convertView.findViewById(R.id.view_spilt);

            // If the product class is missing, only the quantity is filled and the other fields
            // keep their defaults; getOrderDetailInfo is read either way.
            if(orderDetailFilter.getOrderProductCls() != null){
                productName.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getProdName());
                productColor.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getColorName());
                productSize.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getSpecName());
                tv_product_code.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getProdClsNum());
                productAmount.setText(String.format("\uFFE5%s",Utils.decimalFormat(orderDetailFilter.getOrderDetailInfo().getActPrice())));
                UILHelper.loadImageUrl(orderDetailFilter.getOrderProductCls().getProductInfo().getColorFilePath(), productImg,R.drawable.default100);
            }
            productCount.setText(String.format("×%s",orderDetailFilter.getOrderDetailInfo().getOrderQty()));
            if(count >= 2){
                viewHolder.linear_more_product.addView(convertView);
            }else{
                viewHolder.linear_product.addView(convertView);
            }
            // Only the first sub-row hides its top separator.
            if(count==0){
                view_spilt.setVisibility(View.GONE);
            }else{
                view_spilt.setVisibility(View.VISIBLE);
            }
            count++;
        }
    }

    /**
     * 待付款订单显示“去付款”和“取消订单”按钮，其他状态隐藏按钮
     */
    private void forOrderStatusShowBtn(ViewHolder viewHolder,OrderFilter orderFilter,int position){
        // Pay and cancel buttons appear only when the status equals the parsed UNPAY value; a
        // non-numeric value would make parseInt throw NumberFormatException.
        if (orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.UNPAY.getValue())) {
            viewHolder.btnLeft.setVisibility(View.VISIBLE);
            viewHolder.btnRight.setVisibility(View.VISIBLE);
            viewHolder.linearbuttom.setVisibility(View.VISIBLE);
            viewHolder.buttom_spilt.setVisibility(View.VISIBLE);
            viewHolder.btnRight.setText(OrderState.StateText.GOPAYMENT.getValue());
            viewHolder.btnLeft.setText(OrderState.StateText.CANCELORDERTEXT.getValue());
            // The right button carries the PAYMENT action and the left one CANCELORDER, each
            // paired with this row's position for onClick.
            viewHolder.btnRight.setTag(new Object[]{position,OrderState.StateButonTag.PAYMENT.getValue()});
            viewHolder.btnLeft.setTag(new Object[]{position,OrderState.StateButonTag.CANCELORDER.getValue()});
            viewHolder.btnRight.setOnClickListener(this);
            viewHolder.btnLeft.setOnClickListener(this);
        }else{
            // Any other status hides the button bar, its separator and both buttons, resetting
            // what a recycled view may have shown.
            viewHolder.linearbuttom.setVisibility(View.GONE);
            viewHolder.buttom_spilt.setVisibility(View.GONE);
            viewHolder.btnLeft.setVisibility(View.GONE);
            viewHolder.btnRight.setVisibility(View.GONE);

        }
    }



    /**
     * Caches a row's child views on the view's tag so rebinding skips findViewById.
     */
    private static class ViewHolder {
        TextView txtOrderNumber;// 订单号
        TextView txtOrderState;// 订单状态
        TextView tv_product_sum_qty;// 数量
        TextView tv_product_all_prices;// 总计
        TextView tv_product_fee;// 运费
        Button btnRight;// 右边的按钮
        Button btnLeft;// 左边的按钮
        RelativeLayout linear_more;// 点击“更多”的线性布局
        LinearLayout linear_product;// 商品线性布局
        LinearLayout linear_more_product;// 更多商品的线性布局，当第一次加载订单时，隐藏此布局
        LinearLayout linearbuttom;// 按钮线性布局
        View buttom_spilt;// 分开顶部与按钮的视图
        /**
         * Label in front of the fee, set to the payable text in getView.
         */
        TextView tv_pay;
        TextView tv_mb2c_expand_more;// 显示其余多少件
    }

}
