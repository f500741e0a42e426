/*
 * Renders one order row in an order list. deliver casts the incoming object to OrderFilterVo,
 * fills the header, price and package fields, and starts a countdown for unpaid orders. It then
 * builds the product rows and the action buttons that depend on the order status. The row does not
 * act on button clicks itself: onClick turns each button's tag into a Message and posts it to the
 * Handler given through bindHandler, so the owner decides what happens. Callers should set the
 * item position and the handler before deliver, because both are captured while binding.
 */
package com.talnetra.app.view.item.order;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.order.OrderAction;
import com.talnetra.app.order.OrderActionText;
import com.talnetra.app.order.OrderStatus;
import com.talnetra.app.order.OrderUtils;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.ui.ShowTimeTextView;
import com.talnetra.app.vo.order.OrderDetailFilterVo;
import com.talnetra.app.vo.order.OrderFilterVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 订单列表项
 *
 */
public class OrderListItemView extends LinearLayout implements View.OnClickListener, ResponseSink {

	/**
	 * The order currently shown; deliver sets it, and ExpandToggleListener and bindProductList
	 * read its isExspand flag.
	 */
	protected OrderFilterVo orderVo;
	protected TextView statusText;
	protected TextView packageCountText;
	protected TextView orderNoText;
	protected TextView productCountText;
	protected TextView totalPriceText;
	protected TextView feeText;
	protected Button mainButton;
	protected Button secondaryButton;
	protected Button spareButton;
	protected Button logisticsButton;
	protected LinearLayout firstItemsLayout;
	protected LinearLayout extraItemsLayout;
	protected LayoutInflater inflater;
	protected ImageView expandIcon;
	protected RelativeLayout expandLayout;
	protected RelativeLayout footerLayout;
	protected LinearLayout actionLayout;
	protected TextView expandText;
	protected View dividerView;
	/**
	 * Receives the action messages from onClick and is handed to the countdown view; it stays null
	 * until bindHandler runs, and clicks then post nothing.
	 */
	protected Handler handler;
	protected TextView extraText;
	protected ShowTimeTextView countdownView;
	/**
	 * List position written into every button tag; it must be set through setItemPosition before
	 * deliver, because the tags are built during binding.
	 */
	protected int itemPosition;
	protected Button extraButton;
	protected RelativeLayout bottomLayout;

	public OrderListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflates the row layout into this view itself, so the findViewById calls in initViews
		// resolve against it.
		View.inflate(getContext(), R.layout.viewgroup_orderlist_orderitem, this);
		inflater = LayoutInflater.from(context);
		initViews();
	}

	public void initViews() {
		orderNoText = (TextView) findViewById(R.id.order_no);
		statusText = (TextView) findViewById(R.id.order_status);
		productCountText = (TextView) findViewById(R.id.product_count);
		packageCountText = (TextView) findViewById(R.id.package_count);
		totalPriceText = (TextView) findViewById(R.id.order_total_price);
		feeText = (TextView) findViewById(R.id.order_fee);
		extraText = (TextView) findViewById(R.id.order_extra_fee);
		countdownView = (ShowTimeTextView) findViewById(R.id.order_countdown);

		secondaryButton = (Button) findViewById(R.id.order_secondary_button);
		mainButton = (Button) findViewById(R.id.order_main_button);
		logisticsButton = (Button) findViewById(R.id.order_logistics_button);

		expandLayout = (RelativeLayout) findViewById(R.id.expand_layout);
		footerLayout = (RelativeLayout) findViewById(R.id.footer_layout);
		firstItemsLayout = (LinearLayout) findViewById(R.id.first_order_detail_layout);
		extraItemsLayout = (LinearLayout) findViewById(R.id.extra_order_detail_layout);
		actionLayout = (LinearLayout) findViewById(R.id.order_action_button_layout);
		dividerView = findViewById(R.id.orderlist_item_footer_divider);

		expandText = (TextView) findViewById(R.id.toggle_expand_text);
		expandIcon = (ImageView) findViewById(R.id.toggle_expand_icon);
	}

	@Override
	public void bindHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void deliver(Object vo) {
		// Unchecked cast: any argument that is not an OrderFilterVo throws ClassCastException
		// here, before any view is touched.
		this.orderVo = (OrderFilterVo)vo;

		// 价格
		double orderTotalPrice = orderVo.getOrderTotalPrice();

		// 状态
		statusText.setText(orderVo.getStatusName());

		// 订单号
		orderNoText.setText(orderVo.getOrderNo());

		// 运费
		feeText.setText(String.format("￥%s", UUtil.formatPrice(String.valueOf(orderVo.getOrderFee()))));

		// 商品数
		productCountText.setText(String.format("共%s件商品", OrderUtils.getTotalQty(orderVo)));

		// 总共
		totalPriceText.setText(String.format("￥%s", UUtil.formatPrice(String.valueOf(orderTotalPrice))));
		
		// OrderStatus holds its codes as strings, so each is parsed before it is compared with the
		// integer status.
		boolean isUnpay = orderVo.getStatus() == Integer.parseInt(OrderStatus.UNPAY.getCode());
		// The package count shows only when the status code is SENDING or higher, the order is not
		// CLOSED, and delivery_num is non-empty and not "0". Example: status SENDING with
		// delivery_num "2" shows 2个包裹.
		boolean isShowPackage = orderVo.getStatus() >= Integer.parseInt(OrderStatus.SENDING.getCode()) ?
				!UUtil.isEmptyOrNull(orderVo.delivery_num) && !"0".equals(orderVo.delivery_num) 
				&& orderVo.getStatus() != Integer.parseInt(OrderStatus.CLOSED.getCode())
				: false;
		
		packageCountText.setVisibility(isShowPackage ? View.VISIBLE : View.GONE);
		packageCountText.setText(String.format("%s个包裹", orderVo.delivery_num));
				
		// Setting visibility on every bind keeps the timer of an earlier unpaid order off screen
		// when this order has another status.
		countdownView.setVisibility(isUnpay ? View.VISIBLE : View.GONE);
		
		if ( isUnpay ) {
			// The order, start time and handler are all given to the countdown before start, so it
			// begins with this order's data; the handler is whatever bindHandler stored before
			// this call.
			countdownView.setOrderFilter(orderVo);
			countdownView.setOrderTime(orderVo.getCreateDate());
			countdownView.setHandler(handler);
			countdownView.start();
		}

		// 更多商品操作
		expandLayout.setOnClickListener(new ExpandToggleListener(this));

		// With an empty detail list neither step runs, so the product containers and buttons keep
		// what an earlier bind left. An exception from either step is swallowed, and the header
		// fields set above stay filled.
		try {
			if ( orderVo.getOrderDetailList().size() > 0 ) {
				bindProductList(orderVo.getOrderDetailList(), itemPosition);
				bindActionButtons(orderVo, itemPosition);
			}
		} catch ( Exception ignore ) {
		}
	}

	/**
	 * 显示商品列表
	 */
	private void bindProductList(List<OrderDetailFilterVo> detailList, int pos) {

		// Both containers are emptied first because deliver may run again on this view; without
		// this, product rows would pile up across binds.
		firstItemsLayout.removeAllViews();
		extraItemsLayout.removeAllViews();

		// Two or fewer details all fit in firstItemsLayout, so the toggle is hidden. With more,
		// the extra container, label and icon follow isExspand; for example, five details while
		// collapsed show 显示其余3款 with the expand icon.
		if ( detailList.size() <= 2 ) {
			expandLayout.setVisibility(View.GONE);
		} else {
			expandLayout.setVisibility(View.VISIBLE);
			extraItemsLayout.setVisibility(orderVo.isExspand ? View.VISIBLE : View.GONE);
			expandText.setText(orderVo.isExspand ? "收起" : String.format("显示其余%s款", detailList.size() - 2));
			expandIcon.setImageResource(orderVo.isExspand ? R.drawable.icon_orderlist_detail_collapse : R.drawable.icon_orderlist_detail_expand);
		}

		// Running index that decides which container a row goes to and whether its divider shows.
		int i = 0;
		for (OrderDetailFilterVo detail:detailList) {
			View view = inflater.inflate(R.layout.viewgroup_orderlist_orderdetailitem, null);
			ImageView productImage = (ImageView) view.findViewById(R.id.product_image);
			ImageView activityIcon = (ImageView) view.findViewById(R.id.activity_icon);
			TextView productTitle = (TextView) view.findViewById(R.id.product_title);
			TextView productCount = (TextView) view.findViewById(R.id.detail_product_count);
			TextView productColor = (TextView) view.findViewById(R.id.product_color);
			TextView productSize = (TextView) view.findViewById(R.id.product_size);
			TextView productPrice = (TextView) view.findViewById(R.id.product_price);
			TextView brandName = (TextView) view.findViewById(R.id.brand_name);
			View divider = view.findViewById(R.id.divider);
			
			// is_gift is a string; Boolean.parseBoolean gives true only for "true" in any letter
			// case, and an empty or null value counts as not a gift.
			boolean isGift = (UUtil.isEmptyOrNull(detail.getOrderProductCls().getProductInfo().is_gift)) ? false : Boolean.parseBoolean(detail.getOrderProductCls().getProductInfo().is_gift);

			// 隐藏颜色尺码
			productColor.setVisibility(isGift ? View.GONE : View.VISIBLE);
			productSize.setVisibility(isGift ? View.GONE : View.VISIBLE);

			// A gift shows quantity 1 whatever the detail's order quantity is, and the price below
			// is formatted from "0" instead of the sale price.
			int qty = isGift ? 1 : detail.getOrderDetailInfo().getOrderQty();

			productTitle.setText(detail.getOrderProductCls().getProductInfo().getProdName());
			productCount.setText(String.format("×%s", qty));
			productColor.setText(UUtil.formatColorOrSize(detail.getOrderProductCls().getProductInfo().getColorName(), true));
			productSize.setText(UUtil.formatColorOrSize(detail.getOrderProductCls().getProductInfo().getSpecName(), false));
			productPrice.setText(String.format("￥%s", UUtil.formatPrice(isGift ? "0" : String.valueOf(detail.getOrderProductCls().getProductInfo().getSalePrice()))));

			String brand = detail.getOrderProductCls().getProductInfo().getBrand_name();
			// Visibility is decided from the brand before the gift prefix is added, so a gift with
			// no brand keeps the brand view hidden.
			brandName.setVisibility(UUtil.isEmptyOrNull(brand) ? View.GONE : View.VISIBLE);

			if(isGift){
				brand = "[赠品]" + brand;
			}
			
			// The marker is searched for in the final text, so it is coloured red whether it came
			// from the gift prefix or was already in the brand. The span covers exactly the
			// marker's characters, and a null brand skips the search.
			int index = brand == null ? -1 : brand.indexOf("[赠品]");
			if (index != -1) {
				int endIndex = index + "[赠品]".length();
				
				SpannableStringBuilder spannable = new SpannableStringBuilder(brand);
				spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), index, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				brandName.setText(spannable);
			} else {
				brandName.setText(brand);
			}

			// Example with five details: indexes 0 and 1 go to firstItemsLayout, and 2 to 4 go to
			// extraItemsLayout.
			if ( i >= 2 ) {
				extraItemsLayout.addView(view);
			} else {
				firstItemsLayout.addView(view);
			}
			
			// Only the very first row hides its divider; index 2, the first row in the extra
			// container, still shows one.
			if ( i == 0 ) {
				divider.setVisibility(View.GONE);
			} else {
				divider.setVisibility(View.VISIBLE);
			}

			++i;

			// Requests a 120 by 120 thumbnail of the colour image and hands it to ImageLoader,
			// which loads it asynchronously into the row.
			String imageUrl = UUtil.getSoaThumbUrl(detail.getOrderProductCls().getProductInfo().getColorFilePath(), 120, 120);
			ImageLoader.getInstance().displayImage(imageUrl, productImage, AppConfig.sampleImageOptions);
			if ( !UUtil.isEmptyOrNull(detail.getOrderProductCls().getProductInfo().getActivity_icon()) ){
				activityIcon.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(detail.getOrderProductCls().getProductInfo().getActivity_icon(), activityIcon, AppConfig.sampleImageOptions);
			}else{
				activityIcon.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * 显示订单操作按钮
	 */
	private void bindActionButtons(OrderFilterVo orderVo, int pos) {
		// Each branch sets the visibility of the buttons it uses and gives each one a tag of
		// {position, OrderAction code} for onClick. Wherever the secondary button is shown, its
		// margin is set explicitly, because its LayoutParams object keeps the values from the
		// previous bind.
		if ( orderVo.getStatus() == Integer.parseInt(OrderStatus.UNPAY.getCode()) ) {
			((LinearLayout.LayoutParams)secondaryButton.getLayoutParams()).setMargins(0, 0, 0, 0);
			
			// Unpaid: pay is the main action, cancel is the secondary action, and logistics is
			// hidden.
			secondaryButton.setVisibility(VISIBLE);
			mainButton.setVisibility(VISIBLE);
			logisticsButton.setVisibility(GONE);
			actionLayout.setVisibility(VISIBLE);
			dividerView.setVisibility(View.GONE);
			
			mainButton.setText(OrderActionText.GOPAYMENT.getLabel());
			secondaryButton.setText(OrderActionText.CANCELORDERTEXT.getLabel());
			
			mainButton.setTag(new Object[]{pos, OrderAction.PAYMENT.getCode()});
			secondaryButton.setTag(new Object[]{pos, OrderAction.CANCELORDER.getCode()});
			
			mainButton.setOnClickListener(this);
			secondaryButton.setOnClickListener(this);
		} else if ( orderVo.getStatus() == Integer.parseInt(OrderStatus.CONFIRMED.getCode()) ||
				orderVo.getStatus() == Integer.parseInt(OrderStatus.AUDITED.getCode()) ||
				orderVo.getStatus() == Integer.parseInt(OrderStatus.ASSIGNED.getCode()) ||
				orderVo.getStatus() == Integer.parseInt(OrderStatus.PICKING.getCode())
				) {
			// 联系客服
			secondaryButton.setVisibility(GONE);
			// For these four statuses only a contact-customer main button is configured; the
			// secondary button is hidden and the action layout is set to GONE.
			mainButton.setVisibility(VISIBLE);
			actionLayout.setVisibility(GONE);
			dividerView.setVisibility(View.GONE);
			
			mainButton.setText(OrderActionText.CONTACTCUSTOMERTEXT.getLabel());
			
			mainButton.setTag(new Object[]{pos, OrderAction.CONTACTCUSTOMER.getCode()});
			mainButton.setOnClickListener(this);
		} else if ( orderVo.getStatus() == Integer.parseInt(OrderStatus.SENDING.getCode()) ) {
			// 确认收货，查看物流
			((LinearLayout.LayoutParams)secondaryButton.getLayoutParams()).setMargins(0, 0, 10, 0);
			
			// SENDING: confirm receipt is the main action and view logistics goes on the secondary
			// button, with a 10 px right margin between the two.
			secondaryButton.setVisibility(VISIBLE);
			mainButton.setVisibility(VISIBLE);
			logisticsButton.setVisibility(GONE);
			actionLayout.setVisibility(VISIBLE);
			dividerView.setVisibility(View.GONE);
			
			mainButton.setText(OrderActionText.CONFIRMRECEIVERTEXT.getLabel());
			secondaryButton.setText(OrderActionText.LOOKLOGICSTICSTEXT.getLabel());
			
			mainButton.setTag(new Object[]{pos, OrderAction.CONFIRMRECEIVER.getCode()});
			secondaryButton.setTag(new Object[]{pos, OrderAction.LOOKLOGISTICS.getCode()});
			
			mainButton.setOnClickListener(this);
			secondaryButton.setOnClickListener(this);
		} else if ( orderVo.getStatus() == Integer.parseInt(OrderStatus.RECEIVERED.getCode()) || 
				orderVo.getStatus() == Integer.parseInt(OrderStatus.FINISH.getCode())){
			// 删除订单、评价晒图
			if(!OrderUtils.isAppraised(orderVo)){
				// The label depends on OrderUtils.isAppraised, while the main button's tag is
				// APPARISEORDER in both cases.
				mainButton.setText(OrderActionText.APPARISEORDERTEXT.getLabel());
			}else{
				mainButton.setText(OrderActionText.LOOKAPPRAISETEXT.getLabel());
			}
			((LinearLayout.LayoutParams)secondaryButton.getLayoutParams()).setMargins(0, 0, 0, 0);
			secondaryButton.setVisibility(VISIBLE);
			mainButton.setVisibility(VISIBLE);
			// This is the only branch that makes the separate logistics button visible.
			logisticsButton.setVisibility(VISIBLE);
			actionLayout.setVisibility(VISIBLE);
			dividerView.setVisibility(View.GONE);
			
			secondaryButton.setText(OrderActionText.DELETEORDERTEXT.getLabel());
			logisticsButton.setText(OrderActionText.LOOKLOGICSTICSTEXT.getLabel());
			
			secondaryButton.setTag(new Object[]{pos, OrderAction.DELETEORDER.getCode()});
			mainButton.setTag(new Object[]{pos, OrderAction.APPARISEORDER.getCode()});
			logisticsButton.setTag(new Object[]{pos, OrderAction.LOOKLOGISTICS.getCode()});
			
			mainButton.setOnClickListener(this);
			secondaryButton.setOnClickListener(this);
			logisticsButton.setOnClickListener(this);
		} else if ( orderVo.getStatus() == Integer.parseInt(OrderStatus.CLOSED.getCode()) || 
				orderVo.getStatus() == Integer.parseInt(OrderStatus.FUNEDMONEYOK.getCode())){
			// 退款成功(交易关闭），删除订单
			((LinearLayout.LayoutParams)secondaryButton.getLayoutParams()).setMargins(0, 0, 10, 0);
			
			secondaryButton.setVisibility(VISIBLE);
			// Closed or refunded orders offer delete alone, on the secondary button.
			mainButton.setVisibility(GONE);
			logisticsButton.setVisibility(GONE);
			actionLayout.setVisibility(VISIBLE);
			dividerView.setVisibility(View.GONE);
			
			secondaryButton.setTag(new Object[]{pos, OrderAction.DELETEORDER.getCode()});
			secondaryButton.setText(OrderActionText.DELETEORDERTEXT.getLabel());
			secondaryButton.setOnClickListener(this);
		} else {
			// Any other status hides the action layout and the main and secondary buttons; the
			// logistics button keeps its previous visibility.
			actionLayout.setVisibility(GONE);
			dividerView.setVisibility(View.GONE);
			secondaryButton.setVisibility(GONE);
			mainButton.setVisibility(GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// All three buttons are handled the same way. The tag's second element, an OrderAction
		// code, becomes msg.what through actionCode, and the whole tag goes in msg.obj so the
		// receiver also gets the list position. Without a handler the click does nothing.
		switch (v.getId()) {
		case R.id.order_main_button:
			if (handler != null) {
				Object[] tag = (Object[])v.getTag();
				Message msg = Message.obtain();
				msg.what = actionCode((String)tag[1]);
				msg.obj = tag;
				handler.sendMessage(msg);
			}
			break;

		case R.id.order_secondary_button:
			if (handler != null) {
				Object[] tag = (Object[])v.getTag();
				Message msg = Message.obtain();
				msg.what = actionCode((String)tag[1]);
				msg.obj = tag;
				handler.sendMessage(msg);
			}
			break;

		case R.id.order_logistics_button:
			if (handler != null) {
				Object[] tag = (Object[])v.getTag();
				Message msg = Message.obtain();
				msg.what = actionCode((String)tag[1]);
				msg.obj = tag;
				handler.sendMessage(msg);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获得操作码
	 */
	private int actionCode (String action) {
		// Compares the code by equality against six OrderAction codes and returns a fixed number:
		// CANCELORDER 2000, APPLYREFUNDMONEY 2001, APPLYREFUNDGOODS 2002, PAYMENT 2003,
		// CONFIRMRECEIVER 2004, DELETEORDER 2010. A code matching none of them yields 2005, and a
		// null action throws NullPointerException.
		return action.equals(OrderAction.CANCELORDER.getCode()) ? 2000 : 
			action.equals(OrderAction.APPLYREFUNDMONEY.getCode()) ? 2001 :
				action.equals(OrderAction.APPLYREFUNDGOODS.getCode()) ? 2002 :
					action.equals(OrderAction.PAYMENT.getCode()) ? 2003 : 
						action.equals(OrderAction.CONFIRMRECEIVER.getCode()) ? 2004 :
							action.equals(OrderAction.DELETEORDER.getCode()) ? 2010 :
								2005;   
	}

	public int getItemPosition() {
		return itemPosition;
	}
	
	/**
	 * Must be called before deliver for the new value to reach the button tags.
	 */
	public void setItemPosition(int itemPosition) {
		this.itemPosition = itemPosition;
	}
}
