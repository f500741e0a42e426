/*
 * Renders one shipped package of an order as a vertical block: a package label and express status,
 * one inflated row per product with price, brand, image, exchange flag and after-sale buttons,
 * plus an auto-receive countdown. setOrderFilterVo must be called before setData, because setData
 * and the row binders read the order's status, delivery list and refund applications. For each
 * product, setData calls addProductView and then bindProduct; the row widget fields always point
 * at the most recently inflated row, so that order is required. Button clicks become Handler
 * messages whose what code and Object[] payload come from the button tags, and callHandler handles
 * them.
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
import android.widget.TextView;

import com.talnetra.app.DisplayConfig;
import com.talnetra.app.R;
import com.talnetra.app.interfaces.ItemDataView;
import com.talnetra.app.manager.ExpressStatus;
import com.talnetra.app.manager.OrderRetrurnGoodsMoneyFactory;
import com.talnetra.app.manager.OrderStatus;
import com.talnetra.app.manager.RefundMatcher;
import com.talnetra.app.manager.RefundOperation;
import com.talnetra.app.navigation.Navigator;
import com.talnetra.app.utils.StringHelper;
import com.talnetra.app.utils.view.ViewFinder;
import com.talnetra.app.vo.order.InvoiceFilterByOrderVo;
import com.talnetra.app.vo.order.InvoiceProdInfoVo;
import com.talnetra.app.vo.order.OrderFilterVo;
import com.talnetra.app.vo.order.RefundAppInfoVo;
import com.talnetra.app.vo.order.RefundGoodsAppInfoVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetailItemView extends LinearLayout implements View.OnClickListener,ItemDataView {

	TextView packageLabel,statusView,autoReceiveView;
	LinearLayout prodListLayout,receiveLayout;
	/**
	 * Each call to addProductView reassigns these row widgets, so they only ever refer to the last
	 * row added.
	 */
	TextView prodNameView,qtyView,colorView,saleAttrView,priceView,brandView;
	Button trackButton,remindButton;
	Context context;
	/**
	 * Package being shown; assigned in setData and read by the refund binders and by the logistics
	 * and remind messages.
	 */
	private InvoiceFilterByOrderVo invoice;
	Handler callHandler;
	ImageView prodImage,activityIcon;
	TextView replaceView;
	View divider;
	LinearLayout actionLayout;
	Button secondaryButton,afterSaleButton,continueAfterSaleButton;
	/**
	 * True when RefundMatcher reports a refundable product in this package; computed in setData
	 * before any row is bound, and carried as the fourth tag element by the goods-refund buttons.
	 */
	private boolean allowRefund;
	/**
	 * Order that owns this package, supplying the order status, delivery list and refund
	 * applications.
	 */
	private OrderFilterVo orderFilter;

	/**
	 * autoReceiveTime is a deadline compared against System.currentTimeMillis; elapsedTime holds
	 * the milliseconds remaining until it, clamped to zero.
	 */
	long autoReceiveTime,elapsedTime;
	/**
	 * Zero-based package position: the label shows index+1, and index 0 hides the top divider.
	 */
	private int index;

	/**
	 * Inflates the package layout into this view and wires the header buttons; content is bound
	 * later through setData.
	 */
	public OrderDetailItemView(Context context,Handler callHandler,Object data,int index, AttributeSet attrs){
		super(context, attrs);
		this.callHandler=callHandler;
		this.context=context;
		this.index=index;
		LayoutInflater.from(getContext()).inflate(R.layout.order_detail_item,this);
		initViews();
	}
	/**
	 * The track and remind buttons carry no tag, so onClick routes them by view id instead of by
	 * tag.
	 */
	private void initViews(){
		packageLabel=(TextView)findViewById(R.id.package_label);
		statusView=(TextView)findViewById(R.id.order_status);
		autoReceiveView=(TextView)findViewById(R.id.auto_order_receive);
		prodListLayout=(LinearLayout)findViewById(R.id.prod_list_layout);
		receiveLayout=(LinearLayout)findViewById(R.id.receive_layout);
		trackButton=(Button)findViewById(R.id.track_button);
		remindButton=(Button)findViewById(R.id.remand_button);
		trackButton.setOnClickListener(this);
		remindButton.setOnClickListener(this);
	}
	private void addProductView(final InvoiceProdInfoVo prodInfo){
		final View view=LayoutInflater.from(getContext()).inflate(R.layout.order_detail_invoice_item,null);
		prodImage=ViewFinder.find(view, R.id.prod_image);
		replaceView=ViewFinder.find(view, R.id.replace_flag);
		activityIcon=ViewFinder.find(view, R.id.activity_icon);
		prodNameView=ViewFinder.find(view, R.id.prod_name);
		qtyView=ViewFinder.find(view, R.id.prod_qty_view);
		colorView=ViewFinder.find(view, R.id.color_name);
		saleAttrView=ViewFinder.find(view, R.id.sale_attr);
		brandView=ViewFinder.find(view, R.id.prod_brand);
		priceView=ViewFinder.find(view, R.id.prod_price);
		secondaryButton=ViewFinder.find(view, R.id.secondary_button);
		continueAfterSaleButton=ViewFinder.find(view, R.id.continue_after_sale_button);
		actionLayout = ViewFinder.find(view, R.id.action_layout);
		afterSaleButton = ViewFinder.find(view, R.id.after_sale_button);
		divider=ViewFinder.find(view, R.id.divider);
		
		// The row keeps the product's spec_name as its tag; tapping the row navigates with that
		// value when it is non-null.
		view.setTag(prodInfo.getSpec_name());
		prodListLayout.addView(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.getTag() != null){
					Navigator.navigate(context, "", (String)v.getTag());
				}
			}
		});
	}
	/**
	 * Chooses between money-only and goods-return flows; a key other than the two handled leaves
	 * the row's buttons untouched.
	 */
	private void bindRefundAction(String key,InvoiceProdInfoVo productInfo) {
		if(key.equals("apply_money")){
			bindMoneyRefund(productInfo);
		}else if(key.equals("apply_goods")){
			// Goods return is offered only once the package's express status has numerically
			// reached GIFTS_RECEIVERD; earlier statuses fall back to a money refund. Both values
			// must be numeric text for parseInt.
			if(Integer.parseInt(this.invoice.getInvoiceInfo().express_status) >= Integer.parseInt(ExpressStatus.GIFTS_RECEIVERD.getValue())){
				bindGoodsRefund(productInfo);
			}else{
				bindMoneyRefund(productInfo);
			}
		}
	}
	/**
	 * Rebuilds the countdown text from the time remaining each time it runs and reschedules itself
	 * until the deadline passes.
	 */
	Runnable autoReceiveTask=new Runnable() {
		@Override
		public void run() {
			elapsedTime=autoReceiveTime - System.currentTimeMillis() >= 0 ? autoReceiveTime - System.currentTimeMillis() : 0;
			StringBuffer sb=new StringBuffer("预计");
			// Example: 90,060,000 ms remaining gives 1 day (86,400,000), then 1 hour from the
			// 3,660,000 left, then 1 minute from 60,000, so the text reads 预计1天 1小时 1分 后自动确认收货.
			long days=elapsedTime/(24*60*60*1000);
			if(days>0){
				sb.append(String.format("%d天", days));
				sb.append(" ");
			}
			long hours=(elapsedTime-days*24*60*60*1000)/(60*60*1000);
			if(hours>0){
				sb.append(String.format("%d小时", hours));
				sb.append(" ");
			}
			// The day and hour parts are omitted when zero, but minutes are always written, so
			// under a minute shows 0分.
			long minutes=(elapsedTime-days*24*60*60*1000-hours*60*60*1000)/(60*1000);
			sb.append(String.format("%d分", minutes));
			sb.append(" ");
			sb.append("后自动确认收货");
			autoReceiveView.setText(sb.toString());
			// While time remains the task reposts itself to the view's message queue to refresh
			// the text; at zero it removes any pending copy and the last text stays.
			if(elapsedTime>0){
				autoReceiveView.post(autoReceiveTask);
			}else{
				autoReceiveView.removeCallbacks(autoReceiveTask);
			}
		}
	};
	private void runAutoReceive(){
		autoReceiveTask.run();
	}
	/**
	 * Fills the row most recently added by addProductView and then decides which after-sale
	 * buttons the row gets.
	 */
	private void bindProduct(final InvoiceProdInfoVo productInfo){
		prodNameView.setText(productInfo.getProd_name());
		// A gift is a product whose is_gift parses as true (Boolean.parseBoolean ignores case); an
		// empty value means not a gift.
		boolean isGift=StringHelper.isEmpty(productInfo.is_gift)?false:Boolean.parseBoolean(productInfo.is_gift)?true:false;
		// Gifts always count as quantity 1 regardless of prod_qty; an empty prod_qty counts as 0.
		int qty=isGift?1:StringHelper.isEmpty(productInfo.getProd_qty())?0:Integer.parseInt(productInfo.getProd_qty());
		qtyView.setText(String.format("×%s", qty));//收货 发货 订单关闭 订单完成
		// The quantity label is hidden when the order status equals SENDING, RECEIVERED, CLOSED or
		// FINISH, and shown for every other status.
		qtyView.setVisibility(orderFilter.getStatus()==Integer.parseInt(OrderStatus.SENDING.getValue())||orderFilter.getStatus()==Integer.parseInt(OrderStatus.RECEIVERED.getValue())||orderFilter.getStatus()==Integer.parseInt(OrderStatus.CLOSED.getValue())||orderFilter.getStatus()==Integer.parseInt(OrderStatus.FINISH.getValue())?View.GONE:View.VISIBLE);
		//赠品等商品无颜色和尺码
		colorView.setText(StringHelper.formatSpec(productInfo.getColor_name(),true));
		saleAttrView.setText(StringHelper.formatSpec(productInfo.sale_attr2_value,false));
		// Gifts hide color and size, and their price is forced to 0 below.
		this.colorView.setVisibility(isGift?View.GONE:View.VISIBLE);
		this.saleAttrView.setVisibility(isGift?View.GONE:View.VISIBLE);
		
		String price=isGift?"0":String.valueOf(productInfo.getSettle_price());
		priceView.setText(String.format("￥%s", StringHelper.formatPrice(price)));//商品结算金额
		brandView.setVisibility(StringHelper.isEmpty(productInfo.brand_name)?View.GONE:View.VISIBLE);
		// Gift brand names get a "[赠品]" prefix, which is then coloured orange. A non-gift brand
		// name that already contains the marker is coloured too. A null brand_name is treated
		// as empty.
		String brandName=(isGift?"[赠品]":"")+(StringHelper.isEmpty(productInfo.brand_name)?"":productInfo.brand_name);//赠品状态下显示
		int start=brandName.indexOf("[赠品]");
		if(start !=-1){
			int end=start+"[赠品]".length();
			SpannableStringBuilder ssb=new SpannableStringBuilder(brandName);
			ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			brandView.setText(ssb);
		}else{
			brandView.setText(brandName);
		}
		
		// Requests a 120×120 thumbnail URL for the product's color image.
		String url=StringHelper.getImageUrl(productInfo.getColor_file_path(),120, 120);
		ImageLoader.getInstance().displayImage(url, prodImage,DisplayConfig.defaultOptions);
		//换货标识
		boolean isReplace=StringHelper.isEmpty(productInfo.replace_switch) ? false : "0".equals(productInfo.replace_switch) ? false : true;
		replaceView.setBackgroundColor(getResources().getColor(R.color.bg_green));
		replaceView.setVisibility(isReplace?View.VISIBLE:View.GONE);
		replaceView.setText("换货商品");
		//加载活动图标
		if(!StringHelper.isEmpty(productInfo.activity_icon)){
			activityIcon.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(productInfo.activity_icon, activityIcon, DisplayConfig.defaultOptions);
		}else{
			activityIcon.setVisibility(View.GONE);
		}
		// Only non-gift rows of an order with detail lines get refund buttons; gift rows keep the
		// action row's inflated state.
		if(!isGift && orderFilter!=null && orderFilter.getOrderDetailList().size() > 0){
			boolean showRefundBtns=false;
			// The factory maps the order status to an apply type; only "apply_money" and
			// "apply_goods" lead straight to refund buttons.
			String key=OrderRetrurnGoodsMoneyFactory.getApplyType(orderFilter.getStatus());
			showRefundBtns=key.equals("apply_money") || key.equals("apply_goods");
			if(showRefundBtns){
				bindRefundAction(key,productInfo);
			}else{
				// Status FUNEDMONEYOK still gets the goods flow; every other status hides the
				// action row.
				if(orderFilter.getStatus()==Integer.parseInt(OrderStatus.FUNEDMONEYOK.getValue())){
					bindRefundAction("apply_goods",productInfo);
				}else{
					this.actionLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	/**
	 * 查看包裹物流
	 */
	private void requestLogistics(){
		// Asks the handler (what 2011) to show logistics for this package's express list number.
		Message m=Message.obtain();
		m.what=2011;
		m.obj=this.invoice.getInvoiceInfo().getExpListno();
		if(callHandler!=null)
			callHandler.sendMessage(m);
	}
	/**
	 * Sets up money-refund buttons; which ones appear depends on whether this barcode already has
	 * refund applications and whether it is an exchanged item.
	 */
	private void bindMoneyRefund(final InvoiceProdInfoVo info){
		// The returned map is keyed by barcode_sys_code; having the key means this product already
		// has refund applications.
		Map<String,List<RefundAppInfoVo>> appliList=RefundMatcher.matchRefundMoneyApps(orderFilter, orderFilter.getRefundAppInfoList(), info.barcode_sys_code);
		boolean isReplace=RefundMatcher.isReplaced(info);
		boolean isRefund;
		if(appliList.containsKey(info.barcode_sys_code)){
			//商品申请过退款
			info.deliveryNum=this.invoice.getInvoiceInfo().getExpListno();
			List<RefundAppInfoVo> appInfos=appliList.get(info.barcode_sys_code);
			isRefund=RefundMatcher.isRefundMoneyApplied(appInfos);
			// A "continue after-sale" button appears only when part of the quantity is still
			// refundable: 0 < can_refund_num < prod_qty. Example: qty 3 with 1 refundable shows
			// it; 3 of 3, 0 or an empty value does not.
			boolean canContinue=!StringHelper.isEmpty(info.can_refund_num) && Integer.parseInt(info.can_refund_num)>0 && Integer.parseInt(info.can_refund_num)<Integer.parseInt(info.getProd_qty())?true:false;
			continueAfterSaleButton.setVisibility((canContinue && !isReplace)?View.VISIBLE:View.GONE);
			int canRefundNum=StringHelper.isEmpty(info.can_refund_num)?0:Integer.parseInt(info.can_refund_num);
			continueAfterSaleButton.setText("继续售后");
			String refundMoneyOperation=RefundOperation.APPLYREFUNDMONEY.getValue();
			// Tag layout: product, operation code, refundable count; onClick reads element 1 as
			// the operation code.
			continueAfterSaleButton.setTag(new Object[]{info,refundMoneyOperation,canRefundNum});
			continueAfterSaleButton.setOnClickListener(this);
			// For exchanged items, an application entry built from the package's replace progress
			// is appended to the list the detail buttons carry.
			if(isReplace){
				appInfos.add(RefundMatcher.createReplaceMoneyApp(this.invoice.replaceProgress, info));
			}
			// With a money refund already applied, the cancel button is tagged but stays hidden;
			// only the details button shows.
			if(isRefund){
				this.actionLayout.setVisibility(View.VISIBLE);
				afterSaleButton.setVisibility(View.VISIBLE);
				secondaryButton.setVisibility(View.GONE);
				afterSaleButton.setText("售后详情");
				secondaryButton.setText("取消退款");
				afterSaleButton.setTag(new Object[]{appInfos,RefundOperation.APPLAYED.getValue()});
				secondaryButton.setTag(new Object[]{appInfos,RefundOperation.CANCELRETURNMONEY.getValue()});
				secondaryButton.setOnClickListener(this);
				afterSaleButton.setOnClickListener(this);
			}else{
				this.actionLayout.setVisibility(View.VISIBLE);
				this.afterSaleButton.setVisibility(View.VISIBLE);
				this.secondaryButton.setVisibility(View.GONE);
				this.afterSaleButton.setText("售后详情");
				// Without an applied refund, the details button uses the APPROVED code, which
				// onClick also maps to 2006.
				String applymoney=RefundOperation.APPROVED.getValue();//申请同意状态
				this.afterSaleButton.setTag(new Object[]{appInfos,applymoney});
				this.afterSaleButton.setOnClickListener(this);
			}
		}else{
			//商品没有申请过退款
			info.deliveryNum=this.invoice.getInvoiceInfo().getExpListno();
			this.continueAfterSaleButton.setVisibility(View.GONE);
			this.afterSaleButton.setVisibility(isReplace?View.GONE:View.VISIBLE);
			this.afterSaleButton.setText("申请售后");
			// The apply tag carries the full product quantity as the refundable count, 0 when
			// prod_qty is empty.
			this.afterSaleButton.setTag(new Object[]{info,RefundOperation.APPLYREFUNDMONEY.getValue(),StringHelper.isEmpty(info.getProd_qty())?0:Integer.parseInt(info.getProd_qty())});
			this.secondaryButton.setVisibility(isReplace?View.VISIBLE:View.GONE);
			this.secondaryButton.setText("售后详情");
			// The action row is shown when either button is visible.
			this.actionLayout.setVisibility((this.afterSaleButton.getVisibility() == View.VISIBLE ||this.secondaryButton.getVisibility()==View.VISIBLE)?View.VISIBLE:View.GONE);
			if(isReplace){
				List<RefundAppInfoVo> appInfos=new ArrayList<>();
				appInfos.add(RefundMatcher.createReplaceMoneyApp(this.invoice.replaceProgress, info));
				this.secondaryButton.setTag(new Object[]{appInfos,RefundOperation.APPROVED.getValue()});
				this.secondaryButton.setOnClickListener(this);
			}
			this.afterSaleButton.setOnClickListener(this);
		}
	}
	/**
	 * Goods-return counterpart of bindMoneyRefund, using goods applications and return codes; its
	 * apply and continue tags add allowRefund as a fourth element.
	 */
	private void bindGoodsRefund(final InvoiceProdInfoVo info){
		Map<String,List<RefundGoodsAppInfoVo>> appliList=RefundMatcher.matchRefundGoodsApps(this.orderFilter, this.orderFilter.getRefundGoodsAppInfoList(), info.barcode_sys_code);
		boolean isReplace=RefundMatcher.isReplaced(info);
		boolean isRefund;
		if(appliList.containsKey(info.barcode_sys_code)){
			info.deliveryNum=this.invoice.getInvoiceInfo().getExpListno();
			List<RefundGoodsAppInfoVo> appInfos=appliList.get(info.barcode_sys_code);
			isRefund=RefundMatcher.isRefundGoodsApplied(appInfos);
			// Same partial-refund test as the money flow: continue shows only when 0 <
			// can_refund_num < prod_qty.
			boolean canContinue=!StringHelper.isEmpty(info.can_refund_num) && Integer.parseInt(info.can_refund_num)>0 && Integer.parseInt(info.can_refund_num)<Integer.parseInt(info.getProd_qty())?true:false;
			this.continueAfterSaleButton.setVisibility((canContinue && !isReplace)?View.VISIBLE:View.GONE);
			int canRefundNum=StringHelper.isEmpty(info.can_refund_num)?0:Integer.parseInt(info.can_refund_num);
			this.continueAfterSaleButton.setTag(new Object[]{info,RefundOperation.APPLYREFUNDGOODS.getValue(),canRefundNum,this.allowRefund});
			this.continueAfterSaleButton.setOnClickListener(this);
			if(isReplace){
				appInfos.add(RefundMatcher.createReplaceGoodsApp(this.invoice.replaceProgress, info));
			}
			if(isRefund){
				
				this.actionLayout.setVisibility(View.VISIBLE);
				this.afterSaleButton.setVisibility(View.VISIBLE);
				this.secondaryButton.setVisibility(View.GONE);
				this.secondaryButton.setText("取消退货");
				this.afterSaleButton.setText("售后详情");
				// As in the money flow, the cancel-return button is tagged but hidden; details use
				// RETURNEDDETAILGOODS, sent as what 2009.
				this.secondaryButton.setTag(new Object[]{appInfos,RefundOperation.CANCELRETURNGOODS.getValue()});
				this.afterSaleButton.setTag(new Object[]{appInfos,RefundOperation.RETURNEDDETAILGOODS.getValue()});
				this.secondaryButton.setOnClickListener(this);
				this.afterSaleButton.setOnClickListener(this);
			}else{
				this.actionLayout.setVisibility(View.VISIBLE);
				this.afterSaleButton.setVisibility(View.VISIBLE);
				this.secondaryButton.setVisibility(View.GONE);
				this.afterSaleButton.setText("售后详情");
				this.afterSaleButton.setTag(new Object[]{appInfos,RefundOperation.RETURNEDDETAILGOODS.getValue()});
				this.afterSaleButton.setOnClickListener(this);
			}
		}else{
			info.deliveryNum=this.invoice.getInvoiceInfo().getExpListno();
			this.continueAfterSaleButton.setVisibility(View.GONE);
			this.afterSaleButton.setVisibility(isReplace?View.GONE:View.VISIBLE);
			this.afterSaleButton.setText("申请售后");
			this.afterSaleButton.setTag(new Object[]{info,RefundOperation.APPLYREFUNDGOODS.getValue(),StringHelper.isEmpty(info.getProd_qty())?0:Integer.parseInt(info.getProd_qty()),this.allowRefund});
			this.secondaryButton.setVisibility(isReplace?View.VISIBLE:View.GONE);
			this.secondaryButton.setText("售后详情");
			this.actionLayout.setVisibility((this.afterSaleButton.getVisibility() == View.VISIBLE ||this.secondaryButton.getVisibility() == View.VISIBLE)?View.VISIBLE:View.GONE );
			if(isReplace){
				List<RefundGoodsAppInfoVo> appInfos=new ArrayList<>();
				appInfos.add(RefundMatcher.createReplaceGoodsApp(invoice.replaceProgress, info));
				this.secondaryButton.setTag(new Object[]{appInfos,RefundOperation.RETURNEDDETAILGOODS.getValue()});
				this.secondaryButton.setOnClickListener(this);
			}
			this.afterSaleButton.setOnClickListener(this);
		}
	}
	@Override
	public void setCallHandler(Handler callHandler) {
		
	}

	@Override
	public void onClick(View v) {
		// Tagged buttons hold an Object[] whose second element is the operation code; the whole
		// array becomes the message payload.
		Object[] tag=(Object[]) v.getTag();
		if(tag!=null){
			String code=(String)tag[1];
			Message m=new Message();
			m.obj=tag;
			if(code.equals(RefundOperation.APPLYREFUNDMONEY.getValue())){
				m.what=2001;
			}else if(code.equals(RefundOperation.APPLYREFUNDGOODS.getValue())){
				m.what=2002;
			}else if(code.equals(RefundOperation.APPLAYED.getValue()) || code.equals(RefundOperation.APPROVED.getValue()) || code.equals(RefundOperation.REFUNDSUCESS.getValue())){
				m.what=2006;
			}else if(code.equals(RefundOperation.CANCELRETURNMONEY.getValue())){
				m.what=2007;
			}else if(code.equals(RefundOperation.CANCELRETURNGOODS.getValue())){
				m.what=2008;
			}else if(code.equals(RefundOperation.RETURNEDDETAILGOODS.getValue())){
				m.what=2009;
			}
			// A code matching none of the branches leaves what at 0 and the message is still sent.
			if(callHandler!=null)
				callHandler.sendMessage(m);
		}else{
			// Untagged clicks come from the header buttons: track requests logistics (2011),
			// remind sends 2004 with the express number.
			switch (v.getId()) {
			case R.id.track_button://物流信息
				requestLogistics();
				break;
			case R.id.remand_button:
				Message m=Message.obtain();
				m.what=2004;
				m.obj=this.invoice.getInvoiceInfo().getExpListno();
				if(this.callHandler != null)
					this.callHandler.sendMessage(m);
			break;
			}
		}
	}
	@Override
	public void setData(Object data) {
		// data must be an InvoiceFilterByOrderVo; rows are appended to prodListLayout without
		// clearing earlier ones.
		this.invoice=(InvoiceFilterByOrderVo) data;
		// Package label and status show only when the order has at least one delivery; a package
		// below GIFTS_RECEIVERD is labelled as not yet out of the warehouse.
		if(orderFilter.delivery.size() >= 1){
			if(Integer.parseInt(this.invoice.getInvoiceInfo().express_status) >= Integer.parseInt(ExpressStatus.GIFTS_RECEIVERD.getValue())){
				packageLabel.setText("包裹"+(index+1)+":");
			}else{
				packageLabel.setText("未出仓:");
			}
			statusView.setText(this.invoice.getInvoiceInfo().express_status_name);
			statusView.setVisibility(View.VISIBLE);
		}
		this.findViewById(R.id.package_divider).setVisibility((this.index==0)?View.GONE:View.VISIBLE);
		if(invoice.getInvoiceProdInfoList().size() > 0){
			// allowRefund is set before the loop because bindGoodsRefund reads it while binding
			// each row.
			this.allowRefund=RefundMatcher.hasRefundable(invoice.getInvoiceProdInfoList());
			int prodQty=0;
			// addProductView must run before bindProduct for the same product, since bindProduct
			// writes into the widgets the former just assigned.
			for (InvoiceProdInfoVo prodInfo:invoice.getInvoiceProdInfoList()) {
				addProductView(prodInfo);
				bindProduct(prodInfo);
				boolean isGift=StringHelper.isEmpty(prodInfo.is_gift)?false:Boolean.parseBoolean(prodInfo.is_gift)?true:false;
				prodQty+=isGift?1:StringHelper.isEmpty(prodInfo.getProd_qty())?0:Integer.parseInt(prodInfo.getProd_qty());
			}
			
		}
		// The countdown runs only when express status equals GIFTS_RECEIVERD exactly and
		// auto_receiving_time parses to a positive value.
		boolean isReceive=Integer.parseInt(invoice.getInvoiceInfo().express_status)==Integer.parseInt(ExpressStatus.GIFTS_RECEIVERD.getValue());
		autoReceiveTime=StringHelper.toLong(invoice.getInvoiceInfo().auto_receiving_time);
		receiveLayout.setVisibility((isReceive && autoReceiveTime > 0)?View.VISIBLE:View.GONE);
		if(isReceive && autoReceiveTime > 0){
			this.autoReceiveView.setVisibility(View.VISIBLE);
			runAutoReceive();
		}
	}
	/**
	 * Must be called before setData; the view keeps this reference and reads the order's status
	 * and refund lists through it.
	 */
	public void setOrderFilterVo(OrderFilterVo orderFilter){
		this.orderFilter=orderFilter;
	}

}
