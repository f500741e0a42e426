/*
 * Backs the order list for the appraisal view. Each row shows an order's number, status, item
 * count, fee and total, then one sub-row per order detail; details after the second sit in a
 * collapsed panel that a "more" bar opens. Orders come in through addOrderFilterObject and leave
 * through clearCurrentListObject or clear. getView binds a row by running loadProductLayout and
 * then forOrderStatusShowBtn. Positions whose panel was opened are kept in the shared list field,
 * so a recycled row bound to that position again is drawn open. The buttons carry an Object[] tag
 * of position and action string, which onClick passes to the registered OnOrderClick.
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
import com.talnetra.www.extension.mb2c.factory.OrderFactory;
import com.talnetra.www.extension.mb2c.model.OrderDetailFilter;
import com.talnetra.www.extension.mb2c.model.OrderFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the row buttons, so one instance handles the buttons of
 * every row.
 */
public class UnAppraiseAdapter extends BaseAdapter implements View.OnClickListener{
    private LayoutInflater inflater;
    /**
     * Orders shown, one per row; the list order is the row order.
     */
    private List<OrderFilter> mData = new ArrayList<OrderFilter>();
    /**
     * Receiver for button taps; while it is null, onClick does nothing.
     */
    private OnOrderClick setOnOrderClick;
    private Context mContext;
    /**
     * Adapter positions whose extra-products panel was opened from the more bar. Entries are only
     * added, never removed, so an opened position stays open on later binds.
     */
    private List<Integer> list;

    /**
     * Callback that gets the row position and the action tag string of the tapped button.
     */
    public interface OnOrderClick {
        public void onClick(int position,String tag);
    }


    public void setOnOrderClick(OnOrderClick onOrderClick) {
        this.setOnOrderClick = onOrderClick;
    }

    public UnAppraiseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
        list = new ArrayList<Integer>();
    }

    /**
     * Appends under the mData lock; nothing here redraws the list, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void addOrderFilterObject(List<OrderFilter> orderList) {
        synchronized (mData) {
            mData.addAll(orderList);
        }
    }

    /**
     * Removes every held order equal to one in orderList, as judged by OrderFilter's equals, under
     * the same lock.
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
        // The row position serves as the item id.
        return position;
    }

    public void clear() {
        synchronized (mData) {
            mData.clear();
        }

    }


    @Override
    public void onClick(View v) {
        // Tags are set in forOrderStatusShowBtn as {Integer position, String action}; any other
        // tag makes these casts throw ClassCastException. For example, a tag of {3, the
        // LOOKLOGISTICS value} calls back with 3 and that string.
        Object[] object=(Object[])v.getTag();
        int btnPostion=(Integer) object[0];
        String btnTag=(String)object[1];
        if(setOnOrderClick!=null){
            setOnOrderClick.onClick(btnPostion,btnTag);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        OrderFilter orderFilter = getItem(position);
        // A new row view inflates the layout and caches its children in a ViewHolder stored as the
        // view's tag; recycled views take the else branch and reuse that holder.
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
            viewHolder.tv_mb2c_expand_more = (TextView)convertView.findViewById(R.id.tv_mb2c_expand_more);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.txtOrderState.setText(orderFilter.getStatusName());
        viewHolder.txtOrderNumber.setText(orderFilter.getOrderNo());
        // The fee and total go through Utils.decimalFormat and get the escaped currency sign in
        // front; the quantity fills the item-count text.
        viewHolder.tv_product_fee.setText(String.format("\uFFE5%s", Utils.decimalFormat(orderFilter.getOrderFee())));
        viewHolder.tv_product_sum_qty.setText(String.format("共%s件商品", orderFilter.getOrderQty()));
        viewHolder.tv_product_all_prices.setText(String.format("\uFFE5%s", Utils.decimalFormat(orderFilter.getOrderTotalPrice())));
        // A new listener is attached on every bind. It reads the position and the hidden panel
        // from tags set in loadProductLayout, so that method must run before the bar can be
        // tapped. A null panel tag makes the tap do nothing.
        viewHolder.linear_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LinearLayout liLayout=(LinearLayout) v.getTag(R.id.more_item_data);
                if(liLayout != null){
                    liLayout.setVisibility(View.VISIBLE);
                    v.setVisibility(View.GONE);
                    // 当点击一次更多后，把更多对应的位置放到list集合中
                    list.add((Integer)v.getTag(R.id.more_position));
                }
            }
        });
        // Product rows and buttons are built only for orders with at least one detail.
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
        // Drops sub-rows left from an earlier bind of this recycled view; without this, products
        // would pile up on each scroll.
        viewHolder.linear_product.removeAllViews();
        viewHolder.linear_more_product.removeAllViews();
        // The position tag lets the bar's click handler record which row it opened.
        viewHolder.linear_more.setTag(R.id.more_position, postion);
        // 当商品Detail大于2，并且list集合中并不包含postion的时候
        if(productDetail.size() > 2 && !list.contains(postion)){
            viewHolder.linear_more.setVisibility(View.VISIBLE);
            // With 5 details and the position not yet opened, the bar is shown with the remaining
            // count 5 - 2 = 3 and tagged with the panel it will reveal.
            viewHolder.tv_mb2c_expand_more.setText(String.format("显示其余%s件", productDetail.size()-2));
            viewHolder.linear_more.setTag(R.id.more_item_data, viewHolder.linear_more_product);
        }  else{
            viewHolder.linear_more.setVisibility(View.GONE);
        }
        // The panel's visibility depends only on list, so opened rows stay open and all other rows
        // start collapsed.
        if(list.contains(postion)){
            viewHolder.linear_more_product.setVisibility(View.VISIBLE);
        }else{
            viewHolder.linear_more_product.setVisibility(View.GONE);
        }
        int count=0;
        int size=productDetail.size();
        // Inflates a new sub-row for each detail on every bind, with no parent passed; count is
        // the detail's index.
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

            // With no product class, the name, colour, size, code, price and image keep their
            // layout defaults. The quantity is still set, so getOrderDetailInfo must not be null.
            if(orderDetailFilter.getOrderProductCls() != null){
                productName.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getProdName());
                productColor.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getColorName());
                productSize.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getSpecName());
                tv_product_code.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getProdClsNum());
                productAmount.setText(String.format("\uFFE5%s",Utils.decimalFormat(orderDetailFilter.getOrderDetailInfo().getActPrice())));
                // 加载商品图片
                UILHelper.loadImageUrl(orderDetailFilter.getOrderProductCls().getProductInfo().getColorFilePath(), productImg,R.drawable.default100);
            }
            productCount.setText(String.format("×%s", orderDetailFilter.getOrderDetailInfo().getOrderQty()));
            // 当count大于等于2时，把View设置到linear_more_product布局中
            if(count >= 2){
                viewHolder.linear_more_product.addView(convertView);
            }else{
                viewHolder.linear_product.addView(convertView);
            }
            // The separator is hidden only for index 0. For example, with 3 details, indexes 1 and
            // 2 show it, and index 2 lands in the hidden panel.
            if(count==0){
                view_spilt.setVisibility(View.GONE);
            }else{
                view_spilt.setVisibility(View.VISIBLE);
            }
            count++;
        }
    }

    /**
     * 针对第一种情况，判断此订单中的商品是否都进行过评价,若评价过，显示“查看”，没评价显示“评价”
     */
    private void forOrderStatusShowBtn(ViewHolder viewHolder,OrderFilter orderFilter,int position){
        // Buttons appear only when the status equals the numeric value of RECEIVERED or FINISH;
        // Integer.parseInt throws NumberFormatException if either value is not an integer string.
        if (orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.RECEIVERED.getValue())||orderFilter.getStatus()== Integer.parseInt(OrderState.StateValue.FINISH.getValue())) {
        	// isAppraiseAll chooses only the right button's text. The right tag is APPARISEORDER
        	// in both cases, so the callback gets the same action whether or not every item was
        	// appraised.
        	boolean isAllAppraise = OrderFactory.isAppraiseAll(orderFilter);
        	if(isAllAppraise){
                viewHolder.btnRight.setText(OrderState.StateText.LOOKAPPRAISETEXT.getValue());// 已评价
        	}else{
                viewHolder.btnRight.setText(OrderState.StateText.APPARISEORDERTEXT.getValue());// 待评价

        	}
            viewHolder.btnLeft.setVisibility(View.VISIBLE);
            viewHolder.btnRight.setVisibility(View.VISIBLE);
            viewHolder.linearbuttom.setVisibility(View.VISIBLE);
            viewHolder.buttom_spilt.setVisibility(View.VISIBLE);
            viewHolder.btnLeft.setText(OrderState.StateText.LOOKLOGICSTICSTEXT.getValue());
            
            // Each tag pairs this row's position with the action string that onClick reads back.
            viewHolder.btnLeft.setTag(new Object[]{position,OrderState.StateButonTag.LOOKLOGISTICS.getValue()});
            viewHolder.btnRight.setTag(new Object[]{position,OrderState.StateButonTag.APPARISEORDER.getValue()});
            viewHolder.btnRight.setOnClickListener(this);
            viewHolder.btnLeft.setOnClickListener(this);
		}else{
			 // Other statuses hide the button bar, its separator and both buttons, which a
			 // recycled view may have shown for an earlier order.
			 viewHolder.linearbuttom.setVisibility(View.GONE);
			 viewHolder.buttom_spilt.setVisibility(View.GONE);
			 viewHolder.btnLeft.setVisibility(View.GONE);
			 viewHolder.btnRight.setVisibility(View.GONE);
			
		}
    }


    /**
     * Caches a row's child views so that rebinding a recycled row skips findViewById.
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
        TextView tv_mb2c_expand_more;// 显示其余多少件
    }
}
