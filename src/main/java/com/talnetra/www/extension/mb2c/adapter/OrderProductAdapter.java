/*
 * Renders an order's items as a flat list of three row kinds, a seller header, a product row and
 * an empty bottom row, chosen by the string flag on each OrderDetailFilter. Rows come from
 * addOrderProductDetail, while the order set by addOrderProduct supplies the status and the refund
 * and return application lists that decide a product row's buttons. getView maps the item's own
 * state through OrderRetrurnGoodsMoneyFactory: a normal item takes its buttons from the order
 * status, while an item under refund or return is matched by reapPid against the order's
 * applications in refundMoney or refundGoods. Each button's tag holds the row position and an
 * action value, which clicks pass to the registered OnRetundOrderClick.
 */
package com.talnetra.www.extension.mb2c.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.OrderState;
import com.talnetra.www.extension.mb2c.factory.OrderRetrurnGoodsMoneyFactory;
import com.talnetra.www.extension.mb2c.model.OrderDetailFilter;
import com.talnetra.www.extension.mb2c.model.OrderDetailInfo;
import com.talnetra.www.extension.mb2c.model.OrderFilter;
import com.talnetra.www.extension.mb2c.model.ProductInfo;
import com.talnetra.www.extension.mb2c.model.RefundAppInfo;
import com.talnetra.www.extension.mb2c.model.RefundGoodsAppInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderProductAdapter extends BaseAdapter{

    /**
     * Order whose status and application lists drive product-row buttons; while it is null,
     * getView binds product text and image but skips every button decision.
     */
    private OrderFilter orderProudctFilter;
    int count = 0;
    /**
     * Created once in the constructor and never reassigned, so the add and clear methods always
     * lock the same monitor object.
     */
    private List<OrderDetailFilter> orderProductList;
    private Context mContext;
    /**
     * These values are what getItemViewType returns, so they must stay in the range 0 to
     * getViewTypeCount() minus one, which ListView requires when it recycles rows by type.
     */
    public static final int FLAG_HEAD_ITEM = 0;;// 头部项
    public static final int FLAG_CONTENT_ITEM = 1;// 商品项

    public static final int FLAG_BOTTOM_ITEM = 2;// 底部项

    /**
     * The context is used to inflate the header and product layouts and to create the plain bottom
     * view.
     */
    public OrderProductAdapter(Context context) {
        this.mContext = context;
        orderProductList = new ArrayList<OrderDetailFilter>();

    }

    /**
     * Appends to the existing rows instead of replacing them, so callers call clear first to
     * reload; ArrayList.addAll throws NullPointerException for a null list, and nothing here calls
     * notifyDataSetChanged.
     */
    public void addOrderProductDetail(List<OrderDetailFilter> list) {

        synchronized (orderProductList) {
            orderProductList.addAll(list);
        }

    }
    /**
     * The listener receives the tag array of whichever button was pressed; the apply buttons in
     * getView and the buttons bound in refundMoney check it for null before forwarding.
     */
    public void setSetOnRetundOrderClick(OnRetundOrderClick retundLisener){
        this.setOnRetundOrderLisenter=retundLisener;
    }

    private OnRetundOrderClick setOnRetundOrderLisenter;
    /**
     * Element 0 of the array is the row position, boxed as an Integer, and element 1 is an
     * OrderState.StateButonTag value chosen by the branch that bound the button.
     */
    public static interface OnRetundOrderClick{
        public void onClick(Object[] object);
    }
    
    /**
     * Replaces only the order reference used for button states and adds no rows; the lock is the
     * same list monitor that addOrderProductDetail and clear use.
     */
    public void addOrderProduct(OrderFilter order) {

        synchronized (orderProductList) {
        	
            orderProudctFilter = order;
            
        }

    }

    /**
     * 清除数据
     * 
     */
    public void clear() {
        // Removes the rows only; the order set by addOrderProduct and the registered listener stay
        // in place.
        synchronized (orderProductList) {
            orderProductList.clear();
        }
    }

    @Override
    public int getCount() {
        return orderProductList.size();
    }

    @Override
    public OrderDetailFilter getItem(int position) {
        // Positions outside the list make List.get throw IndexOutOfBoundsException, and
        // getItemViewType and getView both rely on this lookup.
        return orderProductList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across clear or append calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderDetailFilter product = getItem(position);
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            // The flag is compared with equals on the item's value, so an item with a null flag
            // throws NullPointerException here, unlike getItemViewType, which compares the other
            // way round.
            if(product.getFlag().equals("flag_head_item")){
                convertView = View.inflate(mContext,R.layout.mb2c_prod_header_item, null);
                holder.tv_desigion_lbl=(TextView) convertView.findViewById(R.id.tv_desinger_lbl);
                holder.tv_desigion_name = (TextView) convertView.findViewById(R.id.tv_desinger_name);
                holder.tv_sum_product = (TextView) convertView.findViewById(R.id.tv_sum_product);
                holder.view_head = convertView.findViewById(R.id.view_head);
                
            }else if(product.getFlag().equals("flag_content_item")){
                convertView = View.inflate(mContext,R.layout.mb2c_orderproduct_item, null);
                holder.productImg = (ImageView) convertView.findViewById(R.id.commodityImg);
                holder.productName = (TextView) convertView.findViewById(R.id.productName); 
                holder.productCount = (TextView) convertView.findViewById(R.id.productCount);
                holder.productColor = (TextView) convertView.findViewById(R.id.productColorCode);
                holder.productSize = (TextView) convertView.findViewById(R.id.productSizeValue);

                holder.productAmount = (TextView) convertView.findViewById(R.id.productPrice);
                holder.productDisAmount = (TextView) convertView.findViewById(R.id.orderpreferentialValue);
                holder.productPayAmount = (TextView) convertView.findViewById(R.id.orderFee);
                holder.btnApplyGoods = (Button) convertView.findViewById(R.id.btn_applay_return_goods);
                
                holder.linear_btn = (LinearLayout) convertView.findViewById(R.id.linear_btn);
                
                holder.btnApplyMoney = (Button) convertView.findViewById(R.id.btn_applay_return_money);
                
                holder.tv_product_code = (TextView) convertView.findViewById(R.id.tv_product_code);
                holder.view_spilt = convertView.findViewById(R.id.view_spilt);
            }else if(product.getFlag().equals("flag_bottom_item")){
                // Bottom rows are a bare View whose holder has no fields set, and nothing is bound
                // to them later.
                convertView = new View(mContext);
            }
            // The holder is stored as the view tag so the else branch can recover it when ListView
            // passes the view back for reuse.
            convertView.setTag(holder);
            
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        count++;
        if(product.getFlag().equals("flag_head_item")){
            // The header's top view_head is hidden only for the row at position 0 and shown for
            // every later header.
            if(position==0){
                holder.view_head.setVisibility(View.GONE);
            }else{
                holder.view_head.setVisibility(View.VISIBLE);
            }
            // An item without a designer id is labelled as a single product and the name and total
            // fields are cleared.
            if(TextUtils.isEmpty(product.getDesignerId())){
                holder.tv_desigion_lbl.setText("单品");
                holder.tv_sum_product.setText("");
                holder.tv_desigion_name.setText("");
            }else{
                holder.tv_desigion_lbl.setText("卖家:");
                // For example, a product sum quantity of 3 gives the text "共3件".
                holder.tv_sum_product.setText(String.format("共%s件", product.getProductSumQty()));
                holder.tv_desigion_name.setText(product.getDesingerName());
                
            }
        }else if(product.getFlag().equals("flag_content_item")){
            // A product row without an order product class keeps whatever text and buttons its
            // recycled view last showed.
            if(product.getOrderProductCls()!=null){
                ProductInfo prodCls=product.getOrderProductCls().getProductInfo();
                OrderDetailInfo orderdetail=product.getOrderDetailInfo();
                holder.productName.setText(prodCls.getProdName());
                // For example, an order quantity of 2 is shown as "×2".
                holder.productCount.setText(String.format("×%s", String.valueOf(orderdetail.getOrderQty())));
                holder.productColor.setText(prodCls.getColorName());
                holder.productSize.setText(prodCls.getSpecName());
                holder.tv_product_code.setText(prodCls.getProdClsNum());
                // Actual price, discount and paid amount each pass through Utils.decimalFormat and
                // are prefixed with the yuan sign.
                holder.productAmount.setText(String.format("￥%s",Utils.decimalFormat(orderdetail.getActPrice())));
                holder.productDisAmount.setText(String.format("￥%s",Utils.decimalFormat(orderdetail.getDisAmount())));
                holder.productPayAmount.setText(String.format("￥%s",Utils.decimalFormat(orderdetail.getOrderAmount())));
                
                UILHelper.loadImageUrl(prodCls.getColorFilePath(), holder.productImg,R.drawable.default100);
                // Two decisions follow: the item's own state picks the branch, and then either the
                // order status or the matching application picks the buttons.
                if(orderProudctFilter!=null && orderdetail!=null){
                    String stateCode=OrderRetrurnGoodsMoneyFactory.getOperationCode( orderdetail.getState());
                    if(stateCode.equals("normal")){
                        // Only a normal item looks at the order-level status, which the factory
                        // maps to apply_money, apply_goods or any other code that hides the bar.
                        String opereCode=OrderRetrurnGoodsMoneyFactory.getBtnStateCode(orderProudctFilter.getStatus());
                        if(opereCode.equals("apply_money")){//申请退款
                            holder.linear_btn.setVisibility(View.VISIBLE);
                            holder.btnApplyMoney.setVisibility(View.VISIBLE);
                            holder.btnApplyMoney.setText("申请退款");
                            holder.btnApplyGoods.setVisibility(View.GONE);
                            // For example, at row 4 the tag becomes {4, APPLYREFUNDMONEY value},
                            // and the click listener forwards that array unchanged.
                            holder.btnApplyMoney.setTag(new Object[]{position,OrderState.StateButonTag.APPLYREFUNDMONEY.getValue()});
                          holder.btnApplyMoney.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if(setOnRetundOrderLisenter!=null){
                                    setOnRetundOrderLisenter.onClick((Object[])v.getTag());
                                }
                            }
                        });
                           
                        }else if(opereCode.equals("apply_goods")){//申请退货
                            holder.linear_btn.setVisibility(View.VISIBLE);
                            holder.btnApplyMoney.setVisibility(View.GONE);
                            holder.btnApplyGoods.setVisibility(View.VISIBLE);
                            holder.btnApplyGoods.setText("申请退货");
                            holder.btnApplyGoods.setTag(new Object[]{position,OrderState.StateButonTag.APPLYREFUNDGOODS.getValue()});
                             holder.btnApplyGoods.setOnClickListener(new View.OnClickListener() {
                            
                                @Override
                                public void onClick(View v) {
                                    if(setOnRetundOrderLisenter!=null){
                                        setOnRetundOrderLisenter.onClick((Object[])v.getTag());
                                    }
                                }
                            });
                        }else{//正常
                            // Any other order status code hides the whole button bar.
                            holder.linear_btn.setVisibility(View.GONE);
                        }
                    }else if(stateCode.equals("have_refund_money")){//申请退款
                        // refundMoney runs only when the order carries at least one refund
                        // application; with a null or empty list the button area stays hidden.
                        holder.linear_btn.setVisibility(View.GONE);
                        if(orderProudctFilter.getRefundAppInfoList()!=null && orderProudctFilter.getRefundAppInfoList().size()>0){
                            refundMoney(orderdetail, holder, position);
                        }
                        
                    }else if(stateCode.equals("have_refund_goods")){//申请退货
                        // refundGoods runs only when the order carries at least one return
                        // application; with a null or empty list the button area stays hidden.
                        holder.linear_btn.setVisibility(View.GONE);
                        if(orderProudctFilter.getRefundGoodsAppInfoList()!=null && orderProudctFilter.getRefundGoodsAppInfoList().size()>0){
                            refundGoods(orderdetail, holder, position);
                        }
                      
                    }else{
                        // An item state code other than normal, have_refund_money or
                        // have_refund_goods also hides the button bar.
                        holder.linear_btn.setVisibility(View.GONE);
                        
                    }
                }
                
            }
            
        }else if(product.getFlag().equals("flag_bottom_item")){
            
        }
        
        return convertView;
    }

    /**
     * Caches child views per row: header rows fill the label, name, sum and view_head fields,
     * product rows fill the product fields and buttons, and bottom rows leave all fields null.
     */
    private static class ViewHolder {

        TextView productName; // 名称
        TextView productSize; // 尺码
        TextView productColor; // 颜色
        TextView productAmount; // 价格
        TextView productCount; // 商品数量
        
      
        ImageView productImg; // 图片
        TextView tv_desigion_lbl;
        TextView tv_desigion_name;
        TextView tv_sum_product;
        TextView tv_product_sum_price;
        TextView tv_product_fee;
        TextView productDisAmount;//优惠金额
        TextView productPayAmount;//实付金额
        Button btnApplyGoods;//申请退货按钮
        Button btnApplyMoney;//申请退款按钮
        TextView tv_product_code;
        LinearLayout linear_btn;
        View view_spilt;
        View view_head;

    }
    @Override
    public int getViewTypeCount() {
        // One type for each of the three FLAG constants, header, content and bottom.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        int type = position;
        OrderDetailFilter product = getItem(position);
        if ("flag_bottom_item".equals(product.getFlag()))
            type = FLAG_BOTTOM_ITEM;
        else if ("flag_content_item".equals(product.getFlag()))
            type = FLAG_CONTENT_ITEM;
        else if ("flag_head_item".equals(product.getFlag()))
            type = FLAG_HEAD_ITEM;

        return type;
    }
    //退款
    private void refundMoney(OrderDetailInfo orderInfo, ViewHolder holder, final int position){
        for (RefundAppInfo refundAppInfo : orderProudctFilter.getRefundAppInfoList()) {
            if(refundAppInfo.getId().equals(orderInfo.getReapPid())){
                String returnStatus=OrderRetrurnGoodsMoneyFactory.getReturnMoneyCode(refundAppInfo.getStatus());
                
                // While a refund is pending, the money button shows the application's status name
                // and the goods button becomes a cancel-refund button with its own tag.
                if(returnStatus.equals("applayed_money")){//已申请退款
                    holder.linear_btn.setVisibility(View.VISIBLE);
                    holder.btnApplyMoney.setVisibility(View.VISIBLE);
                    holder.btnApplyGoods.setVisibility(View.VISIBLE);
                    
                    holder.btnApplyMoney.setText(refundAppInfo.getStatusName());
                    holder.btnApplyGoods.setText("取消退款");
                    holder.btnApplyMoney.setTag(new Object[]{position,OrderState.StateButonTag.APPLAYED.getValue()});
                    holder.btnApplyGoods.setTag(new Object[]{position,OrderState.StateButonTag.CANCELRETURNMONEY.getValue()});
                    
                }else if(returnStatus.equals("approve_money")){//同意退款
                    holder.linear_btn.setVisibility(View.VISIBLE);
                    holder.btnApplyMoney.setVisibility(View.VISIBLE);
                    holder.btnApplyGoods.setVisibility(View.GONE);
                    
                    holder.btnApplyMoney.setText(refundAppInfo.getStatusName());
                    holder.btnApplyMoney.setTag(new Object[]{position,OrderState.StateButonTag.APPROVED.getValue()});
                    
                }else if(returnStatus.equals("refuse_money") || returnStatus.equals("canceled_money")){//拒绝 退款;//取消退款
                    holder.linear_btn.setVisibility(View.VISIBLE);
                    holder.btnApplyMoney.setVisibility(View.VISIBLE);
                    holder.btnApplyGoods.setVisibility(View.GONE);
                    holder.btnApplyMoney.setText("申请退款");
                    holder.btnApplyMoney.setTag(new Object[]{position,OrderState.StateButonTag.APPLYREFUNDMONEY.getValue()});
                    
                }else if(returnStatus.equals("return_success_money")){//退款成功
                    holder.linear_btn.setVisibility(View.VISIBLE);
                    holder.btnApplyMoney.setVisibility(View.VISIBLE);
                    holder.btnApplyGoods.setVisibility(View.GONE);
                    holder.btnApplyMoney.setText(refundAppInfo.getStatusName());
                    holder.btnApplyMoney.setTag(new Object[]{position,OrderState.StateButonTag.REFUNDSUCESS.getValue()});
                    
                }
                // Only the first application with a matching id is used.
                break;
            }
        }
      
      // These listeners are attached after the loop, so they forward whatever tag each button
      // holds, including one left on a recycled view when no application matched.
      holder.btnApplyMoney.setOnClickListener(new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            
            if(setOnRetundOrderLisenter!=null){
                setOnRetundOrderLisenter.onClick((Object[])v.getTag());
            }
        }
    });
      holder.btnApplyGoods.setOnClickListener(new View.OnClickListener() {
          
          @Override
          public void onClick(View v) {
              if(setOnRetundOrderLisenter!=null){
                  setOnRetundOrderLisenter.onClick((Object[])v.getTag());
              }
          }
      });
    }
    //退货
    private void refundGoods(OrderDetailInfo orderInfo, ViewHolder holder, final int position){
        for (RefundGoodsAppInfo refundGoodInfo : orderProudctFilter.getRefundGoodsAppInfoList()) {
            if(refundGoodInfo.getId().equals(orderInfo.getReapPid())){
                
                
                String returnStatus=OrderRetrurnGoodsMoneyFactory.getReturnGooodsCode(refundGoodInfo.getState());
                // While a return is pending, the goods button offers to cancel it and the money
                // button shows the status name with a detail tag.
                if(returnStatus.equals("applyed_goods")){//已申请退货
                    holder.linear_btn.setVisibility(View.VISIBLE);
                    holder.btnApplyMoney.setVisibility(View.VISIBLE);
                    holder.btnApplyGoods.setVisibility(View.VISIBLE);
                    holder.btnApplyGoods.setText("取消退货");
                    holder.btnApplyMoney.setText(refundGoodInfo.getStateName());
                    holder.btnApplyGoods.setTag(new Object[]{position,OrderState.StateButonTag.CANCELRETURNGOODS.getValue()});
                    holder.btnApplyMoney.setTag(new Object[]{position,OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue()});
                    
                    holder.btnApplyGoods.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            if(setOnRetundOrderLisenter!=null){
                                setOnRetundOrderLisenter.onClick((Object[])v.getTag());
                            }
                        }
                    });
                    holder.btnApplyMoney.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            if(setOnRetundOrderLisenter!=null){
                                setOnRetundOrderLisenter.onClick((Object[])v.getTag());
                            }
                        }
                    });
                }else if(returnStatus.equals("approve_goods")){//同意退货
                    holder.linear_btn.setVisibility(View.VISIBLE);
                    holder.btnApplyMoney.setVisibility(View.VISIBLE);
                    holder.btnApplyGoods.setVisibility(View.GONE);
                    holder.btnApplyMoney.setText(refundGoodInfo.getStateName());
                    
                    holder.btnApplyMoney.setTag(new Object[]{position,OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue()});
                    holder.btnApplyMoney.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            if(setOnRetundOrderLisenter!=null){
                                setOnRetundOrderLisenter.onClick((Object[])v.getTag());
                            }
                        }
                    });
                    
                }else if(returnStatus.equals("returned_goods")){//退货中\已申请退货
                    holder.linear_btn.setVisibility(View.VISIBLE);
                    holder.btnApplyMoney.setVisibility(View.GONE);
                    holder.btnApplyGoods.setVisibility(View.VISIBLE);
                    
                    holder.btnApplyGoods.setText(refundGoodInfo.getStateName());
                    holder.btnApplyGoods.setTag(new Object[]{position,OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue()});
                    holder.btnApplyGoods.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            setOnRetundOrderLisenter.onClick((Object[])v.getTag());
                        }
                    });
                    
                }else if(returnStatus.equals("received_goods")){//已收到退货
                    holder.linear_btn.setVisibility(View.VISIBLE);
                    holder.btnApplyMoney.setVisibility(View.GONE);
                    holder.btnApplyGoods.setVisibility(View.VISIBLE);
                    
                    holder.btnApplyGoods.setText(refundGoodInfo.getStateName());
                    holder.btnApplyGoods.setTag(new Object[]{position,OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue()});
                    holder.btnApplyGoods.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            setOnRetundOrderLisenter.onClick((Object[])v.getTag());
                        }
                    });
                    
                }else if(returnStatus.equals("storage_goods")){//仓库存储
                    holder.linear_btn.setVisibility(View.VISIBLE);
                    holder.btnApplyMoney.setVisibility(View.GONE);
                    holder.btnApplyGoods.setVisibility(View.VISIBLE);
                    
                    holder.btnApplyGoods.setText(refundGoodInfo.getStateName());
                    holder.btnApplyGoods.setTag(new Object[]{position,OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue()});
                    holder.btnApplyGoods.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            setOnRetundOrderLisenter.onClick((Object[])v.getTag());
                        }
                    });
                    
                    
                }else if(returnStatus.equals("sendback_goods")){//返回物流
                    holder.linear_btn.setVisibility(View.VISIBLE);
                    holder.btnApplyMoney.setVisibility(View.GONE);
                    holder.btnApplyGoods.setVisibility(View.VISIBLE);
                    
                    holder.btnApplyGoods.setText(refundGoodInfo.getStateName());
                    holder.btnApplyGoods.setTag(new Object[]{position,OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue()});
                    holder.btnApplyGoods.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            setOnRetundOrderLisenter.onClick((Object[])v.getTag());
                        }
                    });
                    
                    
                }else if(returnStatus.equals("return_success_money")){//退货成功
                    holder.linear_btn.setVisibility(View.VISIBLE);
                    holder.btnApplyMoney.setVisibility(View.GONE);
                    holder.btnApplyGoods.setVisibility(View.VISIBLE);
                    
                    holder.btnApplyGoods.setText(refundGoodInfo.getStateName());
                    holder.btnApplyGoods.setTag(new Object[]{position,OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue()});
                    holder.btnApplyGoods.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            setOnRetundOrderLisenter.onClick((Object[])v.getTag());
                        }
                    });
                    
                    
                }else if(returnStatus.equals("refuse_goods")){//退货失败
                    holder.linear_btn.setVisibility(View.VISIBLE);
                    holder.btnApplyMoney.setVisibility(View.GONE);
                    holder.btnApplyGoods.setVisibility(View.VISIBLE);
                    
                    holder.btnApplyGoods.setText(refundGoodInfo.getStateName());
                    holder.btnApplyGoods.setTag(new Object[]{position,OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue()});
                    holder.btnApplyGoods.setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            setOnRetundOrderLisenter.onClick((Object[])v.getTag());
                        }
                    });
                    
                    
                }
                // Only the first return application whose id matches is used.
                break;
            }
        }
      
    }

}
