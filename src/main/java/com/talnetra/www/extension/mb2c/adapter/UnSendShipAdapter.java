/*
 * Builds the rows of an order list for orders awaiting shipment, with each order's products in an
 * expandable block. getView rebinds a recycled row through a ViewHolder and hands the order's
 * detail list to loadProductLayout. That method puts the first two products in a visible container
 * and the rest in a collapsed one. The user expands a row through linear_more, and the row's
 * adapter position is then stored in the list field. forOrderStatusShowBtn keeps the bottom button
 * bar hidden. The row buttons are therefore not set up to reach onClick and the OnOrderClick
 * callback.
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
 * The adapter also implements View.OnClickListener, and its onClick expects the clicked view's tag
 * to be an Object[] of {Integer position, String action tag}.
 */
public class UnSendShipAdapter extends BaseAdapter implements View.OnClickListener{
    /**
     * Backing list of orders. The mutators lock on this instance, so the field must not be
     * reassigned.
     */
    private List<OrderFilter> mData = new ArrayList<OrderFilter>();
    private Context mContext;
    private LayoutInflater inflater;
    public interface OnOrderClick{
        void onClick(int btnPostion, String btnTag);
    }
    private OnOrderClick setOnOrderClick;

    public void setOnOrderClick(OnOrderClick setOnOrderClick) {
        this.setOnOrderClick = setOnOrderClick;
    }

    /**
     * The constructor creates list, the set of expanded positions that both getView and
     * loadProductLayout read. The inflater builds the per-product rows.
     */
    public UnSendShipAdapter(Context context)
    {
        this.inflater = LayoutInflater.from(context);
        mContext = context;
        list=new ArrayList<Integer>();
    }
    /**
     * Appends to the current data without refreshing the list view, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void addOrderFilterObject(List<OrderFilter> orderList)
    {
        synchronized (mData)
        {
            mData.addAll(orderList);
        }
    }
    /**
     * Removes every element of mData that equals an element of orderList, using
     * OrderFilter.equals. The view is refreshed only after the caller notifies it.
     */
    public void clearCurrentListObject(List<OrderFilter> orderList)
    {
        synchronized (mData)
        {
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
        // The position is used as the id, so ids are not stable when rows are inserted or removed.
        return position;
    }
    public void clear(){
        synchronized (mData)
        {
            mData.clear();
        }
    }

    @Override
    public void onClick(View v) {
        // The casts require the view tag to be an Object[] with an Integer at index 0 and a String
        // at index 1. Any other tag throws a ClassCastException.
        Object[] object= (Object[]) v.getTag();
        int btnPostion=(Integer)object[0];
        String btnTag=(String)object[1];
        if (setOnOrderClick!=null) {
            setOnOrderClick.onClick(btnPostion,btnTag);
        }
    }

    /**
     * Every field of the row is set on each call, because a recycled convertView still holds the
     * previous order's content.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        OrderFilter order = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.mb2c_fragment_order_all_item, null);
            viewHolder.txtOrderNumber = (TextView) convertView.findViewById(R.id.tv_order_number);
            viewHolder.txtOrderState = (TextView) convertView.findViewById(R.id.tv_order_state);
            viewHolder.tv_product_sum_qty= (TextView) convertView.findViewById(R.id.tv_product_sum_qty);
            //商品总价格
            viewHolder.tv_product_all_prices=(TextView) convertView.findViewById(R.id.tv_product_all_prices);
            viewHolder.tv_product_fee= (TextView) convertView.findViewById(R.id.tv_product_fee);
            viewHolder.btnLeft = (Button) convertView.findViewById(R.id.btnLeft);
            viewHolder.btnRight = (Button) convertView.findViewById(R.id.btnRight);
            viewHolder.linear_more= (RelativeLayout) convertView.findViewById(R.id.linear_more);
            viewHolder.linear_product= (LinearLayout) convertView.findViewById(R.id.linear_product);
            viewHolder.linear_more_product= (LinearLayout) convertView.findViewById(R.id.linear_more_product);
            viewHolder.linearbuttom=(LinearLayout) convertView.findViewById(R.id.linearbuttom);
            viewHolder.buttom_spilt=convertView.findViewById(R.id.buttom_spilt);
            viewHolder.tv_mb2c_expand_more=(TextView) convertView.findViewById(R.id.tv_mb2c_expand_more);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txtOrderState.setText(order.getStatusName());
        viewHolder.txtOrderNumber.setText(order.getOrderNo());
        // 运费
        viewHolder.tv_product_fee.setText(String.format("￥%s", Utils.decimalFormat(order.getOrderFee())));

        // 总数量
        viewHolder.tv_product_sum_qty.setText(String.format("共%s件商品", order.getOrderQty()));
        // 总价格
        viewHolder.tv_product_all_prices.setText(String.format("￥%s", Utils.decimalFormat(order.getOrderTotalPrice())));

        // The listener only reads tags that loadProductLayout set on this row, so re-attaching it
        // on every bind keeps it pointing at the current position. Where the more_item_data tag is
        // missing, liLayout is null and the click does nothing.
        viewHolder.linear_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout liLayout= (LinearLayout) v.getTag(R.id.more_item_data);
                if (liLayout!=null) {
                    liLayout.setVisibility(View.VISIBLE);
                    v.setVisibility(View.GONE);
                    // The stored position makes the next bind of this row show the extra products
                    // already expanded.
                    list.add((Integer)v.getTag(R.id.more_position));
                }
            }
        });
        // Products and buttons are only rebuilt for orders with at least one detail line.
        if (order.getOrderDetailList().size() > 0) {
            List<OrderDetailFilter> productDetail=order.getOrderDetailList();
            loadProductLayout(productDetail, viewHolder,position);
            forOrderStatusShowBtn(viewHolder, order,position);
        }
        else{
            setBtnVisible(viewHolder);
        }
        return convertView;
    }
    private void setBtnVisible(ViewHolder viewHolder) {
    }
    private void loadProductLayout(List<OrderDetailFilter> productDetail, ViewHolder viewHolder,int postion) {
        // Both containers are cleared first, because fresh product rows are inflated on every bind
        // and would otherwise pile up on a recycled row.
        viewHolder.linear_product.removeAllViews();
        viewHolder.linear_more_product.removeAllViews();
        viewHolder.linear_more.setTag(R.id.more_position, postion);
        // Example: 4 products at a position not yet expanded. The control reads "显示其余2件" (4 − 2),
        // and the container of hidden products is stored as its tag for the click handler. With 2
        // or fewer products, or once expanded, the control is hidden.
        if(productDetail.size()>2&&!list.contains(postion)) {
            viewHolder.linear_more.setVisibility(View.VISIBLE);
            viewHolder.tv_mb2c_expand_more.setText(String.format("显示其余%s件", (productDetail.size() - 2)));
            viewHolder.linear_more.setTag(R.id.more_item_data,viewHolder.linear_more_product);
        }else{
            viewHolder.linear_more.setVisibility(View.GONE);
        }
        // Expanded positions show their extra products straight away. All others start with the
        // extra products collapsed.
        if (list.contains(postion)) {
            viewHolder.linear_more_product.setVisibility(View.VISIBLE);
        } else {
            viewHolder.linear_more_product.setVisibility(View.GONE);
        }

        int count=0;
        for (OrderDetailFilter orderDetailFilter: productDetail) {
            View convertView = inflater.inflate(R.layout.mb2c_orderproduct_item, null);
            ImageView productImg=(ImageView) convertView.findViewById(R.id.commodityImg);
            TextView productName=(TextView) convertView.findViewById(R.id.productName);
            TextView productCount=(TextView) convertView.findViewById(R.id.productCount);
            TextView productColor=(TextView) convertView.findViewById(R.id.productColorCode);
            TextView productSize=(TextView) convertView.findViewById(R.id.productSizeValue);
            TextView productAmount=(TextView) convertView.findViewById(R.id.productPrice);
            TextView tv_product_code=(TextView) convertView.findViewById(R.id.tv_product_code);
            View view_spilt=convertView.findViewById(R.id.view_spilt);
            // If product info is missing, only the quantity is filled in. The other fields keep
            // what the inflated layout holds.
            if (orderDetailFilter.getOrderProductCls()!=null) {
                productName.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getProdName());
                productColor.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getColorName());
                productSize.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getSpecName());
                tv_product_code.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getProdClsNum());
                productAmount.setText(String.format("￥%s", Utils.decimalFormat(orderDetailFilter.getOrderDetailInfo().getActPrice())));
                UILHelper.loadImageUrl(orderDetailFilter.getOrderProductCls().getProductInfo().getColorFilePath(), productImg, R.drawable.default100);
            }
            productCount.setText(String.format("×%s", orderDetailFilter.getOrderDetailInfo().getOrderQty()));
            // Index 0 and 1 are placed in linear_product, and index 2 onward in
            // linear_more_product.
            if (count>=2) {
                viewHolder.linear_more_product.addView(convertView);
            }else viewHolder.linear_product.addView(convertView);
                // The divider is hidden only above the very first product. The first product in
                // the collapsible block still shows its divider.
                if (count==0) view_spilt.setVisibility(View.GONE);
                else view_spilt.setVisibility(View.VISIBLE);
                ++count;
        }


    }
    /**
     * Each status value is turned into an int with Integer.parseInt, so the OrderState values must
     * be numeric text.
     */
    private void forOrderStatusShowBtn(ViewHolder viewHolder, OrderFilter orderFilter, final int position){
        //待处理
        if (orderFilter.getStatus() == Integer
                .parseInt(OrderState.StateValue.CONFIRMED.getValue())
                || orderFilter.getStatus() == Integer
                .parseInt(OrderState.StateValue.AUDITED.getValue())
                || orderFilter.getStatus() == Integer
                .parseInt(OrderState.StateValue.ASSIGNED.getValue())
                || orderFilter.getStatus() == Integer
                .parseInt(OrderState.StateValue.PICKING.getValue())) {
            // The bar, the divider and both buttons are set GONE explicitly on every bind.
            viewHolder.linearbuttom.setVisibility(View.GONE);
            viewHolder.buttom_spilt.setVisibility(View.GONE);
            viewHolder.btnLeft.setVisibility(View.GONE);
            viewHolder.btnRight.setVisibility(View.GONE);
        } else {
            viewHolder.linearbuttom.setVisibility(View.GONE);
            viewHolder.buttom_spilt.setVisibility(View.GONE);
            viewHolder.btnLeft.setVisibility(View.GONE);
            viewHolder.btnRight.setVisibility(View.GONE);
        }
    }
    /**
     * Per-row cache of the views that getView rewrites, stored as the row's tag so lookups happen
     * once per inflated row.
     */
    private static class ViewHolder {
        TextView txtOrderNumber;//订单编号
        TextView txtOrderState;//订单状态
        TextView tv_product_sum_qty;//商品总数量
        TextView tv_product_all_prices;//商品总价格
        TextView tv_product_fee;//快递费用
        Button btnLeft;
        Button btnRight;
        RelativeLayout linear_more;
        LinearLayout linear_product;
        LinearLayout linear_more_product;
        LinearLayout linearbuttom;
        View buttom_spilt;
        TextView tv_mb2c_expand_more;
    }

    /**
     * Adapter positions of rows whose extra products were expanded. Entries are never removed, so
     * they only stay meaningful while row positions keep the same orders.
     */
    private List<Integer> list;
}
