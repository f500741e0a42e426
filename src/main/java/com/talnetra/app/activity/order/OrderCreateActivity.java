/*
 * Builds an order from the cart list passed in the launching Intent, shows the goods, receiver,
 * coupons and price breakdown, then submits and pays the order through an OrderPresenter. onCreate
 * runs initViews, initTitleBar, initData and bindListeners in that order, because the later steps
 * use the views that initViews looks up. The presenter answers through the OrderView callbacks,
 * which update the price fields and the shared state receiptId, final_SumPrice, couponCode and
 * orderXinxi. The submit button is disabled on tap and re-enabled by validation, payment and
 * failure callbacks. Once showPaySuccess sets orderXinxi, a later tap skips order creation and
 * pays the stored receiptId.
 */
package com.talnetra.app.activity.order;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.adapter.child.FanPiaoExpandableAdapter;
import com.talnetra.app.adapter.child.OrderItemAdapter;
import com.talnetra.app.base.Presenter;
import com.talnetra.app.base.PresenterActivity;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.http.order.OrderPresenter;
import com.talnetra.app.http.order.OrderView;
import com.talnetra.app.nav.Navigator;
import com.talnetra.app.order.ActivityStack;
import com.talnetra.app.order.OrderUtils;
import com.talnetra.app.order.ShoppingCartManager;
import com.talnetra.app.util.StatEvents;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.MatchHeightListView;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.ReceiverFilter;
import com.talnetra.app.vo.ShoppingCartCreateDto;
import com.talnetra.app.vo.UserVo;
import com.talnetra.app.vo.activitynew.OrderCouponUserFilter;
import com.talnetra.app.vo.activitynew.OrderInCouponVo;
import com.talnetra.app.vo.order.FanPiaoObj;
import com.talnetra.app.vo.order.UserOrderInfoVo;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderCreateActivity extends PresenterActivity implements View.OnClickListener,OrderView{
	private static final String TAG = OrderCreateActivity.class.getSimpleName();
	
	private ExpandableListView cupnExpandLV;
	private MatchHeightListView goodsLV;

	private RelativeLayout couponGoodsRL;
	private RelativeLayout discountRelative;

	EditText mEtVoicePayVoucherNo;
	private EditText remarkEdit;
	Button submitButton;

	/**
	 * Sum of dis_Amount over cartItems, built up by computeTotals; showOrderCoupons later
	 * subtracts it from the coupon response's dec_price.
	 */
	public double discountTotal;
	/**
	 * Parsed from the "key_shopcart_amount" extra in initData, so a missing or non-numeric extra
	 * throws there. It decides whether the coupon row is shown and whether shipping is charged in
	 * showOrderDetail.
	 */
	private double goodsAmount;
	/**
	 * totalPrice and goodsTotalCount only accumulate in computeTotals, so that method must run
	 * exactly once per instance or the totals double.
	 */
	private double totalPrice;
	private int goodsTotalCount = 0;
	/**
	 * True once showPaySuccess has stored a receiptId; onClick then pays that order instead of
	 * creating a new one, and showPayFailure clears it.
	 */
	private boolean orderXinxi;
	private String remark,receiverId,couponCode,receiptId;

	private ReceiverFilter selectedReceiver;
	private ActivityStack eventManager;
	/**
	 * final_SumPrice is the amount passed to submit and payment calls; showOrderDetail,
	 * showOrderCoupons and showPaySuccess each overwrite it.
	 */
	private double shippingFee,final_SumPrice;

	private TextView emptyReceiverText,receiverNickname,receiverMobile,defaultReceiver,receiverAddress,invoiceGoodsCount,paymentMethodText,goodsTotalPrice,discountAmount,mannAmount,shippingFeeText;
	private TextView finalPrice,paymentAmount,payCount,integralText;
	private View dividerView;
	private View toggleArrow;
	private LinearLayout selectReceiver,receiverContainer,layoutDaiJinXuanOne,layoutDaiJinXuanTwo,addCouponRoot;
	
	FanPiaoExpandableAdapter cupnExAdapter;

	/**
	 * Filled from the Intent in initData; computeTotals and showVoucherBarcodes iterate it without
	 * a null check, so the extra must be present.
	 */
	List<ShoppingCartCreateDto> cartItems;
	/**
	 * Written only by toggleCouponPanel and false at start, matching the hidden panel and the
	 * unrotated arrow set in initViews.
	 */
	private boolean isDiscountCouponVisible;
	private OrderItemAdapter goodsAdapter;
	
	CheckBox cbDaiJinLiYunQuan,cbPullInviteQuan,cbKaQuan_peek;

	/**
	 * Created by a field initializer, so the listener holds this activity before onCreate runs.
	 */
	private ExpandableListView.OnChildClickListener couponChildClickListener = new CouponChildClickListener(this);

	/**
	 * 切换两个选项框的选中状态
	 * @param v 被点击的选项框
	 * @param needThat 选项
	 */
	private void updateOptionState(View v,String needThat){
		// The two layouts' tags hold Boolean selection flags. Selecting one gives it the selected
		// background, gives the other the plain one and flips both tags, while a tap on an option
		// that is already selected changes nothing.
		if (needThat.equals("")) {
			// A view that has never been tagged counts as unselected, so the first tap always
			// selects it.
			if (v.getTag() == null) {
				layoutDaiJinXuanTwo.setBackgroundResource(R.drawable.cs_checkbox_bg);
				layoutDaiJinXuanOne.setBackgroundResource(R.drawable.cs_checkbox_selected);
				layoutDaiJinXuanOne.setTag(true);
				layoutDaiJinXuanTwo.setTag(false);
			}else{
				// The cast needs a Boolean tag; initData sets Boolean tags on both layouts.
				boolean isDaiJinLiYunQuan = (Boolean) v.getTag();
				if (!isDaiJinLiYunQuan) {
					layoutDaiJinXuanTwo.setBackgroundResource(R.drawable.cs_checkbox_bg);
					layoutDaiJinXuanOne.setBackgroundResource(R.drawable.cs_checkbox_selected);
					layoutDaiJinXuanOne.setTag(true);
					layoutDaiJinXuanTwo.setTag(false);
				}
			}
			// couponCode is reset whether or not the selection changed.
			couponCode = "";
		}else if (needThat.equals("")) {
			if (v.getTag() == null) {
				layoutDaiJinXuanTwo.setBackgroundResource(R.drawable.cs_checkbox_selected);
				layoutDaiJinXuanOne.setBackgroundResource(R.drawable.cs_checkbox_bg);
				layoutDaiJinXuanTwo.setTag(true);
				layoutDaiJinXuanOne.setTag(false);
			}else{
				
				boolean isKaQuan = (Boolean) v.getTag();
				if (!isKaQuan) {
					layoutDaiJinXuanTwo.setBackgroundResource(R.drawable.cs_checkbox_selected);
					layoutDaiJinXuanOne.setBackgroundResource(R.drawable.cs_checkbox_bg);
					layoutDaiJinXuanTwo.setTag(true);
					layoutDaiJinXuanOne.setTag(false);
				}
			}
			couponCode = "";
		}
	}
	
	
	/**
	 * 按当前支付方式同步复选框的选中状态
	 */
	private void updatePaymentChecks(){
		// Works only while the panel is open and a payment tag exists. Tags "1", "2" and "3" each
		// leave exactly one box checked; any other tag leaves the boxes as they are. setChecked
		// notifies the listeners bound in bindListeners whenever the state changes.
		if (isDiscountCouponVisible && paymentMethodText.getTag() != null) {
			String tag = (String) paymentMethodText.getTag();
			if (tag.equals("1")) {
				cbDaiJinLiYunQuan.setChecked(true);
				cbPullInviteQuan.setChecked(false);
				cbKaQuan_peek.setChecked(false);
			} else if (tag.equals("2")) {
				cbDaiJinLiYunQuan.setChecked(false);
				cbPullInviteQuan.setChecked(true);
				cbKaQuan_peek.setChecked(false);
			} else if (tag.equals("3")) {
				cbDaiJinLiYunQuan.setChecked(false);
				cbPullInviteQuan.setChecked(false);
				cbKaQuan_peek.setChecked(true);
			}
		}
	}
	
	/**
	 * 展开/折叠消费券 列表
	 */
	private void toggleCouponPanel() {
		// Opening rotates the arrow from 0 to 180 degrees and closing turns it back.
		// updatePaymentChecks runs after the flag is set to true, because it does nothing while
		// the panel is closed.
		if (!isDiscountCouponVisible) {
			addCouponRoot.setVisibility(View.VISIBLE);
			createRotateAnimator(toggleArrow, 0f, 180f).start();
			isDiscountCouponVisible = true;
			findViewById(R.id.couponTopSeparator).setVisibility(View.VISIBLE);
			updatePaymentChecks();
		} else {
			addCouponRoot.setVisibility(View.GONE);
			createRotateAnimator(toggleArrow, 180f, 0f).start();
			isDiscountCouponVisible = false;
			findViewById(R.id.couponTopSeparator).setVisibility(View.GONE);
		}
	}

	
	/**
	 * Called only from showPayFailure on the 1001.0 path. Each button gets a listener built from
	 * this activity and the dialog.
	 */
	private void showConfirmDialog(String content) {
		
		GeneralDialog dialog = new GeneralDialog(this);
		dialog.isTitleShow(false);
		dialog.widthScale(0.85f);
		dialog.setStyle(1);
		dialog.setContent(content);
		dialog.setPositiveButton("",new OrderSubmitConfirmListener(this,dialog));
		dialog.setNegativeButton("",new ScrollTopConfirmListener(this,dialog));
		dialog.show();
	}

	
	public void initTitleBar() {
		TopTitleBarView tt = (TopTitleBarView) findViewById(R.id.rl_title);
		tt.setTitle("");// 设置标题
		tt.setActionBtn0Visibility(View.GONE);
		tt.setActionBtn1Visibility(View.GONE);
	}

	/**
	 * Each call starts a new thread and keeps no reference to it; showPayUrl passes its URL in as
	 * payOrderNo.
	 */
	private void runInBackground(String payOrderNo) {
		PayTaskRunnable r = new PayTaskRunnable(this, payOrderNo);
		new Thread(r).start();
	}


	/**
	 * For example, an item with PRICE "12.50" and QTY "2" adds 25.0 to totalPrice and 2 to
	 * goodsTotalCount. A non-numeric PRICE or QTY throws NumberFormatException.
	 */
	private void computeTotals() {
		for (ShoppingCartCreateDto dto : cartItems) {
			totalPrice += Double.parseDouble(dto.PRICE) * Integer.parseInt(dto.QTY);
			discountTotal += dto.dis_Amount;
			goodsTotalCount += Integer.parseInt(dto.QTY);
		}
	}

	final void submitOrder() {
		boolean needMessage = false;
		
		// The voucher number is read only when the coupon row is visible and the payment tag is
		// "3", and needMessage then asks validation to check it. initData sets the tag, so the
		// cast does not meet null.
		if (couponGoodsRL.getVisibility()==View.VISIBLE && ((String) paymentMethodText.getTag()).equals("3")) {
			remark = mEtVoicePayVoucherNo.getText().toString().trim();
			needMessage = true;
		}
		
		// validateOrder returns error text. Non-empty text aborts the submit and re-enables the
		// button that onClick disabled.
		String checkError = ((OrderPresenter) presenter).validateOrder(this,selectedReceiver,remark, needMessage);
		if (!UUtil.isEmptyOrNull(checkError)) {
			submitButton.setEnabled(true);
			CustomToast.makeText(OrderCreateActivity.this, checkError,CustomToast.TOAST_FAIL).show();
		}else{
			// The free-text remark is sent untrimmed, unlike the voucher number.
			String aliPayRemark=remarkEdit.getText().toString();
			//检验完毕然后开始上传
			((OrderPresenter) presenter).submitOrder(aliPayRemark,remark,couponCode,final_SumPrice,selectedReceiver, cartItems);				
		}
	}

	/**
	 * 订单已创建时按所选方式发起支付
	 */
	private void payOrder() {
		// Reached only after an order exists. It picks the prepay or the WeChat path by the same
		// couponCode test as showPaySuccess. Both paths need the receiptId that showPaySuccess
		// stored, and both re-enable the button when it is missing.
		if (couponCode.equals("")) {
			if (TextUtils.isEmpty(receiptId)) {
				UUtil.showCenterToast(this, "订单号不存在");
				submitButton.setEnabled(true);
			}else{
				((OrderPresenter) presenter).submitPrepay(receiptId,final_SumPrice);
			}
		} else if (TextUtils.isEmpty(receiptId)) {
			UUtil.showCenterToast(this, "订单号不存在");
			submitButton.setEnabled(true);
		} else {
			((OrderPresenter) presenter).payWithWeChat(receiptId,final_SumPrice);
		}
	}

	/**
	 * Returns a 300 ms animation of the view's "rotation" property without starting it, so callers
	 * call start().
	 */
	public ObjectAnimator createRotateAnimator(View v, float start, float end) {
		ObjectAnimator goodsCouponAnim = ObjectAnimator.ofFloat(v, "rotation", start,end);
		goodsCouponAnim.setDuration(300);
		TimeInterpolator interpolator = com.github.aakira.expandablelayout.Utils.createInterpolator(8);
		goodsCouponAnim.setInterpolator(interpolator);
		return goodsCouponAnim;
	}


	@Override
	@TargetApi(16)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.couponGoodsRL:
			toggleCouponPanel();
			break;
		case R.id.submitButton:
			// Disabling the button first blocks a second submit while a request is in flight.
			submitButton.setEnabled(false);
			// With no order yet, tapping creates one; after showPaySuccess, tapping only retries
			// payment.
			if (!orderXinxi) {
				submitOrder();
				break;
			}
			payOrder();
			break;
		case R.id.layoutDaiJinXuanOne:
			updateOptionState(v,"");//更新选择状态
			break;
		case R.id.layoutDaiJinXuanTwo:
			updateOptionState(v,"");
			break;
		// Both receiver views pass the current receiverId, which stays null until showReceivers
		// sets it.
		case R.id.selectReceiver:
		case R.id.receiverContainer:
			((OrderPresenter) presenter).startPayment(this,receiverId);
			break;
		default:
			break;
		}
	}

	@Override
	protected void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		// Message 1 re-enables the button, broadcasts the "refreshData" action and hands the
		// message to handlePayResult before finishing this screen through the activity stack.
		case 1:
			submitButton.setEnabled(true);
			sendBroadcast(new Intent("refreshData"));
			((OrderPresenter) presenter).handlePayResult(msg, receiptId, final_SumPrice);
			eventManager.finishByClassName(OrderCreateActivity.class.getName());
			break;
		// Message 17 carries an OrderCouponUserFilter in obj; a message with a null obj is
		// ignored.
		case 17:
			if(msg.obj != null){
				((OrderPresenter) presenter).setSelectedCoupon((OrderCouponUserFilter) msg.obj);
				((OrderPresenter) presenter).loadCouponInfo();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode alone, so any request that returns RESULT_OK is handled the same
		// way. The delete flag wins over a receiver object that comes back with it.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (data==null) {
				return;
			}
			Parcelable receiverObj = data.getParcelableExtra("key_receiver_data");
			boolean isDelete =data.getBooleanExtra("key_is_delete", false);
			if(isDelete){
				((OrderPresenter)presenter).showReceiver(null,isDelete);
			}else if(receiverObj != null){
				((OrderPresenter)presenter).showReceiver((ReceiverFilter) receiverObj,false);
			}
			break;
		default:
			break;
		}
	}

	public void initData() {

		orderXinxi = false;
		goodsAdapter = new OrderItemAdapter(this);
		goodsLV.setAdapter(goodsAdapter);
		cupnExAdapter = new FanPiaoExpandableAdapter(this);
		cupnExpandLV.setAdapter(cupnExAdapter);
		cupnExpandLV.setOnChildClickListener(couponChildClickListener);
		eventManager = ActivityStack.getInstance();
		// Pushed onto the shared ActivityStack so finishByClassName can close this screen later;
		// onDestroy removes it.
		eventManager.push(this);

		cartItems = getIntent().getParcelableArrayListExtra("key_shoppingcart_list");
		goodsAmount = Double.parseDouble(getIntent().getStringExtra("key_shopcart_amount"));
		goodsAdapter.addDatas(cartItems);
		// Must follow the Intent read, since it sums cartItems.
		computeTotals();

		// The coupon row is hidden only when the cart amount is exactly 0.
		couponGoodsRL.setVisibility(goodsAmount==0?View.GONE:View.VISIBLE);
		findViewById(R.id.couponTopSeparator).setVisibility(goodsAmount!=0 && isDiscountCouponVisible ? View.VISIBLE : View.GONE);

		paymentMethodText.setText("");
		remark = "";
		// Default payment tag "1", which submitOrder and updatePaymentChecks read later.
		paymentMethodText.setTag("1");
		layoutDaiJinXuanOne.setBackgroundResource((AppConfig.savedCoupon.equalsIgnoreCase("")) ? R.drawable.cs_checkbox_selected: R.drawable.cs_checkbox_bg);
		layoutDaiJinXuanTwo.setBackgroundResource((AppConfig.savedCoupon.equalsIgnoreCase("")) ? R.drawable.cs_checkbox_selected: R.drawable.cs_checkbox_bg);
		layoutDaiJinXuanOne.setTag(AppConfig.savedCoupon.equalsIgnoreCase("")?true:false);
		layoutDaiJinXuanTwo.setTag(AppConfig.savedCoupon.equalsIgnoreCase("")?true:false);
		couponCode=AppConfig.savedCoupon.equalsIgnoreCase("") ?"": "";

		goodsTotalPrice.setText(String.format("", UUtil.formatTwoDecimals(totalPrice)));
		discountAmount.setText(String.format(UUtil.getPriceTemplate(discountTotal),UUtil.formatTwoDecimals(discountTotal)));
		mannAmount.setText(String.format("", UUtil.formatTwoDecimals(0)));
		invoiceGoodsCount.setText(String.format("",goodsTotalCount));
		payCount.setText(String.format("",goodsTotalCount));
		createLoadingDialog("",true).show();
		
	
		((ScrollView) findViewById(R.id.scrollView)).smoothScrollTo(0, 0);

		// The presenter work is posted 300 ms later through OrderCreateRunnable, so it runs after
		// onCreate has also bound the listeners.
		getHandler().postDelayed(new OrderCreateRunnable(this), 300); 
	}

	@Override
	public void showCouponFilter(OrderCouponUserFilter obj) {
		// Marks the given coupon as selected and turns auto-select off before redrawing.
		cupnExAdapter.setSelectedId(obj.id);
		cupnExAdapter.setAutoSelect(false);
		cupnExAdapter.notifyDataSetChanged();
	}

	@Override
	public void showIntegral(String remark) {
		// "0" hides the row and its separator. Any other value, including null, shows the row.
		if (!"0".equals(remark)) {
			discountRelative.setVisibility(View.VISIBLE);
			integralText.setText(remark);
			findViewById(R.id.bottomSeparator).setVisibility(View.VISIBLE);
		}else{
			discountRelative.setVisibility(View.GONE);
			findViewById(R.id.bottomSeparator).setVisibility(View.GONE);
		}
	}

	@Override
	public void showOrderInfo(UserOrderInfoVo vo) {
		List<OrderCouponUserFilter> data = vo.CanUseVochersList;
		// data and vo.CanUseVochersList are the same list, so the entry appended here is counted
		// by the size checks below.
		if (data != null ) {
			if(data.size() > 0 ){
				OrderCouponUserFilter obj = new OrderCouponUserFilter();
				obj.info = "";
				obj.id = "";
				vo.CanUseVochersList.add(obj);
			}
			FanPiaoObj couOben = new FanPiaoObj();
			couOben.name= "";
			// The count leaves out the appended entry: 3 vouchers become 4 entries, and the count
			// is "3".
			couOben.fanPiaoQty = String.valueOf(vo.CanUseVochersList.size() - 1);
			couOben.couponUserFilters = vo.CanUseVochersList;
			List<FanPiaoObj> couponGroups = new ArrayList<FanPiaoObj>();
			couponGroups.add(couOben);
			cupnExAdapter.setAutoSelect(true);
			cupnExAdapter.setHandler(getHandler());
			cupnExAdapter.setData(couponGroups);
			
			//开启优惠卷次级列表
			if (data.size()>0) {
				cupnExpandLV.expandGroup(0);
			}
		}
	}

	@Override
	public void showPayUrl(String url) {
		runInBackground(url);
	}
	
	@Override
	public void showMessage(String type) {
		if (type.equals("1")) {
			remark = "";
			paymentMethodText.setText(remark);
			paymentMethodText.setTag("1");
			cbPullInviteQuan.setChecked(false);
			cbKaQuan_peek.setChecked(false);
		}else if (type.equals("2")) {
			remark = "";
			paymentMethodText.setText(remark);
			paymentMethodText.setTag("2");
			cbDaiJinLiYunQuan.setChecked(false);
			cbKaQuan_peek.setChecked(false);
		}else if (type.equals("3")) {
			remark = "";
			paymentMethodText.setText(remark);
			paymentMethodText.setTag("3");
			cbDaiJinLiYunQuan.setChecked(false);
			cbPullInviteQuan.setChecked(false);
		}
	}

	@Override
	public void showLoading() {
		showLoadingDialog();
	}

	@Override
	public void showLoading(String hint) {
		showLoadingDialogWithTitle(hint);
	}

	@Override
	public void hideLoading() {
		dismissLoadingDialog();
	}

	@Override
	public void showPaySuccess(String orderId, double price) {
		String uid = PreferenceStore.getInstance().getStoredObject(UserVo.class,UserVo.class).getUserId();
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("orderId", orderId);
		map.put("payAmount",price);
		map.put("userId",uid);
		map.put("orders submitted state", "success");
		
		// The CPA amount is (int)(0.01 * price), which truncates: 2500.0 gives 25 and 99.0 gives
		// 0.
		com.tendcloud.appcpa.CpaSdk.onPlaceOrder(uid, com.tendcloud.appcpa.OrderInfo.create(orderId, (int) (0.01 * price), ""));

		TCAgent.onEvent(this, StatEvents.createOrder,"订单创建成功", map);
		
		// The order state is stored before payment starts, so if payment fails to start, the next
		// tap pays this order instead of creating another.
		receiptId = orderId;
		orderXinxi = true;
		final_SumPrice = Double.parseDouble(UUtil.formatDecimalPlaces(price));
		
		ShoppingCartManager.getInstance().broadcastCartChanged((Context) this);
		// Chooses the payment path as payOrder does. The prepay path first checks getPayEnvError
		// and the WeChat path checks getNetworkError. On an error, the loading dialog is dismissed
		// and the button re-enabled.
		if(couponCode.equals("")){
			String payEnvError = ((OrderPresenter) presenter).getPayEnvError();
			if (UUtil.isEmptyOrNull(payEnvError)) {
				((OrderPresenter) presenter).submitPrepay(receiptId,final_SumPrice);
			}else{
				dismissLoadingDialog();
				submitButton.setEnabled(true);
				CustomToast.makeText(OrderCreateActivity.this, payEnvError,CustomToast.TOAST_FAIL).show();
			}
		}else if(couponCode.equals("")){
			if (UUtil.isEmptyOrNull(((OrderPresenter) presenter).getNetworkError())) {
				((OrderPresenter) presenter).payWithWeChat(receiptId,final_SumPrice);
			}else{
				dismissLoadingDialog();
				UUtil.showCenterToast(this, "网络连接已断开,请检查网络");
				submitButton.setEnabled(true);
			}
		}
		
	}

	@Override
	public void showPayFailure(String receiptId, String reMarks, double finalPrice) {
		String uid = PreferenceStore.getInstance().getStoredObject(UserVo.class,UserVo.class).getUserId();
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", uid);
		map.put("reason", reMarks);
		TCAgent.onEvent(this, StatEvents.createOrder,"", map); 
		
		
		submitButton.setEnabled(true);
		// Clearing the flag makes the next tap create a new order.
		orderXinxi = false;
		// A finalPrice of exactly 1001.0 marks the gifts through markGiftsValid and shows reMarks
		// in the confirm dialog.
		if (finalPrice == 1001.0) {
			((OrderPresenter) presenter).markGiftsValid(receiptId, cartItems);
			showConfirmDialog(reMarks);
		} else {
			String data;
			if (!TextUtils.isEmpty(reMarks)) {
				// Only the text after the semicolon is used. When it equals "-103", the login
				// screen opens and no dialog is shown.
				data = UUtil.getAfterSemicolon(reMarks);
				if(data.equals(String.valueOf(-103))){
					new Navigator().openLogin((Context) this);
					return;
				}
			} else {
				data = "";
			}
			UUtil.showDialog(this, data);
		}
	}

	@Override
	public void showOrderDetail(UserOrderInfoVo results) {
		/** 配送费检查 */
        if (results.FeeCheck != null && results.FeeCheck.size() > 0) {	 
            // Only the first FeeCheck value is the threshold. For example, goodsAmount 80 against
            // threshold 99 charges the first BSParamFilter value, say 10, so the total is 90,
            // while goodsAmount 120 charges nothing and the total is 120. When FeeCheck is null or
            // empty, nothing changes.
            if (goodsAmount >= Double.parseDouble(results.FeeCheck.get(0).value)) {
            	final_SumPrice = goodsAmount;
            	shippingFeeText.setText(String.format("", "0.00"));
            }else{
            	shippingFee = Double.parseDouble(results.BSParamFilter.get(0).paraM_VALUE);
            	final_SumPrice = goodsAmount + shippingFee;
            	shippingFeeText.setText(String.format("", UUtil.formatTwoDecimals(shippingFee)));
            }
            finalPrice.setText(String.format("", UUtil.formatTwoDecimals(final_SumPrice)));
            paymentAmount.setText(String.format("", UUtil.formatTwoDecimals(final_SumPrice)));
            
        } 
	}


	/**
	 * Must run after initViews, since every view used here is looked up there.
	 */
	public void bindListeners() {
		couponGoodsRL.setOnClickListener(this);
		receiverContainer.setOnClickListener(this);
		layoutDaiJinXuanOne.setOnClickListener(this);
		layoutDaiJinXuanTwo.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		selectReceiver.setOnClickListener(this);
		cbDaiJinLiYunQuan.setOnCheckedChangeListener(new PayWayCheckedListener(this));
		cbPullInviteQuan.setOnCheckedChangeListener(new PayWayCheckedListener2(this));
		cbKaQuan_peek.setOnCheckedChangeListener(new PayWayCheckedListener3(this));
	}

	public void initViews() {
		emptyReceiverText = (TextView) findViewById(R.id.receiver);
		receiverNickname = (TextView) findViewById(R.id.receiverNickname);
		receiverMobile = (TextView) findViewById(R.id.receiverMobile);
		defaultReceiver = (TextView) findViewById(R.id.defaultReceiver);// 默认收货地址显示与否
		receiverAddress = (TextView) findViewById(R.id.receiverAddress);
		invoiceGoodsCount = (TextView) findViewById(R.id.invoiceGoodsCount);
		paymentMethodText = (TextView) findViewById(R.id.paymentMethodText);
		goodsTotalPrice = (TextView) findViewById(R.id.goodsTotalPrice);
		discountAmount = (TextView) findViewById(R.id.discountAmount);
		mannAmount = (TextView) findViewById(R.id.mannAmount);
		shippingFeeText = (TextView) findViewById(R.id.shippingFeeText);
		finalPrice = (TextView) findViewById(R.id.finalPrice);
		paymentAmount = (TextView) findViewById(R.id.paymentAmount);
		payCount = (TextView) findViewById(R.id.payCount);
		
		integralText = (TextView) findViewById(R.id.tv_reason);
		dividerView = findViewById(R.id.dividerView);
		toggleArrow = findViewById(R.id.toggleArrow);
		receiverContainer = (LinearLayout) findViewById(R.id.receiverContainer);
		selectReceiver = (LinearLayout) findViewById(R.id.selectReceiver);
		layoutDaiJinXuanOne = (LinearLayout) findViewById(R.id.layoutDaiJinXuanOne);
		layoutDaiJinXuanTwo = (LinearLayout) findViewById(R.id.layoutDaiJinXuanTwo);
		addCouponRoot = (LinearLayout) findViewById(R.id.addCouponRoot);
		// The panel starts hidden with the arrow at 0 degrees, the state toggleCouponPanel expects
		// while its flag is false.
		addCouponRoot.setVisibility(View.GONE);
		toggleArrow.setRotation(0f);
		couponGoodsRL = (RelativeLayout) findViewById(R.id.couponGoodsRL);
		discountRelative = (RelativeLayout) findViewById(R.id.discountRelative);
		goodsLV = (MatchHeightListView) findViewById(R.id.goodsLV);
		cupnExpandLV = (ExpandableListView) findViewById(R.id.cupnExpandLV);

		cbDaiJinLiYunQuan = (CheckBox) findViewById(R.id.cbDaiJinLiYunQuan);
		cbPullInviteQuan = (CheckBox) findViewById(R.id.cbPullInviteQuan);
		cbKaQuan_peek = (CheckBox) findViewById(R.id.cbKaQuan_peek);
		mEtVoicePayVoucherNo = (EditText) findViewById(R.id.et_voucher_no);

		remarkEdit = (EditText) findViewById(R.id.remarkEdit);
		submitButton = (Button) findViewById(R.id.submitButton);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_create);
		initViews();
		initTitleBar();
		initData();
		bindListeners();
	}

	@Override
	protected void onResume() {
		// initHelper is called on every resume, not just the first.
		super.onResume();
		((OrderPresenter) presenter).initHelper();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		eventManager.remove(this);
	}

	@Override
	public Presenter createPresenter() {
		return newPresenter();
	}

	public OrderPresenter newPresenter() {
		return new OrderPresenter();
	}

	@Override
	public void showReceivers(List<ReceiverFilter> result, boolean isDelete) {
		// Only the first receiver is used, and it becomes the one validated and submitted.
		if (result != null && result.size() > 0) {
			selectedReceiver = result.get(0);
			receiverNickname.setText(isDelete&&result==null ? "" : result.get(0).getName());
			receiverMobile.setText(isDelete&&result==null ? "" : result.get(0).getMobileno());
			String address = isDelete&&result==null ? "" : result.get(0).getAddress();
			final String county = isDelete&&result==null ? "" : result.get(0).getCounty();
			String street = isDelete&&result==null ? "" : result.get(0).getCountry();
			String province = isDelete&&result==null ? "" : result.get(0).getProvince();
			String city = isDelete&&result==null ? "" : result.get(0).getCity();
			String zipCode = isDelete&&result==null ? "" : result.get(0).getPostCode();
			receiverId = isDelete&&result==null ? "" : result.get(0).getId();
			receiverAddress.setText(isDelete&&result==null ? ""
							: street + " " + province + " " + city + " " + county + " " + address);
			emptyReceiverText.setVisibility(isDelete&&result==null ? View.VISIBLE : View.GONE);
			// The default marker shows only when getIsdefault returns "1".
			defaultReceiver.setVisibility(isDelete&&result==null ? View.GONE :  result.get(0).getIsdefault().equals("1") ? View.VISIBLE : View.GONE);//是否为默认地址
			// With isDelete set, the container is hidden even though a receiver was shown.
			receiverContainer.setVisibility(isDelete ? View.GONE : View.VISIBLE);
		} else {
			// A null or empty list shows the empty-receiver hint.
			emptyReceiverText.setVisibility(View.VISIBLE);
			receiverContainer.setVisibility(View.GONE);
		}
	}


	@Override
	public void refreshGifts() {
		goodsAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void showVoucherBarcodes(List<String> vCodes) {
		// Each non-gift item whose barcode matches any code gets canUseCoupn "false"; gifts are
		// left alone. A null or empty list changes nothing and does not redraw.
		if (vCodes != null && vCodes.size() > 0) {
			for (ShoppingCartCreateDto dto : cartItems) {
				for (int i = 0; i < vCodes.size(); i++) {
					String vCodeItem = vCodes.get(i);
					if (dto.isGifts.equals("false") && dto.barcode.equals(vCodeItem))
						dto.canUseCoupn = "false";// 该商品不可使用消费券
				}
			}
			goodsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showOrderCoupons(List<OrderInCouponVo> result) {
		// Only the first response element is read. For example, dec_price 30 with discountTotal 10
		// shows 20 as the reduction.
		final_SumPrice = Double.parseDouble(result.get(0).price);
		double discountPrice = Double.parseDouble(result.get(0).dec_price) - discountTotal;
		String reducePrice = UUtil.getPriceTemplate(discountPrice);
		mannAmount.setText(String.format(reducePrice,UUtil.formatTwoDecimals(discountPrice)));
		finalPrice.setText(String.format("", UUtil.formatTwoDecimals(final_SumPrice)));
		paymentAmount.setText(String.format("", UUtil.formatTwoDecimals(final_SumPrice)));
		shippingFeeText.setText(String.format("",UUtil.formatTwoDecimals(Double.parseDouble(result.get(0).trans_price))));
		// The coupon row is hidden when the price minus transport is exactly 0, for example price
		// 8 with trans_price 8.
		double val = final_SumPrice - Double.parseDouble(result.get(0).trans_price);
		couponGoodsRL.setVisibility(val == 0 ? View.GONE : View.VISIBLE);
		if (discountTotal==0) {
			remark = "";
		}
		// The separator and the panel are shown only while the coupon row is visible and the panel
		// flag is set.
		findViewById(R.id.couponTopSeparator).setVisibility(couponGoodsRL.getVisibility() == View.GONE ? View.GONE : (isDiscountCouponVisible ? View.VISIBLE : View.GONE));
		addCouponRoot.setVisibility(couponGoodsRL.getVisibility() != View.GONE && isDiscountCouponVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showOrderSuccess() {
		submitButton.setEnabled(true);
		eventManager.finishByClassName(OrderCreateActivity.class.getName());
	}

	@Override
	public void showOrderFailure() {
		// After the toast, the order list opens and this screen closes through the activity stack.
		submitButton.setEnabled(true);
		UUtil.showCenterToast(OrderCreateActivity.this, "");
		OrderUtils.openOrderList(OrderCreateActivity.this);
		eventManager.finishByClassName(OrderCreateActivity.class.getName());
	}


}
