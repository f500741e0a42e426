/*
 * Translates server order and refund state values into this client's own state codes, opens the
 * return and refund screens, and posts cancellations for return and refund applications. The three
 * converters map OrderState values onto the string constants declared here. operationResult takes
 * a button tag and sends it to one of the Intent launchers. The cancel methods read the logged-in
 * user id from PreferenceStore and post to RefundAppCancel or OrderReturnCancel through the shared
 * Mb2cHttpClientManager, then report the outcome asynchronously through a one-method callback. The
 * public static isApplyReturnGoods flag is written by operationResult and keeps its value after
 * the call returns.
 */
package com.talnetra.www.extension.mb2c.factory;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.extension.mb2c.OrderState;
import com.talnetra.www.extension.mb2c.activity.Mb2cActOrederReturnMoney;
import com.talnetra.www.extension.mb2c.activity.Mb2cActRefundGoodsDetail;
import com.talnetra.www.extension.mb2c.activity.Mb2cActRefundMoneyDetail;
import com.talnetra.www.extension.mb2c.activity.Mb2cActReturnGoods;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.OrderDetailFilter;
import com.talnetra.www.extension.mb2c.model.OrderFilter;
import com.talnetra.www.extension.mb2c.model.RefundAppInfo;
import com.talnetra.www.extension.mb2c.model.RefundGoodsAppInfo;
import com.talnetra.www.extension.mb2c.model.RefundGoodsDetailInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Every member is static, so callers use it without an instance. The string constants below are
 * the values the converter methods return.
 */
public class OrderRetrurnGoodsMoneyFactory {
	/**
	 * 是否是申请退货状态
	 */
	public static boolean isApplyReturnGoods = false;
	public static String orderState;
	public static String CANCELLED = "cancelled"; // 申请已取消
	/*************************驱动申请退货操作**************************/
	/**申请退货*/
	public static final String APPLYGOODS = "apply_goods"; 
	/**申请退款*/
	public static final String APPLYMONEY = "apply_money"; 
	/*************************申请退货阶段**************************/
	/**申请退货*/
	public static final String APPLYEDGOODS = "applyed_goods";
	/**店长审核通过(发货)*/
	public static final String APPROVEGOODS = "approve_goods";
	/**店长审核不通过*/
	public static final String REFUSEGOODS = "refuse_goods";
	/**店长审核撤销*/
	public static final String CANCELEDGOODS = "canceled_goods";
	public static final String CANCELGOODS = "cancel_money";
	/*************************发货退货阶段（即通过店长退货审核）**************************/
	/**店长退货审核通过*/
	public static final String RECEIVEDGOODS = "received_goods";
	/**客户发货*/
	public static final String RETURNEDGOODS = "returned_goods";
	/**客服仓库收货*/
	public static final String STORAGEGOODS = "storage_goods";
	/**客服仓库发货*/
	public static final String SENDBACKGOODS = "sendback_goods";
	/*************************申请退款阶段**************************/
	/**申请退款*/
	public static final String APPLYEDMONEY = "applayed_money";
	/**店长审核通过*/
	public static final String APPROVEMONEY = "approve_money";
	/**店长审核不通过*/
	public static final String REFUSEMONEY = "refuse_money";
	/**客户申请撤消退款*/
	public static final String CANCELMONEY = "cancel_money";
	/**财务退款成功*/
	public static final String RETURNSUCCESSMONEY = "return_success_money";
	/****************************操作状态*******************************/
	
	public static final String NORMAL = "normal";
	/**
	 * This constant and the next are returned by getOperationCode when the detail is in the
	 * refund-money or return-goods state.
	 */
	public static final String HAVAEREFUNDGOODS = "have_refund_goods";
	public static final String HAVAEREFUNDMONEY = "have_refund_money";
	
	/**
	 * Returned by getReturnMoneyCode for a cancelled refund form. Its value differs from
	 * CANCELMONEY's.
	 */
	public static final String CANCELEDMONEY = "canceled_money";

	/**
	 * Shared client used by every cancel request in this class, fetched once when the class is
	 * loaded.
	 */
	public static Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();

	public final static String REFUNDMONEYCODE = "REFUND_REASON"; // 退款原因列表

	public final static String RETURNGOODSCODE = "RETURN_REASON"; // 退货原因列表

	/**
	 * 转换申请退货金钱
	 * 
	 * @param orderState
	 * @return
	 */
	public static String getBtnStateCode(int orderState) {
		// Stays empty when the state is in neither group, so any other order state yields "".
		String codeState = "";
		// Each OrderState value is parsed to an int on every call, and parseInt throws
		// NumberFormatException if a value is not numeric. For example, an order whose state
		// equals PICKING's number yields "apply_money".
		if (orderState == Integer.parseInt(OrderState.StateValue.CONFIRMED
				.getValue())
				|| orderState == Integer.parseInt(OrderState.StateValue.AUDITED
						.getValue())
				|| orderState == Integer
						.parseInt(OrderState.StateValue.ASSIGNED.getValue())
				|| orderState == Integer
						.parseInt(OrderState.StateValue.PICKING.getValue())) {
			codeState = APPLYMONEY;
		} else if (orderState == Integer
				.parseInt(OrderState.StateValue.RECEIVERED.getValue())
				|| orderState == Integer
						.parseInt(OrderState.StateValue.SENDING.getValue())
				|| orderState == Integer.parseInt(OrderState.StateValue.FINISH
						.getValue())) {
			// Received, sending or finished orders map to the goods-return action instead.
			codeState = APPLYGOODS;
		}
		return codeState;
	}
	
	/**
	 * 转换退款的状态类型
	 * 
	 * @param apigetRtnAppList
	 * @return
	 */
	public static String getReturnMoneyCode(String apigetRtnAppList) {
		String codeState = "";
		// equals is called on the argument, so a null state throws NullPointerException. An
		// unmatched state returns "".
		if (apigetRtnAppList.equals(OrderState.RefundFormState.APPLAYED
				.getValue())) {
			codeState = APPLYEDMONEY;
		} else if (apigetRtnAppList.equals(OrderState.RefundFormState.APPROVED
				.getValue())) {
			codeState = APPROVEMONEY;
		} else if (apigetRtnAppList.equals(OrderState.RefundFormState.REFUSED
				.getValue())) {
			codeState = REFUSEMONEY;
		} else if (apigetRtnAppList.equals(OrderState.RefundFormState.REFUNEDMONEY
				.getValue())) {
			codeState = RETURNSUCCESSMONEY;
		} else if (apigetRtnAppList
				.equals(OrderState.RefundFormState.CANCELLED.getValue())) {
			codeState = CANCELEDMONEY;
		}
		return codeState;
	}

	/**
	 * 转换退货物的状态类型
	 * 
	 * @param orderReturnState
	 * @return
	 */
	public static String getReturnGooodsCode(String orderReturnState) {
		String codeState = "";
		// As with the money converter, a null argument throws and an unmatched one returns "".
		if (orderReturnState.equals(OrderState.RefundGoodsFormState.APPLAYEDGOODS
				.getValue())) {
			codeState = APPLYEDGOODS;
		} else if (orderReturnState
				.equals(OrderState.RefundGoodsFormState.APPROVEDGOODS.getValue())) {
			codeState = APPROVEGOODS;
		} else if (orderReturnState
				.equals(OrderState.RefundGoodsFormState.RETURNEDGOODS
						.getValue())) {
			codeState = RETURNEDGOODS;
		} else if (orderReturnState
				.equals(OrderState.RefundGoodsFormState.RECEIVERGOODS
						.getValue())) {
			codeState = RECEIVEDGOODS;
		} else if (orderReturnState
				.equals(OrderState.RefundGoodsFormState.STORAGEGOODS
						.getValue())) {
			codeState = STORAGEGOODS;
		} else if (orderReturnState
				.equals(OrderState.RefundGoodsFormState.RETURNEDBACKGOODS
						.getValue())) {
			codeState = SENDBACKGOODS;
		} else if (orderReturnState
				.equals(OrderState.RefundGoodsFormState.RETURNEDMONEYGOODS
						.getValue())) {
			// A returned-money goods form maps to the money success code, so the goods and money
			// flows share RETURNSUCCESSMONEY.
			codeState = RETURNSUCCESSMONEY;
		} else if (orderReturnState
				.equals(OrderState.RefundGoodsFormState.REFUSEDGOODS
						.getValue())) {
			codeState = REFUSEGOODS;
		} 
		else if (orderReturnState
				.equals(OrderState.RefundGoodsFormState.CANCELLED
						.getValue())) {
			codeState = CANCELEDGOODS;
		}
		return codeState;
	}
	
	/**
	 * 
	 * @param orderDetailState 操作状态
	 * @return 转码判断是否是申请退货状态
	 */
	public static String getOperationCode(String orderDetailState){
		String state ;
		// Unlike the other converters, this one never returns an empty string. Any state not
		// matched, including an unknown one, falls through to CANCELLED.
		if(orderDetailState.equals(OrderState.OrderDetailState.NORMAL.getValue())){
			state = NORMAL;
		}else if(orderDetailState.equals(OrderState.OrderDetailState.REFUNDMONEY.getValue())){
			state = HAVAEREFUNDMONEY;
		}else if(orderDetailState.equals(OrderState.OrderDetailState.RETURNGOODS.getValue())){
			state = HAVAEREFUNDGOODS;
		}else {
			state = CANCELLED;
		}
		return state;
	}
	

	/***
	 * **************************************开始申请退货************************************************
	 */
	/**
	 * 开始申请退货
	 * 
	 * @param context
	 */

	public static void startApplyReturnGoods(Context context, String orderNumber,
			OrderDetailFilter orDetailFilter) {
		// Extras go under key_order_tail and key_order_number. The cast throws ClassCastException
		// at runtime if the detail filter's class does not implement Parcelable.
		Intent intent = new Intent(context, Mb2cActReturnGoods.class);
		intent.putExtra("key_order_tail", (Parcelable) orDetailFilter);
		intent.putExtra("key_order_number", orderNumber);
		context.startActivity(intent);
	}
	
	/**
	 * 我要退款
	 * 
	 * @param context
	 */

	public static void startApplyReturnMoney(Context context, OrderFilter orderFilter,
			OrderDetailFilter orDetailFilter) {
		// Besides the detail and the order number, this passes the order fee read from
		// orderFilter, so orderFilter must not be null.
		Intent intent = new Intent(context, Mb2cActOrederReturnMoney.class);
		intent.putExtra("key_order_tail", (Parcelable) orDetailFilter);
		intent.putExtra("key_order_number",
				orderFilter.getOrderNo());
		intent.putExtra("key_order_fee",
				orderFilter.getOrderFee());
		context.startActivity(intent);
	}

	/**
	 * 申请退货详情
	 * 
	 * @param context
	 * @param filter
	 */
	public static void startReturnGoodsDetail(Context context, OrderFilter filter,
			OrderDetailFilter orDetailFilter) {
		// Passes both filters to the goods-refund detail screen under key_order_filter and
		// key_order_tail.
		Intent intent = new Intent(context, Mb2cActRefundGoodsDetail.class);
		intent.putExtra("key_order_filter", (Parcelable) filter);
		intent.putExtra("key_order_tail", (Parcelable) orDetailFilter);
		context.startActivity(intent);
	}

	/**
	 * 退款完成跳转  退款详情
	 * @param context
	 * @param refundAppInfo
	 */
	public static void startReturnGoodsDetail(Context context, RefundGoodsDetailInfo refundAppInfo){
		// Uses key_refund_goods_money_detail, the same key the Object overload of
		// startReturnMoneyDetail uses for non-RefundAppInfo values, but it targets the goods
		// detail screen.
		Intent intent = new Intent(context, Mb2cActRefundGoodsDetail.class);
		intent.putExtra("key_refund_goods_money_detail", (Parcelable) refundAppInfo);
		context.startActivity(intent);
	}
	/**
	 * 申请退款详情
	 * 
	 * @param context
	 * @param filter
	 */
	public static void startReturnMoneyDetail(Context context, OrderFilter filter,
			OrderDetailFilter orDetailFilter) {
		Intent intent = new Intent(context, Mb2cActRefundMoneyDetail.class);
		intent.putExtra("key_order_filter", (Parcelable) filter);
		intent.putExtra("key_order_tail", (Parcelable) orDetailFilter);
		context.startActivity(intent);
	}

	/**
	 * 退款完成跳转  退款详情
	 * @param context
	 * @param reAppInfo
	 */
	public static void startReturnMoneyDetail(Context context, Object reAppInfo){
		Intent intent = new Intent(context, Mb2cActRefundMoneyDetail.class);
		// Picks the extra key by runtime type: a RefundAppInfo goes under key_refund_money_detail
		// and any other object under key_refund_goods_money_detail. Either way the object must be
		// Parcelable or the cast throws.
		if(reAppInfo instanceof RefundAppInfo)
			intent.putExtra("key_refund_money_detail", (Parcelable) reAppInfo);
		else{
			intent.putExtra("key_refund_goods_money_detail", (Parcelable) reAppInfo);
		}
		context.startActivity(intent);
	}
	
	/*******************************************撤销申请退款************************************************/
	/**
	 * 撤销申请退款
	 * 
	 * @param context
	 */
	public static void cancelReturnMoney(Context context,
			final OrderFilter orderFilter,
			final OrderDetailFilter orderDetailFilter,
			final CancelReturnMoney cancelReturnMoney) {
		// Remains null unless a refund application in the order matches the detail's reapPid. In
		// that case the matching id is sent as ID.
		String uuid = null;
		String userid = (PreferenceStore.getInstance().getStoredObject(UserVo.class,
				UserVo.class)).getUserId();
		Map<String, Object> params = new HashMap<String, Object>();
		// With no refund applications the method returns before any request, and the callback is
		// not invoked.
		if (orderFilter.getRefundAppInfoList() == null
				|| orderFilter.getRefundAppInfoList().size() <= 0) {
			return;
		}
		// Stops at the first application whose id equals the detail's reapPid. If none match, ID
		// is posted as null.
		for (RefundAppInfo refundAppInfo : orderFilter.getRefundAppInfoList()) {
			if (refundAppInfo.getId().equals(
					orderDetailFilter.getOrderDetailInfo().getReapPid())) {
				uuid = orderDetailFilter.getOrderDetailInfo().getReapPid();
				break;
			}
		}
		params.put("ID", uuid);
		params.put("USERID", userid);
		// The request is asynchronous: the method returns at once and the result arrives in one of
		// the handler methods below.
		clientManager.asyncPostRelativeUrl("RefundAppCancel", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// optBoolean yields false when isSuccess is absent or not a boolean, so a
						// malformed reply is reported as failure.
						if(response.optBoolean("isSuccess")){
							cancelReturnMoney.cacelResult(true);
						}else{
							cancelReturnMoney.cacelResult(false);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						// Both failure overloads report false, whether the error body came back as
						// JSON or as plain text.
						cancelReturnMoney.cacelResult(false);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						cancelReturnMoney.cacelResult(false);
					}

					// onFinish is overridden with an empty body, so nothing extra runs after
					// either outcome.
					@Override
					public void onFinish() {
					}
				});
	}
	
	/**
	 * 撤销申请退款
	 * 
	 * @param context
	 */
	public static void cancelReturnMoney(Context context,
			RefundAppInfo refundAppInfo,
			final CancelReturnMoney cancelReturnMoney) {
		// Unlike the filter-based overload, this sends the given application's id directly, with
		// no lookup and no early return.
		String userid = (PreferenceStore.getInstance().getStoredObject(UserVo.class,
				UserVo.class)).getUserId();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ID", refundAppInfo.getId());
		params.put("USERID", userid);
		// Posts to the same RefundAppCancel endpoint and reports the result the same way as the
		// overload above.
		clientManager.asyncPostRelativeUrl("RefundAppCancel", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if(response.optBoolean("isSuccess")){
							cancelReturnMoney.cacelResult(true);
						}else{
							cancelReturnMoney.cacelResult(false);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						cancelReturnMoney.cacelResult(false);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						cancelReturnMoney.cacelResult(false);
					}

					@Override
					public void onFinish() {
					}
				});
	}
	/*******************************************撤销申请退货************************************************/
	/**
	 * 取消退货
	 * 
	 * @param context
	 */
	public static void cancelReturnGoods(Context context,
			final OrderFilter orderFilter,
			final OrderDetailFilter orderDetailFilter,
			final CancelReturnGoods cancelReturnGoods) {
		String uuid = null;
		String userid = (PreferenceStore.getInstance().getStoredObject(UserVo.class,
				UserVo.class)).getUserId();
		Map<String, Object> params = new HashMap<String, Object>();
		// Returns before any request when the order has no goods-return applications, leaving the
		// callback uncalled.
		if (orderFilter.getRefundGoodsAppInfoList() == null
				|| orderFilter.getRefundGoodsAppInfoList().size() <= 0)
			return;
		// Matches goods-return applications against the detail's reapPid. An unmatched search
		// posts ID as null.
		for (RefundGoodsAppInfo refundAppInfo : orderFilter
				.getRefundGoodsAppInfoList()) {
			if (refundAppInfo.getId().equals(
					orderDetailFilter.getOrderDetailInfo().getReapPid())) {
				uuid = orderDetailFilter.getOrderDetailInfo().getReapPid();
				break;
			}
		}
		params.put("ID", uuid);
		params.put("USERID", userid);
		// Goods cancellations go to OrderReturnCancel rather than RefundAppCancel.
		clientManager.asyncPostRelativeUrl("OrderReturnCancel", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if(response.optBoolean("isSuccess")){
							cancelReturnGoods.cacelResult(true);
						}else{
							cancelReturnGoods.cacelResult(false);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						cancelReturnGoods.cacelResult(false);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						cancelReturnGoods.cacelResult(false);
					}

					@Override
					public void onFinish() {
					}
				});
	}
	
	/**
	 * 取消退货
	 * 
	 * @param context
	 */
	public static void cancelReturnGoods(Context context,
			RefundGoodsDetailInfo refundGoodsDetailInfo,
			final CancelReturnGoods cancelReturnGoods) {
		String userid = (PreferenceStore.getInstance().getStoredObject(UserVo.class,
				UserVo.class)).getUserId();
		Map<String, Object> params = new HashMap<String, Object>();
		// The id comes from the nested order-return info, so both refundGoodsDetailInfo and
		// getOrderReturnInfo() must be non-null.
		params.put("ID", refundGoodsDetailInfo.getOrderReturnInfo().getId());
		params.put("USERID", userid);
		clientManager.asyncPostRelativeUrl("OrderReturnCancel", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if(response.optBoolean("isSuccess")){
							cancelReturnGoods.cacelResult(true);
						}else{
							cancelReturnGoods.cacelResult(false);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						cancelReturnGoods.cacelResult(false);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						cancelReturnGoods.cacelResult(false);
					}

					@Override
					public void onFinish() {
					}
				});
	}
	/**
	 * 申请退货接口
	 */
	public static void operationResult(Context context, String state,
			OrderFilter orderFilter, OrderDetailFilter orderDetailFilter, boolean ReceiveGood) {
		// The tag checks are separate ifs rather than else-if, so each one is tested in turn
		// regardless of earlier matches.
		if (state.equals(OrderState.StateButonTag.APPLYREFUNDGOODS.getValue())) {
			// For the apply-refund-goods tag, whether the goods were received decides the screen.
			// If received, the goods-return form opens. Otherwise isApplyReturnGoods is set true
			// and the money-refund form opens.
			if(ReceiveGood){
				startApplyReturnGoods(context, orderFilter.getOrderNo(), orderDetailFilter);
			}else{
				isApplyReturnGoods = true;
				startApplyReturnMoney(context, orderFilter, orderDetailFilter);
			}
		}
		if (state.equals(OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue())) {
			startReturnGoodsDetail(context, orderFilter, orderDetailFilter);
		}

		if (state.equals(OrderState.StateButonTag.APPLYREFUNDMONEY.getValue())) {
			startApplyReturnMoney(context, orderFilter, orderDetailFilter);
		}

		// Any of these four refund form tags clears isApplyReturnGoods before opening the money
		// refund detail.
		if (state.equals(OrderState.StateButonTag.APPLAYED.getValue())
				|| state.equals(OrderState.StateButonTag.APPROVED.getValue())
				|| state.equals(OrderState.StateButonTag.REFUSED.getValue())
				|| state.equals(OrderState.StateButonTag.REFUNDSUCESS.getValue())) {
			isApplyReturnGoods = false;
			startReturnMoneyDetail(context, orderFilter, orderDetailFilter);
		}
	}

	/**
	 * 点击退货种类的监听器
	 */
	public interface OnReturnProductClick {
		/**
		 * Receives the chosen return type as an untyped object array.
		 */
		void onClick(Object[] view);
	}
	/**
	 * 撤销申请退款调取的接口
	 */
	public interface CancelReturnMoney{
		/**
		 * Called at most once per request, with true only when the server replied with isSuccess
		 * true.
		 */
		void cacelResult(boolean isSuccess);
	}
	
	/**
	 * 撤销申请退货调取的接口
	 */
	public interface CancelReturnGoods{
		/**
		 * Same contract as CancelReturnMoney, used by the two goods-return cancel methods.
		 */
		void cacelResult(boolean isSuccess);
	}
}
