/*
 * Shows a list of orders, one row per order, with its number, status, fee, item count, total and a
 * nested list of its products. getView binds each row. loadProductLayout puts the first two
 * products in linear_product and the rest in linear_more_product, which stays hidden until
 * linear_more is tapped. The positions the user expanded are kept in list, so a recycled row keeps
 * that state. forOrderStatusShowBtn picks the buttons from the order status and tags each one with
 * {position, action tag}; onClick passes that pair to the registered OnOrderClick. The add, remove
 * and clear methods never call notifyDataSetChanged, so the caller must call it after changing the
 * data.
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
import com.talnetra.www.extension.mb2c.model.PaymentFilterList;

import java.util.ArrayList;
import java.util.List;

public class CollocationsOrderSumAdapter extends BaseAdapter implements
		View.OnClickListener {

	/**
	 * Orders in display order; the row position is the index into this list. The add, remove and
	 * clear methods lock on this list.
	 */
	private List<OrderFilter> mData = new ArrayList<OrderFilter>();
	private LayoutInflater inflater;
	private Context mContext;
	/**
	 * Receives (position, action tag) from the buttons; while it is null, button clicks are
	 * ignored.
	 */
	private OnOrderClick setOnOrderClick ;
	/**
	 * Row positions whose extra products were expanded; loadProductLayout reads it so a reused row
	 * view shows the right expanded state.
	 */
	private List<Integer> list;

	public CollocationsOrderSumAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		list = new ArrayList<Integer>();
	}

	public void setOnOrderClick(OnOrderClick clickEvent) {
		this.setOnOrderClick = clickEvent;
	}

	/**
	 * Appends in order without checking, so an order added twice appears twice.
	 */
	public void addOrderFilterObject(List<OrderFilter> sourList) {
		synchronized (mData) {
			this.mData.addAll(sourList);
		}
	}

	/**
	 * removeAll drops every element equal to any element in sourList, so it depends on
	 * OrderFilter.equals.
	 */
	public void clearCurrentListObject(List<OrderFilter> sourList) {
		synchronized (mData) {
			this.mData.removeAll(sourList);
		}
	}

	@Override
	public int getCount() {
		return this.mData.size();
	}

	@Override
	public OrderFilter getItem(int position) {
		return this.mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void clear() {
		synchronized (mData) {
			mData.clear();
		}
	}

	@Override
	public void onClick(View v) {
		// The tag is the Object[]{position, action tag} set in forOrderStatusShowBtn; only buttons
		// given that tag send clicks here.
		Object[] tags = (Object[]) v.getTag();
		int btnPostion = (Integer) tags[0];
		String btnTag = (String) tags[1];
		if (setOnOrderClick != null) {
			setOnOrderClick.onClick(btnPostion, btnTag);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		OrderFilter orderFilter = getItem(position);
		// A new row is inflated and its child views are cached in a ViewHolder stored as the row's
		// tag; a recycled row reuses that holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.mb2c_fragment_order_all_item, null);
			viewHolder.txtOrderNumber = (TextView) convertView
					.findViewById(R.id.tv_order_number);
			viewHolder.txtOrderState = (TextView) convertView
					.findViewById(R.id.tv_order_state);
			viewHolder.tv_product_sum_qty = (TextView) convertView
					.findViewById(R.id.tv_product_sum_qty);
			viewHolder.tv_product_all_prices = (TextView) convertView
					.findViewById(R.id.tv_product_all_prices);
			viewHolder.tv_product_fee = (TextView) convertView
					.findViewById(R.id.tv_product_fee);
			viewHolder.tv_pay = (TextView) convertView
					.findViewById(R.id.tv_pay);
			viewHolder.btnLeft = (Button) convertView
					.findViewById(R.id.btnLeft);
			viewHolder.btnRight = (Button) convertView
					.findViewById(R.id.btnRight);
			viewHolder.linear_more = (RelativeLayout) convertView.findViewById(R.id.linear_more);
			viewHolder.linear_product = (LinearLayout) convertView.findViewById(R.id.linear_product);
			viewHolder.linear_more_product = (LinearLayout) convertView.findViewById(R.id.linear_more_product);
			viewHolder.linearbuttom = (LinearLayout) convertView
					.findViewById(R.id.linearbuttom);
			viewHolder.buttom_spilt = convertView
					.findViewById(R.id.buttom_spilt);
			viewHolder.tv_mb2c_expand_more = (TextView) convertView.findViewById(R.id.tv_mb2c_expand_more);
			
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 计算实付
		double payAmount = 0d;
		// The first payment entry must exist. Status "0" gives the payable label and any other
		// status the paid label; both show the order total.
		if(orderFilter.getPaymentFilterLists().get(0).getStatus().equals("0"))
		{
			viewHolder.tv_pay.setText("应付:");
			payAmount = orderFilter.getOrderTotalPrice();//订单金额;
		}else {
			viewHolder.tv_pay.setText("实付:");
			payAmount = orderFilter.getOrderTotalPrice();
		}
		
		viewHolder.txtOrderState.setText(orderFilter.getStatusName());
		viewHolder.txtOrderNumber.setText(orderFilter.getOrderNo());
		viewHolder.tv_product_fee.setText(String.format("￥%s",Utils.decimalFormat(orderFilter.getOrderFee())));
		viewHolder.tv_product_sum_qty.setText(String.format("共%s件商品", orderFilter.getOrderQty()));
		viewHolder.tv_product_all_prices.setText(String.format("￥%s",Utils.decimalFormat(payAmount)));//订单总金额
		
		
		// A fresh listener is set on each bind. It reads the container and position that
		// loadProductLayout stored as tags, so with no container tag a tap does nothing.
		viewHolder.linear_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LinearLayout liLayout = (LinearLayout) v.getTag(R.id.more_item_data);
				if (liLayout != null) {
					liLayout.setVisibility(View.VISIBLE);
					v.setVisibility(View.GONE);
					// Recording the position makes later binds of this row show the extra products
					// straight away and hide the expand control.
					list.add((Integer)v.getTag(R.id.more_position));
				}
			}
		});
		
		try {
			// Product rows and buttons are built only when the order has details.
			if (orderFilter.getOrderDetailList().size() > 0)
			{
				List<OrderDetailFilter> productDetail = orderFilter.getOrderDetailList();
			    loadProductLayout(productDetail,viewHolder,position);
			    forOrderStatusShowBtn(viewHolder,orderFilter,position);
			} else {
				setBtnVisible(viewHolder);// 没有商品详情
			}
		} catch (Exception e) {
		}
		return convertView;
	}

	private void setBtnVisible(ViewHolder viewHolder)
	{
		
	}

    /**
     * Example: 5 products at unexpanded position 3 show "显示其余3件". Products 0–1 go into
     * linear_product and products 2–4 into the hidden linear_more_product. After the tap,
     * linear_more is GONE and linear_more_product is VISIBLE.
     */
    private void loadProductLayout(List<OrderDetailFilter> productDetail,ViewHolder viewHolder,int postion) {
    	// 根据商品数量显示不同样式
    	int count = 0;
    	// A recycled row still holds the previous order's product views, so both containers are
    	// emptied before new ones are added.
    	viewHolder.linear_product.removeAllViews();
    	viewHolder.linear_more_product.removeAllViews();
    	// The position tag is set on every bind, so the expand listener always records the row now
    	// shown.
    	viewHolder.linear_more.setTag(R.id.more_position, postion);
		if (productDetail.size() > 2 && !list.contains(postion)) {
			viewHolder.linear_more.setVisibility(View.VISIBLE);
			viewHolder.tv_mb2c_expand_more.setText(String.format("显示其余%s件", productDetail.size()-2));
			viewHolder.linear_more.setTag(R.id.more_item_data, viewHolder.linear_more_product);
		} else {
			viewHolder.linear_more.setVisibility(View.GONE);
		}
		
		if (list.contains(postion)) {
			viewHolder.linear_more_product.setVisibility(View.VISIBLE);
		} else {
			viewHolder.linear_more_product.setVisibility(View.GONE);
		}
		
		for (OrderDetailFilter orderDetailFilter : productDetail) {
			// Product views are not recycled; each bind inflates one view per product.
			View convertView = inflater.inflate(R.layout.mb2c_orderproduct_item, null);
			ImageView productImg = (ImageView) convertView.findViewById(R.id.commodityImg);
			TextView productName = (TextView) convertView.findViewById(R.id.productName);
			TextView productCount = (TextView) convertView.findViewById(R.id.productCount);
			TextView productColor = (TextView) convertView.findViewById(R.id.productColorCode);
			TextView productSize = (TextView) convertView.findViewById(R.id.productSizeValue);
			TextView productAmount = (TextView) convertView.findViewById(R.id.productPrice);
			TextView tv_product_code = (TextView) convertView.findViewById(R.id.tv_product_code);
			View view_spilt = convertView.findViewById(R.id.view_spilt);
			
			productName.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getProdName());
			productCount.setText(String.format("×%s", orderDetailFilter.getOrderDetailInfo().getOrderQty()));
			productColor.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getColorName());
			productSize.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getSpecName());
			tv_product_code.setText(orderDetailFilter.getOrderProductCls().getProductInfo().getProdClsNum());
			productAmount.setText(String.format("￥%s",Utils.decimalFormat(orderDetailFilter.getOrderDetailInfo().getActPrice())));
			UILHelper.loadImageUrl(orderDetailFilter.getOrderProductCls().getProductInfo().getColorFilePath(), productImg, R.drawable.default100);
			// Products at index 2 and above go into the collapsible container.
			if (count >= 2) {
				viewHolder.linear_more_product.addView(convertView);
			} else {
				viewHolder.linear_product.addView(convertView);
			}
			// The separator is hidden only on the first product, so dividers appear between
			// products, not above the first one.
			if (count == 0) {
				view_spilt.setVisibility(View.GONE);
			} else {
				view_spilt.setVisibility(View.VISIBLE);
			}
			count++;
		}
	}

	/**
	 * 按订单状态显示按钮
	 */
	private void forOrderStatusShowBtn(ViewHolder viewHolder, OrderFilter orderFilter, int position)
	{
		// Status codes are compared as ints parsed from the OrderState string values. Unpaid
		// orders get cancel (left) and pay (right).
		if (orderFilter.getStatus() == Integer
				.parseInt(OrderState.StateValue.UNPAY.getValue())) { // 待支付
			viewHolder.btnLeft.setVisibility(View.VISIBLE);
			viewHolder.btnRight.setVisibility(View.VISIBLE);
			viewHolder.linearbuttom.setVisibility(View.VISIBLE);
			viewHolder.buttom_spilt.setVisibility(View.VISIBLE);
			viewHolder.btnRight
					.setText(OrderState.StateText.GOPAYMENT.getValue());
			viewHolder.btnLeft
					.setText(OrderState.StateText.CANCELORDERTEXT.getValue());
			viewHolder.btnRight.setTag(new Object[] { position,
					OrderState.StateButonTag.PAYMENT.getValue() });
			viewHolder.btnLeft.setTag(new Object[] { position,
					OrderState.StateButonTag.CANCELORDER.getValue() });
			// Both buttons send clicks to this adapter's onClick, which reads their tags.
			viewHolder.btnRight.setOnClickListener(this);
			viewHolder.btnLeft.setOnClickListener(this); // 设置两个按钮监听
		} else if (orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.CONFIRMED.getValue())
				|| orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.AUDITED.getValue()) // 待审核
				|| orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.ASSIGNED.getValue()) // 待配货
				|| orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.PICKING.getValue())) { // 待发货
			// Confirmed, audited, assigned and picking orders get only the right button, tagged as
			// contact customer; the bottom bar and its separator are hidden.
			viewHolder.btnLeft.setVisibility(View.GONE);
			viewHolder.btnRight.setVisibility(View.VISIBLE);
			viewHolder.linearbuttom.setVisibility(View.GONE);
			viewHolder.buttom_spilt.setVisibility(View.GONE);
			viewHolder.btnRight
					.setText(OrderState.StateText.CONTACTCUSTOMERTEXT.getValue());
			viewHolder.btnRight.setTag(new Object[] { position,
					OrderState.StateButonTag.CONTACTCUSTOMER.getValue() });
			viewHolder.btnRight.setOnClickListener(this);

		} else if (orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.SENDING.getValue())) { // 待收货
			// Orders being shipped get view logistics (left) and confirm receipt (right).
			viewHolder.btnLeft.setVisibility(View.VISIBLE);
			viewHolder.btnRight.setVisibility(View.VISIBLE);
			viewHolder.linearbuttom.setVisibility(View.VISIBLE);
			viewHolder.buttom_spilt.setVisibility(View.VISIBLE);
			viewHolder.btnRight
					.setText(OrderState.StateText.CONFIRMRECEIVERTEXT.getValue());
			viewHolder.btnLeft
					.setText(OrderState.StateText.LOOKLOGICSTICSTEXT.getValue());
			viewHolder.btnRight.setTag(new Object[] { position,
					OrderState.StateButonTag.CONFIRMRECEIVER.getValue() });
			viewHolder.btnLeft.setTag(new Object[] { position,
					OrderState.StateButonTag.LOOKLOGISTICS.getValue() });
			viewHolder.btnRight.setOnClickListener(this);
			viewHolder.btnLeft.setOnClickListener(this);

		} else if (orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.RECEIVERED.getValue())
				||orderFilter.getStatus() == Integer.parseInt(OrderState.StateValue.FINISH.getValue())) { // 已收货状态
			// Once every product has been reviewed, the right button reads as view reviews instead
			// of write a review.
			boolean isAllAppraise = OrderFactory.isAppraiseAll(orderFilter);//true(全部评论完成)
			if (!isAllAppraise) {
				viewHolder.btnRight
						.setText(OrderState.StateText.APPARISEORDERTEXT.getValue());
			} else {
				viewHolder.btnRight
						.setText(OrderState.StateText.LOOKAPPRAISETEXT.getValue());
			}
			viewHolder.btnLeft.setVisibility(View.VISIBLE);
			viewHolder.btnRight.setVisibility(View.VISIBLE);
			viewHolder.linearbuttom.setVisibility(View.VISIBLE);
			viewHolder.buttom_spilt.setVisibility(View.VISIBLE);
			viewHolder.btnLeft
					.setText(OrderState.StateText.LOOKLOGICSTICSTEXT.getValue());
			viewHolder.btnLeft.setTag(new Object[] { position,
					OrderState.StateButonTag.LOOKLOGISTICS.getValue() });
			// The right button has the appraise tag whether it shows write a review or view
			// reviews, so the listener cannot tell the two apart from the tag.
			viewHolder.btnRight.setTag(new Object[] { position,
					OrderState.StateButonTag.APPARISEORDER.getValue() });
			viewHolder.btnRight.setOnClickListener(this);
			viewHolder.btnLeft.setOnClickListener(this);
			
		} else {
			// Any other status hides both buttons and the bottom bar.
			viewHolder.linearbuttom.setVisibility(View.GONE);
			viewHolder.buttom_spilt.setVisibility(View.GONE);
			viewHolder.btnLeft.setVisibility(View.GONE);
			viewHolder.btnRight.setVisibility(View.GONE);
		}
	}

	/**
	 * Caches the child views of one order row, so findViewById runs only when the row is first
	 * inflated.
	 */
	private static class ViewHolder {
		TextView txtOrderNumber;
		TextView txtOrderState; //订单状态
		TextView tv_product_sum_qty; // 共xx件商品
		TextView tv_product_all_prices; // 应付金额/实付金额
		TextView tv_product_fee; // 订单金额
		TextView tv_mb2c_expand_more;
		TextView tv_pay;
		Button btnLeft;
		Button btnRight;
		LinearLayout linear_btn; // 所有按钮Layout
		LinearLayout linear_product;
		RelativeLayout linear_more;
		LinearLayout linear_more_product;
		LinearLayout linearbuttom;// 按钮
		View buttom_spilt;// 按钮线条分隔
	}

	/**
	 * The action tag is a value from OrderState.StateButonTag, and postion is the row index in the
	 * adapter data.
	 */
	public interface OnOrderClick {
		public void onClick(int postion, String tag); // 订单按钮点击
	}
}
