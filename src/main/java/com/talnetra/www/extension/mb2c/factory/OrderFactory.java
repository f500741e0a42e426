/*
 * Builds parameter maps for the order-related server endpoints, sends them through the shared
 * Mb2cHttpClientManager, and reports each JSON reply to a small listener interface declared at the
 * bottom. Results always arrive through these callbacks, never as return values. A reply counts as
 * successful only when its "isSuccess" flag is true, and both HTTP failure overloads report false
 * with no data. The user id or nick name sent with each request is read from the UserVo held in
 * PreferenceStore. The PromotionDisFeeCalc lists that queryProductDis and queryProductFee deliver
 * are the same type that createOrder later reads from CreatorOrderInfo as its discount and fee
 * lists. The remaining static helpers start order screens, update cart prices in place, or derive
 * display flags from an OrderFilter.
 */
package com.talnetra.www.extension.mb2c.factory;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.vo.CouponProdUserVo;
import com.talnetra.www.extension.mb2c.model.ShoppingCartCreateDto;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.LogHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.OrderState;
import com.talnetra.www.extension.mb2c.activity.ActMyOrder;
import com.talnetra.www.extension.mb2c.activity.Mb2cActChoosePayWay;
import com.talnetra.www.extension.mb2c.activity.Mb2cActOrderDetail;
import com.talnetra.www.extension.mb2c.activity.Mb2cActPaySuccess;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.app.order.PayInfo;
import com.talnetra.www.extension.mb2c.manager.WXManager;
import com.talnetra.www.extension.mb2c.model.OrderDetailFilter;
import com.talnetra.www.extension.mb2c.model.OrderFilter;
import com.talnetra.www.extension.mb2c.model.OrderStatusTotalFilter;
import com.talnetra.www.extension.mb2c.model.PayModel;
import com.talnetra.www.extension.mb2c.model.ProductDis;
import com.talnetra.www.extension.mb2c.model.ProductPriceFilter;
import com.talnetra.www.extension.mb2c.model.PromotionDisFeeCalc;
import com.talnetra.www.extension.mb2c.model.ScsignreCordFilter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless apart from the two static fields below; every method is static and the nested
 * interfaces carry the asynchronous results.
 */
public class OrderFactory {
	private static final String TAG = "OrderFactory";
	/**
	 * One client instance is fetched when the class loads and reused by every request method here.
	 */
	private static Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();
	/**
	 * Lock object used only by queryOrder; no other method synchronizes on it.
	 */
	private static Object object = new Object();
	
	/**
	 * Flattens a CreatorOrderInfo into the "OrderCreate" body: header fields, one payment entry,
	 * the cart items, at most one discount block, at most one fee block, and an optional coupon.
	 * The outcome goes to createOrder.createResult, and only a successful reply carries a
	 * waiting-pay amount.
	 */
	public static void createOrder(CreatorOrderInfo creatorOrderInfo,final CreateOrder createOrder) {
		String openID = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
		SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date = sDateFormat.format(new Date());
		
		ArrayList<Map<String, String>> jsonArray = new ArrayList<Map<String, String>>();
		ArrayList<Map<String, String>> jsPayMentArray = new ArrayList<Map<String, String>>();
		
		Map<String, Object> params = new HashMap<String, Object>();
		// A null user id is sent as an empty string rather than leaving the key out.
		params.put("userId", openID == null ? "" : openID);
		
		//备注
		params.put("memo", creatorOrderInfo.getOrderRemark() == null ? "" : creatorOrderInfo.getOrderRemark());
		
		//订单类型
		params.put("type",  "RETAIL");
		
		//订单来源
		params.put("source",  "5");
		
		//<!-- 接收到货 -->
		params.put("receiver",  creatorOrderInfo.getReceiver());
		//<!-- 接收到货电话 -->
		params.put("teL_PHONE",  creatorOrderInfo.getMobile());
		//<!-- 收货地国家 -->
		params.put("country",  creatorOrderInfo.getCountry() == null ? "" : creatorOrderInfo.getCountry());
		//<!-- 收货地省 -->
		params.put("province",  creatorOrderInfo.getProvince() == null ? "" : creatorOrderInfo.getProvince());
		//<!-- 收货地城市 -->
		params.put("city",  creatorOrderInfo.getCity() == null ? "" : creatorOrderInfo.getCity());
		//<!-- 区县 -->
		params.put("county",  creatorOrderInfo.getCounty() == null ? "" : creatorOrderInfo.getCounty());
		//<!-- 收货地址 -->
		params.put("address",  creatorOrderInfo.getAddress());
		//<!-- 邮编 -->
		params.put("posT_CODE",  creatorOrderInfo.getPostCode() == null ? "" : creatorOrderInfo.getPostCode());
		
		//送货要求
		params.put("senD_REQUIRE",  creatorOrderInfo.getResquireInfo() == null ? "" : creatorOrderInfo.getResquireInfo());
		//发票信息
		params.put("invoicE_TITLE",  creatorOrderInfo.getInvoiceInfo() == null ? "" : creatorOrderInfo.getInvoiceInfo());
		
		// Unlike most fields above, receiver, phone, address and shop code are put without a
		// null-to-empty conversion.
		params.put("SHOP_CODE", creatorOrderInfo.getShopCode());
		
		// A fresh unique id is created from the caller's context on every call and sent as
		// "uniquesessionid".
		params.put("uniquesessionid", Utils.createUniqueId(creatorOrderInfo.getContext()));
		
		//<!-- 付款方式 -->
		Map<String, String> jsPayMentObject = new HashMap<String, String>();
		// Exactly one payment entry is sent. It is always "ON_LINE", and its amount is the whole
		// order price formatted by Utils.decimalFormat.
		jsPayMentObject.put("payment", "ON_LINE");
		jsPayMentObject.put("paY_TYPE", creatorOrderInfo.getPayType());
		jsPayMentObject.put("makE_AMOUNT", Utils.decimalFormat(creatorOrderInfo.getAllPrice()));
		jsPayMentArray.add(jsPayMentObject);
		params.put("paymentList", jsPayMentArray);
		
		//购物车商品清单
		List<ShoppingCartCreateDto> prodList = creatorOrderInfo.getProdList();
		// With a null or empty product list, the "shopingcartlist" key is left out of the body
		// entirely.
		if(prodList != null && prodList.size() > 0) {
			for (ShoppingCartCreateDto shopping_element : prodList) {
				// The try wraps each item separately, so an exception while reading one cart item
				// only drops that item and the loop continues with the rest.
				try {
					Map<String, String> jsonCartObject = new HashMap<String, String>();
					
					String oldQty = shopping_element.getQTY();
					String shareid = shopping_element.getShareSellerID();
					
					// A non-empty order-level seller id overrides the share seller id of every
					// item; otherwise each item keeps its own value, which may be null.
					if(!TextUtils.isEmpty(creatorOrderInfo.getSellerid())) {
						shareid =  creatorOrderInfo.getSellerid();
					}
					
					jsonCartObject.put("id", shopping_element.getId() == null ? "" : shopping_element.getId());
					jsonCartObject.put("UserId", shopping_element.getUserId() == null ? "" : shopping_element.getUserId());
					jsonCartObject.put("PROD_ID", shopping_element.getPROD_ID() == null ? "" : shopping_element.getPROD_ID());
					jsonCartObject.put("SPEC_ID", shopping_element.getSPEC_ID() == null ? "" : shopping_element.getSPEC_ID());
					jsonCartObject.put("COLOR_ID", shopping_element.getCOLOR_ID() == null ? "" : shopping_element.getCOLOR_ID());
					jsonCartObject.put("sharE_SELLER_ID", shareid);
					jsonCartObject.put("collocatioN_ID", shopping_element.getCollocationID() == null ? "" : shopping_element.getCollocationID());
					jsonCartObject.put("designerId", shopping_element.getDesignerId() == null ? "" : shopping_element.getDesignerId());
					jsonCartObject.put("designerName", shopping_element.getCREATE_USER() == null ? "" : shopping_element.getCREATE_USER());
					jsonCartObject.put("QTY", oldQty == null ? "" : oldQty);
					
					// The item price is only sent as ACT_PRICE when the order has a shop code;
					// without one, ACT_PRICE is an empty string.
					if(!TextUtils.isEmpty(creatorOrderInfo.getShopCode())) {
						jsonCartObject.put("ACT_PRICE", shopping_element.getPRICE());
					}else {
						jsonCartObject.put("ACT_PRICE", "");
					}
					
					// Boolean.parseBoolean is true only for "true" in any letter case, and false
					// for null. For example, IsVilad "TRUE" sends the item's promotion id, while
					// "1" or null sends "".
					jsonCartObject.put("PROMOTION_ID",Boolean.parseBoolean(shopping_element.getIsVilad())  && !TextUtils.isEmpty(shopping_element.getIsVilad()) ? shopping_element.getPromotionId() : "");
					
					jsonArray.add(jsonCartObject);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			params.put("shopingcartlist", jsonArray);
		}
		
		//<!-- 促销优惠信息 -->
		List<PromotionDisFeeCalc> proDis = creatorOrderInfo.getProDis();
		// Promotions whose id is "0" are skipped. jsonObject is replaced on each other entry, so
		// only the last non-"0" promotion is sent. For example, ids "12", "0", "15" produce a
		// disInfo built from "15".
		if(proDis != null && proDis.size() > 0) {
			Map<String, Object> jsonObject = null;
			for (PromotionDisFeeCalc promotionDisFeeCalc : proDis) {
				if(!promotionDisFeeCalc.getPromotionId().equals("0")) {
					jsonObject = new HashMap<String, Object>();
					jsonObject.put("promotioN_ID", promotionDisFeeCalc.getPromotionId()); //促销ID
					jsonObject.put("promotioN_NAME", promotionDisFeeCalc.getPromotionName());//促销名称
					jsonObject.put("diS_AMOUNT", String.valueOf(promotionDisFeeCalc.getDisAmount()));
					jsonObject.put("amount", String.valueOf(promotionDisFeeCalc.getAmount()));
					
					//<!-- 商品优惠信息 -->
					ArrayList<Map<String, String>> jsonDisArray = new ArrayList<Map<String, String>>();
					List<ProductDis> productDisList = promotionDisFeeCalc.getProductDisList();
					// Each product discount row keeps its collocation and product ids as given and
					// turns its discount and amount numbers into strings with String.valueOf.
					for (ProductDis productDis : productDisList) {
						Map<String, String> jsonProdObject = new HashMap<String, String>();
						
						jsonProdObject.put("collocatioN_ID", productDis.getCollocationId()); //搭配ID
						jsonProdObject.put("proD_ID", productDis.getProdId());//商品ID
						jsonProdObject.put("diS_AMOUNT", String.valueOf(productDis.getDisAmount()));
						jsonProdObject.put("amount", String.valueOf(productDis.getAmount()));
						jsonDisArray.add(jsonProdObject);
					}
					jsonObject.put("proD_LIST", jsonDisArray);
				}
			}
			// If every promotion id was "0", jsonObject stays null and no "disInfo" key is sent.
			if(jsonObject != null) {
				params.put("disInfo", jsonObject);	
			}
		}
		
		List<PromotionDisFeeCalc> proFee = creatorOrderInfo.getProFee();
		if(proFee != null && proFee.size() > 0) {
			Map<String, Object> jsonFeeObject = null;
			// Same last-wins rule as the discount loop, but this block carries a "fee" value and
			// has no per-product list.
			for (PromotionDisFeeCalc promotionDisFeeCalc : proFee) {
				if(!promotionDisFeeCalc.getPromotionId().equals("0")) {
					jsonFeeObject = new HashMap<String, Object>();
					jsonFeeObject.put("promotioN_ID", promotionDisFeeCalc.getPromotionId()); //促销ID
					jsonFeeObject.put("promotioN_NAME", promotionDisFeeCalc.getPromotionName());//促销名称
					jsonFeeObject.put("diS_AMOUNT", String.valueOf(promotionDisFeeCalc.getDisAmount()));
					jsonFeeObject.put("fee", String.valueOf(promotionDisFeeCalc.getFee()));
				}
			}
			// As with discounts, "feeInfo" is sent only when at least one fee entry had an id
			// other than "0".
			if(jsonFeeObject != null) {
				params.put("feeInfo", jsonFeeObject);
			}
		}
		
		//优惠券信息
		CouponProdUserVo couponProdUserVo = creatorOrderInfo.getCouponProdUserVo();
		// A coupon is sent as a one-element list holding only the user coupon code; without a
		// coupon the key is absent.
		if(couponProdUserVo != null) {
			ArrayList<Map<String, String>> jsonCoupArray = new ArrayList<Map<String, String>>();
			Map<String, String> jsonCoupDisObject = new HashMap<String, String>();
			jsonCoupDisObject.put("UserCouponCode", couponProdUserVo.couponuserFilterList.coupoNCode);
			jsonCoupArray.add(jsonCoupDisObject);
			params.put("CouponInfoList", jsonCoupArray);
		}
		
		// The whole parameter map, including receiver name, phone and address, goes to the debug
		// log.
		LogHelper.d(TAG, "提交订单的参数信息:"+params);
		clientManager.asyncPostRelativeUrl("OrderCreate", params,
				new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						// A missing "isSuccess" reads as false and takes the failure branch. On
						// success the server message is passed on, and optDouble yields NaN if
						// "waitingPayAmount" is absent.
						if (response.optBoolean("isSuccess")) {
							createOrder.createResult(true, response.optString("message"),response.optDouble("waitingPayAmount"));
						} else {
							// A reply that does arrive but is unsuccessful still forwards the
							// server's message, with an amount of 0.00.
							createOrder.createResult(false, response.optString("message"),0.00);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						// Transport or parse failures report an empty message and 0.00, so callers
						// cannot tell them apart from a blank server message except by the flag.
						createOrder.createResult(false, "",0.00);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						createOrder.createResult(false, "",0.00);
					}

					@Override
					public void onFinish() {
					}
				});
	}
	
	/**
	 * Asks "PromotionDisCalc" for promotion discounts on the given cart items. The context
	 * argument is not read. QTY must parse as an integer and PRICE as a decimal: a
	 * NumberFormatException here escapes the method before any request is sent.
	 */
	public static void queryProductDis(Context context,List<ShoppingCartCreateDto> productList,final QueryProductDisResult queryProductDisResult) {
		String openID = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
		
		Map<String, Object> params = new HashMap<String, Object>();
		ArrayList<Map<String, String>> jsonArray = new ArrayList<Map<String, String>>();
		
		params.put("USER_ID", openID == null ? "" : openID);
		if(productList != null && productList.size() > 0) {
			for (ShoppingCartCreateDto shopping_element : productList) {
					Map<String, String> jsonCartObject = new HashMap<String, String>();
					jsonCartObject.put("collocatioN_ID", shopping_element.getCollocationID()); //搭配ID
					jsonCartObject.put("proD_ID", shopping_element.getPROD_ID()); //商品ID
					jsonCartObject.put("qty", shopping_element.getQTY()); //数量
					// Line amount is quantity times unit price, for example QTY "3" and PRICE
					// "10.5" give "31.5".
					jsonCartObject.put("amount",String.valueOf((Integer.parseInt(shopping_element.getQTY()) * Double.parseDouble(shopping_element.getPRICE())))); //总价
					jsonArray.add(jsonCartObject);
			}
			// With a null or empty list, "proD_LIST" is left out and only the user id is posted.
			params.put("proD_LIST", jsonArray);
		}
		
		clientManager.asyncPostRelativeUrl("PromotionDisCalc", params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				if (response.optBoolean("isSuccess")) {
					Gson gson = new Gson();
					JSONArray jsonArray = response.optJSONArray("results");
					List<PromotionDisFeeCalc> collocationFilters = gson.fromJson(jsonArray.toString(), new TypeToken<List<PromotionDisFeeCalc>>(){}.getType());
					// A successful reply with no rows still reports true, but with a null list, so
					// callers must check the list as well as the flag.
					if (collocationFilters != null && collocationFilters.size() > 0) {
						queryProductDisResult.queryResult(true, collocationFilters);
					} else {
						queryProductDisResult.queryResult(true, null);
					}
				}else {
					queryProductDisResult.queryResult(false, null);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				queryProductDisResult.queryResult(false, null);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				queryProductDisResult.queryResult(false, null);
			}

			@Override
			public void onFinish() {
				
			}
		});
	}
	
	/**
	 * Same request shape as queryProductDis, sent to "PromotionFeeCalc", except that each line
	 * amount is net of the item's per-unit discount.
	 */
	public static void queryProductFee(Context context,List<ShoppingCartCreateDto> productList,final QueryProductFeeResult queryProductFeeResult) {
		String openID = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId();
		Map<String, Object> params = new HashMap<String, Object>();
		ArrayList<Map<String, String>> jsonArray = new ArrayList<Map<String, String>>();
		params.put("USER_ID", openID == null ? "" : openID);
		if(productList != null && productList.size() > 0) {
			for (ShoppingCartCreateDto shopping_element : productList) {
					Map<String, String> jsonCartObject = new HashMap<String, String>();
					jsonCartObject.put("collocatioN_ID", shopping_element.getCollocationID()); //搭配ID
					jsonCartObject.put("proD_ID", shopping_element.getPROD_ID()); //商品ID
					jsonCartObject.put("qty", shopping_element.getQTY()); //数量
					// Amount is (price minus per-unit discount) times quantity; for example PRICE
					// "100", Dis_Amount 15 and QTY "2" give "170.0". The same integer and decimal
					// parsing rules as queryProductDis apply.
					jsonCartObject.put("amount",String.valueOf(((Double.parseDouble(shopping_element.getPRICE()) - shopping_element.getDis_Amount()) * Integer.parseInt(shopping_element.getQTY())))); //总价
					jsonArray.add(jsonCartObject);
			}
			params.put("proD_LIST", jsonArray);
		}
		
		clientManager.asyncPostRelativeUrl("PromotionFeeCalc", params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				if (response.optBoolean("isSuccess")) {
					Gson gson = new Gson();
					JSONArray jsonArray = response.optJSONArray("results");
					List<PromotionDisFeeCalc> collocationFilters = gson.fromJson(jsonArray.toString(), new TypeToken<List<PromotionDisFeeCalc>>(){}.getType());
					// As in queryProductDis, an empty or null result list is reported as true with
					// a null list.
					if (collocationFilters != null && collocationFilters.size() > 0) {
						queryProductFeeResult.queryResult(true, collocationFilters);
					} else {
						queryProductFeeResult.queryResult(true, null);
					}
				}else {
					queryProductFeeResult.queryResult(false, null);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				queryProductFeeResult.queryResult(false, null);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				queryProductFeeResult.queryResult(false, null);
			}

			@Override
			public void onFinish() {
				
			}
		});
	}
	
	/**
	 * Hands the PayInfo to WXManager, then starts its pre-pay step with the same object. When the
	 * step calls back with a PayModel, the pay request is sent using the partner id and sign key
	 * of the first entry in payModelList.
	 */
	public static void prePayFlowCreate(final Context context,PayInfo getPackageDatas,final List<PayModel> payModelList,final PrePayCreate prePayCreate) {
		WXManager.getInstance(context).setGetPackageDatas(getPackageDatas);
		WXManager.getInstance(context).preWXPayCreate(getPackageDatas, new WXManager.PreWXPayFlowCreate() {
			@Override
			public void preWXPayFlowCreate(PayModel payModel) {
				// A true result only means sendPayReq was called; it does not report the outcome
				// of the payment itself.
				if(payModel != null && payModelList != null && payModelList.size() > 0) {
					WXManager.getInstance(context).sendPayReq(payModel,payModelList.get(0).getParnerID(),payModelList.get(0).getPaySignKey());
					prePayCreate.prePayCreateResult(true);
				}else {
					// The toast names only the first missing input, checked in the order payModel,
					// then list null, then list empty; false is reported in every one of these
					// cases.
					if(payModel == null) {
						FaFaCoreService.displayToast("payModel为空");
					}else if(payModelList == null) {
						FaFaCoreService.displayToast("payModelList为空");
					}else if(payModelList.size() == 0) {
						FaFaCoreService.displayToast("payModelList的size为0");
					}
					prePayCreate.prePayCreateResult(false);
				}
			}
		});
	}
	
	/**
	 * Requests one page of the user's orders filtered by orderState; the page index and size are
	 * sent as strings. The synchronized block covers building the parameters and issuing the
	 * request.
	 */
	public static void queryOrder(Context context,String orderState,int pageIndex,int pageSize,final QueryOrder queryOrder) {
		synchronized (object) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("UserId", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
			params.put("CommonStatus", orderState);
			params.put("PageIndex", String.valueOf(pageIndex));
			params.put("PageSize", String.valueOf(pageSize));
			
			clientManager.asyncGetRelativeUrl("OrderCommonFilter", params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
							// A successful reply whose "total" is 0 or missing is reported as
							// false with a null list, the same as a failure.
							if (response.optBoolean("isSuccess") && response.optInt("total") > 0) {
								Gson gson = new Gson();
								int pageTotal = response.optInt("total");
								JSONArray jsonArray = response.optJSONArray("results");
								List<OrderFilter> collocationFilters = gson.fromJson(jsonArray.toString(), new TypeToken<List<OrderFilter>>() {}.getType());
								if (collocationFilters != null && collocationFilters.size() > 0) {
									queryOrder.queryOrderCollocation(true, pageTotal, collocationFilters);
								} else {
									// Total above zero but no rows decoded reports true with total
									// 0 and whatever list Gson produced, which may be null or
									// empty.
									queryOrder.queryOrderCollocation(true, 0, collocationFilters);
								}
							} else {
								queryOrder.queryOrderCollocation(false, 0, null);
							}
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
							queryOrder.queryOrderCollocation(false, 0, null);
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
							queryOrder.queryOrderCollocation(false, 0, null);
						}

						@Override
						public void onFinish() {
						}
					});
		}
	}
	
	/**
	 * OrderFilter must implement Parcelable, or the cast throws ClassCastException before the
	 * screen is started.
	 */
	public static void openOrderDetail(Context context,OrderFilter orFilter) {
		Intent intent = new Intent(context, Mb2cActOrderDetail.class);
		intent.putExtra("key_order_tail", (Parcelable) orFilter);
		intent.putExtra("key_function_show_back", true);
		context.startActivity(intent);
	}
	
	/**
	 * Opens the pay-way chooser for an existing order: the confirm-order flag is false and no pay
	 * way is preselected. payModels must really be an ArrayList, or the cast throws
	 * ClassCastException.
	 */
	public static void openChoosePayModel(Context context,OrderFilter orFilter,List<PayModel> payModels) {
		Intent intent = new Intent(context, Mb2cActChoosePayWay.class);
		intent.putExtra("key_confirm_order_pay", false);
		intent.putExtra("key_pay_way", "");
		intent.putExtra("key_order_filter", (Parcelable) orFilter);
		intent.putParcelableArrayListExtra("key_pay_model", (ArrayList<PayModel>)payModels);
		context.startActivity(intent);
	}
	
	/**
	 * Posts the order number to "OrderConfirm" with the user's nick name as last modifier. Only
	 * the success flag reaches the callback; the server message is dropped.
	 */
	public static void confirmReceiver(Context context,String orderNo,final ConfirmReceiver confirmReceiver) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ORDERNO", orderNo);
		params.put("LAST_MODIFIED_USER", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).nickName);
		
		clientManager.asyncPostRelativeUrl("OrderConfirm", params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				if (response.optBoolean("isSuccess")) {
					confirmReceiver.confirmReceiver(true);
				}else {
					confirmReceiver.confirmReceiver(false);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				confirmReceiver.confirmReceiver(false);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				confirmReceiver.confirmReceiver(false);
			}
			
			@Override
			public void onFinish() {}
		});
	}
	
	/**
	 * Same request shape as confirmReceiver, sent to "OrderCancel"; any failure, including an
	 * unsuccessful reply, reports false.
	 */
	public static void cancelOrder(Context context,String orderNo,final CancelOrder cancelOrder) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("ORDERNO", orderNo);
		params.put("LAST_MODIFIED_USER", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).nickName);
		clientManager.asyncPostRelativeUrl("OrderCancel", params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				if (response.optBoolean("isSuccess")) {
					cancelOrder.cancelResult(true);
				}else {
					cancelOrder.cancelResult(false);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				cancelOrder.cancelResult(false);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				cancelOrder.cancelResult(false);
			}
			
			@Override
			public void onFinish() {}
		});
	}
	
	/**
	 * True only when the order's judge status equals the FINISHAPPRAISE value; any other status
	 * returns false.
	 */
	public static boolean isAppraiseAll(OrderFilter orderFilter) {
		boolean isAppraiseAll = false;
		if(orderFilter.getJudgeStatus().equals(OrderState.OrderAppraiseState.FINISHAPPRAISE.getValue())) {
			isAppraiseAll = true;
		}
		return isAppraiseAll;
	}
	
	/**
	 * Returns false only when the order is not fully appraised, it has at least one detail, and no
	 * detail's state maps to operation code "normal". For example, two details with non-"normal"
	 * codes leave count at 0 and give false; adding one "normal" detail gives true. A fully
	 * appraised order, or one with an empty detail list, returns true.
	 */
	public static boolean isShowAppraiseText(OrderFilter orderFilter) {
		boolean isAppraiseAll = isAppraiseAll(orderFilter);
		boolean isShow = true;
		if(!isAppraiseAll) {
			List<OrderDetailFilter> orderDetailList = orderFilter.getOrderDetailList();
			if(orderDetailList.size() > 0) {
				int count = 0;
				for (OrderDetailFilter orderDetailFilter : orderDetailList) {
					String detailState = orderDetailFilter.getOrderDetailInfo().getState();
					if(OrderRetrurnGoodsMoneyFactory.getOperationCode(detailState).equals("normal")) {
						isShow = true;
						count ++;
					}
				}
				if(count == 0) {
					isShow = false;
				}
			}
		}
		return isShow;
	}
	
	/**
	 * Fetches per-status order counts for the current user. It uses the same total-above-zero rule
	 * as queryOrder, so a successful reply with total 0 is reported as false.
	 */
	public static void queryOrderStatusTotal(Context context,final QueryOrderStatusTotal queryOrderStatusTotal) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("UserId", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
		clientManager.asyncGetRelativeUrl("OrderStatusTotalFilter", params, new JsonHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
							if (response.optBoolean("isSuccess") && response.optInt("total") > 0) {
								Gson gson = new Gson();
								int pageTotal = response.optInt("total");
								JSONArray jsonArray = response.optJSONArray("results");
								List<OrderStatusTotalFilter> collocationFilters = gson.fromJson(jsonArray.toString(),new TypeToken<List<OrderStatusTotalFilter>>() {}.getType());
								if (collocationFilters != null && collocationFilters.size() > 0) {
									queryOrderStatusTotal.queryOrderStatusTotal(true, pageTotal, collocationFilters);
								} else {
									queryOrderStatusTotal.queryOrderStatusTotal(true, 0, collocationFilters);
								}
							} else {
								queryOrderStatusTotal.queryOrderStatusTotal(false, 0, null);
							}
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
							queryOrderStatusTotal.queryOrderStatusTotal(false, 0, null);
						}
						
						@Override
						public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
							queryOrderStatusTotal.queryOrderStatusTotal(false, 0, null);
						}

						@Override
						public void onFinish() {
						}
					});
	}
	
	/**
	 * Looks up the user's sign records without a shop filter. It needs both a positive "total" and
	 * at least one decoded row; otherwise it reports false, unlike the promotion queries, which
	 * report true with a null list.
	 */
	public static void queryShopDoor(Context context,final QueryScsignreCordResult queryScsignreCordResult) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("useR_ID", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
		clientManager.asyncGetRelativeUrl("SCSIGNRECORDFilter", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				if (response.optBoolean("isSuccess") && response.optInt("total") > 0) {
					Gson gson = new Gson();
					JSONArray jsonArray = response.optJSONArray("results");
					List<ScsignreCordFilter> collocationFilters = gson.fromJson(jsonArray.toString(), new TypeToken<List<ScsignreCordFilter>>() {}.getType());
					if (collocationFilters != null && collocationFilters.size() > 0) {
						queryScsignreCordResult.queryResult(true, collocationFilters);
					} else {
						queryScsignreCordResult.queryResult(false, null);
					}
				} else {
					queryScsignreCordResult.queryResult(false, null);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				queryScsignreCordResult.queryResult(false, null);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				queryScsignreCordResult.queryResult(false, null);
			}
			
			@Override
			public void onFinish() {
			}
		});
	}
	
	/**
	 * Same endpoint, filtered by shop code, with an empty code sent as "". "total" is not checked
	 * here; instead only the first record's IsLose flag is tested.
	 */
	public static void queryShopDoor(Context context,String shopCode,final QueryScsignreCordResult queryScsignreCordResult) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("useR_ID", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
		params.put("shoP_CODE",Utils.isEmpty(shopCode) ? "" : shopCode);

		clientManager.asyncGetRelativeUrl("SCSIGNRECORDFilter", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				if (response.optBoolean("isSuccess")) {
					Gson gson = new Gson();
					JSONArray jsonArray = response.optJSONArray("results");
					List<ScsignreCordFilter> collocationFilters = gson.fromJson(jsonArray.toString(), new TypeToken<List<ScsignreCordFilter>>() {}.getType());
					if (collocationFilters != null && collocationFilters.size() > 0) {
						// The comparison is case-sensitive and covers only the first record:
						// IsLose "true" reports false, while "True", "false" or any other value
						// reports true with the full list.
						if(collocationFilters.get(0).getIsLose().equals("true")) {
							queryScsignreCordResult.queryResult(false, null);
						}else {
							queryScsignreCordResult.queryResult(true, collocationFilters);
						}
					} else {
						queryScsignreCordResult.queryResult(false, null);
					}
				} else {
					queryScsignreCordResult.queryResult(false, null);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				queryScsignreCordResult.queryResult(false, null);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				queryScsignreCordResult.queryResult(false, null);
			}
			
			@Override
			public void onFinish() {
			}
		});
	}
	
	/**
	 * Fetches prices for many products at one shop in a single post. The ids are joined into one
	 * comma-separated string by getParmarmsList. An empty result is reported as true with a null
	 * list.
	 */
	public static void queryProductPrice(Context context,String shopCode,List<Object> productidList,final QueryProductPriceResult queryProductPriceResult) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("shopCode", shopCode);
		String producIdList = getParmarmsList(productidList);
		params.put("prodIdList", producIdList);
		clientManager.asyncPostRelativeUrl("BatchProductPriceFilter", params,new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				if (response.optBoolean("isSuccess")) {
					Gson gson = new Gson();
					JSONArray jsonArray = response.optJSONArray("results");
					List<ProductPriceFilter> collocationFilters = gson.fromJson(jsonArray.toString(), new TypeToken<List<ProductPriceFilter>>(){}.getType());
					if (collocationFilters != null && collocationFilters.size() > 0) {
						queryProductPriceResult.queryResult(true, collocationFilters);
					} else {
						queryProductPriceResult.queryResult(true, null);
					}
				}else {
					queryProductPriceResult.queryResult(false, null);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
				queryProductPriceResult.queryResult(false, null);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				queryProductPriceResult.queryResult(false, null);
			}

			@Override
			public void onFinish() {
				
			}
		});
	}
	
	/**
	 * Joins the elements with commas using their string form; a null element becomes "null". For
	 * example, [101, 205] builds "101,205," and returns "101,205", and an empty list returns "".
	 */
	public static String getParmarmsList(List<Object> paramsList) {
		StringBuilder sb = new StringBuilder();  
		for (Object clsid : paramsList) {
			sb.append(clsid).append(",");
		}  
		String s = sb.toString();
		// For a non-empty list, the last comma is always the one appended after the final element,
		// so commas inside element values are kept.
		int index = sb.lastIndexOf(",");
		// drop the trailing separator, if any
		if (index >= 0) {
			s = s.substring(0, index);
		}
		return s;
	}
	
	/**
	 * Changes the old cart items in place, setting their sale and unit prices from matching
	 * entries, and returns only the items that matched. An item with no matching product id stays
	 * unchanged in the original list and is missing from the result. A null on either side returns
	 * an empty list.
	 */
	public static List<ShoppingCartCreateDto> upDateProductPrice(List<ShoppingCartCreateDto> oldProductPriceList,List<ProductPriceFilter> newProductPriceList) {
		List<ShoppingCartCreateDto> newPriceList = new ArrayList<ShoppingCartCreateDto>();
		if(oldProductPriceList != null && newProductPriceList != null) {
			for (ShoppingCartCreateDto oldPrice : oldProductPriceList) {
				String prid = oldPrice.getPROD_ID();
				for (ProductPriceFilter productPriceFilter : newProductPriceList) {
					// Every matching entry is applied, so if a product id appears twice in the new
					// list, the second price wins and the item is added to the result twice.
					if(productPriceFilter.getProdId().equals(prid)) {
						oldPrice.setPRICE(String.valueOf(productPriceFilter.getSalePrice()));
						oldPrice.setUnitPrice(String.valueOf(productPriceFilter.getUnitPrice()));
						newPriceList.add(oldPrice);
					}
				}
			}
		}
		return newPriceList;
	}
	
	/**
	 * Logs the order id and price held in OrderState's static fields, then opens the pay-success
	 * screen without any extras.
	 */
	public static void jumpToPaySuccessActivity(Context context) {
		LogHelper.d("ZFB", "onPayFinish,OrderPaid Success,call back-----orderno:" + OrderState.orderID + 
				"payfee(freight):" + OrderState.productSumPrice);
		Intent intent = new Intent(context,Mb2cActPaySuccess.class);
		context.startActivity(intent);
	}
	
	/**
	 * Opens the order list with its title shown and the "ALL" state selected.
	 */
	public static void jumpToMyOrderActivity(Context context) {
		Intent intent = new Intent();
		intent.setClass(context,ActMyOrder.class);
		intent.putExtra("key_function_show_title", true);
		intent.putExtra("key_title", "我的订单");
		intent.putExtra("key_order_state_index", "ALL");
		context.startActivity(intent);
	}
	
	/**
	 * Status "8000", "6001" and "6002" each get their own toast text. Any other value, including
	 * null, gets the general failure text, because TextUtils.equals treats null as unequal to
	 * these strings.
	 */
	public static void zfbOrderPayResultState(Context context,String resultStatus) {
		if (TextUtils.equals(resultStatus, "8000")) {
			Toast.makeText(context, "正在处理中", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.equals(resultStatus, "6001")) {
			Toast.makeText(context, "您已取消支付", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.equals(resultStatus, "6002")) {
			Toast.makeText(context, "网络连接出错", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
		}
		// The log line is written for every status, including the processing and cancel branches,
		// not only outright failures.
		LogHelper.d("ZFB","onPayFinish,OrderPaid Fail call back-----orderno:" + OrderState.orderID + 
				"payfee(yunfee):" +OrderState.productSumPrice + 
				"callbackcode:" + resultStatus);
	}
	
	/**
	 * waitingPayAmount is 0.00 on every failure path; on success it comes from the reply and may
	 * be NaN if that field is absent.
	 */
	public interface CreateOrder {
		void createResult(boolean isResult,String message,double waitingPayAmount);
	}
	
	public interface PrePayCreate {
		void prePayCreateResult(boolean isResult);
	}
	
	/**
	 * total is the server's "total" only when rows were decoded; it is 0 in every other case.
	 */
	public interface QueryOrder {
		void queryOrderCollocation(boolean isResult,int total,List<OrderFilter> orderList);
	}
	
	/**
	 * Same total rules as QueryOrder, applied to per-status counts.
	 */
	public interface QueryOrderStatusTotal {
		void queryOrderStatusTotal(boolean isResult,int total,List<OrderStatusTotalFilter> statusTotalList);
	}
	
	public interface ConfirmReceiver {
		void confirmReceiver(boolean isResult);
	}
	
	public interface CancelOrder {
		void cancelResult(boolean isResult);
	}
	
	/**
	 * A null priceList arrives both on failure and on a successful reply with no rows, so isResult
	 * is what tells the two apart.
	 */
	public interface QueryProductPriceResult {
		void queryResult(boolean isResult,List<ProductPriceFilter> priceList);
	}
	
	/**
	 * Same null-list convention as QueryProductPriceResult, for fee calculations.
	 */
	public interface QueryProductFeeResult {
		void queryResult(boolean isResult,List<PromotionDisFeeCalc> feeList);
	}
	
	/**
	 * Same null-list convention as QueryProductPriceResult, for discount calculations.
	 */
	public interface QueryProductDisResult {
		void queryResult(boolean isResult,List<PromotionDisFeeCalc> disList);
	}
	
	/**
	 * false covers request failures, empty results and, in the shop-code overload, a first record
	 * flagged as lost; recordList is non-null only when isResult is true.
	 */
	public interface QueryScsignreCordResult {
		void queryResult(boolean isResult,List<ScsignreCordFilter> recordList);
	}
}
