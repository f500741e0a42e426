/*
 * Runs the order confirmation screen. It reads the cart lines and the amount due from the fragment
 * arguments, totals them, asks the server for the delivery fee and the free-delivery threshold,
 * and shows the amount to pay. The receiver address comes from the local database, or from the
 * server when none is stored, and EventBus events from other screens change the address, the
 * delivery time, the payment way and the coupon. Confirming first creates the order through
 * OrderFactory and then starts Alipay or WeChat payment; once an order exists, later taps only
 * retry payment for it. The coupon, fee and payment steps share payAmount, disAmount, redDisAmount
 * and allPrice, and getFeeCheck turns payAmount into allPrice, the amount that createOrder sends.
 */
package com.talnetra.www.extension.mb2c.fragment.orderconfirm;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alipay.sdk.app.PayTask;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.event.ChooseRedPackageDisEvent;
import com.talnetra.app.proxy.ChangeOldMbVoidProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.CouponProdUserVo;
import com.talnetra.app.vo.FeeCheckVo;
import com.talnetra.app.vo.RedPackageProdInfo;
import com.talnetra.www.extension.mb2c.model.ShoppingCartCreateDto;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.designer.cloudstores.bean.OrgBasicInfo;
import com.talnetra.www.eventbus.BaseEvent;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.OrderState;
import com.talnetra.www.extension.mb2c.activity.Mb2cActAppendReceiverAddres;
import com.talnetra.www.extension.mb2c.activity.Mb2cActChooseReceiverAddress;
import com.talnetra.www.extension.mb2c.activity.orderconfirm.Mb2cActOrderConfirmProduct;
import com.talnetra.www.extension.mb2c.activity.orderconfirm.Mb2cOrderSelectSendTime;
import com.talnetra.www.extension.mb2c.database.dao.ReceiverAddressDao;
import com.talnetra.www.extension.mb2c.factory.CreatorOrderInfo;
import com.talnetra.www.extension.mb2c.factory.OrderFactory;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.app.order.PayInfo;
import com.talnetra.www.extension.mb2c.manager.WXManager;
import com.talnetra.app.order.AlipayManager;
import com.talnetra.www.extension.mb2c.model.PayModel;
import com.talnetra.www.extension.mb2c.model.ProductDis;
import com.talnetra.www.extension.mb2c.model.ProductPriceFilter;
import com.talnetra.www.extension.mb2c.model.PromotionDisFeeCalc;
import com.talnetra.www.extension.mb2c.model.ReceiverFilter;
import com.talnetra.app.util.alipay.AlipayResult;
import com.talnetra.www.view.switchbutton.SwitchButton;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单确认
 */
public class FragmentConfirmOrder extends BaseFragment {
	
	/**
	 * Message code that modifyInfo sends through the handler; onHandlerMessage then writes
	 * resquireString, or a placeholder when it is empty, into the TextView carried in msg.obj.
	 */
	private static final int MODIFY_SEX_SUCCESS = 101;
	/**
	 * Sent by loadReceiverAddresFromServer after resList has been refilled; the handler then picks
	 * the address to show and rewrites the local address table.
	 */
	private static final int RECEIVER_SUCCESS = 201;
	/**
	 * Sent when the server reply has isSuccess false or a total of 0; the handler shows the
	 * add-address tip and hides the address block.
	 */
	private static final int RECEIVER_ERROR = 202;
	public static final int REQUEST_CODE = 0;
	public static final int RESULT_CODE = 1;

	private TextView tvReceiver,tvTitle,tv_prodouct_buy_qty,tv_product_amount;
	private TextView tvMobile,tv_send_resquestion;
	private TextView tv_product_sum_price;
	private TextView tvReceiverAddress;
	private TextView tvSendResquire,tvAllProductQty;
	private TextView tvAllPrices,tvAddressTip;
	private TextView tvInvoiceInfo;
	private Button btnBack;
	private Button btnOk;
	/**
	 * Server id of the created order; it is set only in the createOrder success callback and is
	 * used as the trade number on both payment paths.
	 */
	private String orderId;
	private RelativeLayout relative_doorshop,relativeSendLayout,relative_invoice;
	private LinearLayout llReceiverLayout,invoice_detail;
	private LinearLayout llProductsLayout;
	private ImageView iv_shop_delete;
	private ListView fv_shopping_product;
	private LinearLayout relativeReceiverAddress;
	private SwitchButton mSwitchButton;
	private View mOrderInvoiceDetailGroup;
	private RadioButton radio_single,radio_company;
	private EditText edit_invoice;
	/**
	 * Receiver addresses; the list is created by loadFromDB and later refilled in place by the
	 * server call.
	 */
	private List<ReceiverFilter> resList;
	private SQLiteManager sqliteManager;
	/**
	 * Id of the address on screen; null or empty means no address is chosen, which stops
	 * createOrder and makes the receiver tap open the add-address screen.
	 */
	private String addressID;
	/**
	 * Payment-way dialog, rebuilt on each setPayMentDialog call; the cancel handlers dismiss
	 * whichever one was built last.
	 */
	private AlertDialog dialogCenter;
	
	private TextView tv_order_fee,tv_shop_lbl;
	private TextView tvPayWay,tv_product_fee;
	private TextView tvPayMentWay;
	private ImageView img_shop;
	private String shopCode,sellerId,shopName;

	
	/**
	 * Parts of the chosen address, copied into the order by createOrder; each address-selection
	 * path overwrites them together.
	 */
	private String country="";
	private String province = "";
	private String  city = "";
	private String  county = "";
	private String  postCode = "";
	private String resquireString="";
	private String address ="";
	private int sumProduct = 0;
	private double productSumPrice,allPrice;
	/**
	 * Amount due after discounts, first read from the arguments; coupon events move redDisAmount
	 * between this field and disAmount.
	 */
	private double payAmount;
	/**
	 * Total discount, derived by setProductSumData as the list total minus payAmount.
	 */
	public double disAmount;
	/**
	 * Set once an order exists; from then on the confirm button retries payment for orderId
	 * instead of creating a new order, and the payment way can no longer be changed.
	 */
	private boolean isCreateOrderSuccess;
	private boolean isNeedInvoice = false;
	private boolean isDisFee,isDisBussiness;
	private List<ShoppingCartCreateDto> productList;
	private List<Object> productIdList; 
	
	//费用减免
	private List<PromotionDisFeeCalc> promotionDisList,promotionFeeList;
	private List<ProductDis> promotionDis;
	private List<ProductPriceFilter> productPricesList;
	private LinearLayout businesslayout,productdislayout,pressdislayout;
	private View view_dis_spit;
	private TextView tv_product_dis,tv_product_dis_fee,tv_prdouct_amount,tv_fee,tv_disamount,tv_payamount;
	private SweetAlertDialog loadDialog;
	/**
	 * productFee is the delivery fee from the parameter table; feeDisCheck is the amount at or
	 * above which no fee is added. Both stay 0 until their requests succeed.
	 */
	private double productFee,feeDisCheck;
	
	private TextView tv_desinger_name;
	private OrgBasicInfo orgBasicInfo;
	/**
	 * Coupon chosen on the coupon screen, or null when none is chosen; createOrder passes it into
	 * the order.
	 */
	private CouponProdUserVo couponProdUserVo;
	/**
	 * Its tag holds the chosen coupon id, or an empty string, and that tag is handed back to the
	 * coupon screen on the next tap.
	 */
	private TextView tv_red_package_info;
	
	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_fragment_confirm_order;
	}

	@Override
	protected void initialView() {
		// Views must be found before initData writes to them and before listeners are bound;
		// registering with EventBus last means no event handler runs before the views are ready.
		super.initialView();
		initControl();
		initData();
		bindListener();
		EventBus.getDefault().register(this);
	}

	private void bindListener() {
		// Each id routes taps to onClick below; the invoice switch and the radio buttons keep
		// incoiceInfo in step with the choice.
		setOnClick(R.id.btnBack);
		setOnClick(R.id.btnConfirm);
		setOnClick(R.id.relativeSendResquire);
		setOnClick(R.id.linear_receiver);
		setOnClick(R.id.relativePayMent);
		setOnClick(R.id.relative_invoice);
		setOnClick(R.id.relative_buy_product);
		setOnClick(R.id.relative_doorshop);
		setOnClick(R.id.iv_shop_delete);
		setOnClick(R.id.relative_red_package);
		mSwitchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					isNeedInvoice = true;
					mOrderInvoiceDetailGroup.setVisibility(View.VISIBLE);
				}else {
					isNeedInvoice = false;
					// Turning invoicing off resets the invoice text and clears any typed company
					// name.
					incoiceInfo = "不需要";
					edit_invoice.setText("");
					mOrderInvoiceDetailGroup.setVisibility(View.GONE);
				}
				
			}
		}); 
		
		radio_single.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					incoiceInfo = "个人";
					invoice_detail.setVisibility(View.GONE);
				}
				
			}
		});
		
		radio_company.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					invoice_detail.setVisibility(View.VISIBLE);
					// The company name is read when the button is checked; createOrder reads the
					// field again, so later edits are still used.
					incoiceInfo = edit_invoice.getText().toString();
				}
			}
		});
	}

	/**
	 * The WeChat account list loads when data is filled in; the fee check follows the delivery fee
	 * (loadFeeDatas). getFeeCheck shows the blocking progress dialog until the check finishes.
	 */
	@Override
	protected void onFillData() {
		super.onFillData();
		loadWXPayMentAccount();
	}
	
	private void initControl() {
		sqliteManager = SQLiteManager.getInstance(getActivity());
		tvReceiver = (TextView) findViewById(R.id.tv_receiver_persion);
		tvMobile = (TextView) findViewById(R.id.tv_receiver_mobile);
		tvTitle = (TextView) findViewById(R.id.title);
		tvReceiverAddress = (TextView) findViewById(R.id.tv_receiver_address);
		tvSendResquire = (TextView) findViewById(R.id.tv_send);
		tv_send_resquestion = (TextView) findViewById(R.id.tv_send_resquestion);
		tvAllPrices = (TextView) findViewById(R.id.tv_sum);
		tvInvoiceInfo = (TextView) findViewById(R.id.tv_invoiceinfo);
		tv_product_sum_price = (TextView) findViewById(R.id.tv_product_sum_price);
		tv_product_fee = (TextView) findViewById(R.id.tv_product_fee);
		tv_prodouct_buy_qty = (TextView) findViewById(R.id.tv_prodouct_buy_qty);
		tv_product_amount = (TextView) findViewById(R.id.tv_product_amount);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnOk = (Button) findViewById(R.id.btnConfirm);
		llReceiverLayout = (LinearLayout) findViewById(R.id.linear_receiver);
		llProductsLayout = (LinearLayout) findViewById(R.id.linear_products);
		relativeSendLayout = (RelativeLayout) findViewById(R.id.relativeSendResquire);
		relative_invoice = (RelativeLayout) findViewById(R.id.relative_invoice);
		tvPayWay = (TextView) findViewById(R.id.tv_payment_way);
		tvPayMentWay = (TextView) findViewById(R.id.tv_pay_way);
		tvAddressTip = (TextView) findViewById(R.id.tv_address_tip);
		tv_order_fee = (TextView) findViewById(R.id.tv_order_fee);
		img_shop = (ImageView) findViewById(R.id.img_shop);
		iv_shop_delete = (ImageView) findViewById(R.id.iv_shop_delete);
		mSwitchButton = (SwitchButton) findViewById(R.id.order_invoice_showing);
		mOrderInvoiceDetailGroup = findViewById(R.id.order_invoice_detail_group);
		radio_single=(RadioButton) findViewById(R.id.radio_single);
		radio_company=(RadioButton) findViewById(R.id.radio_company);
		edit_invoice=(EditText) findViewById(R.id.edit_invoice);
		relative_doorshop = (RelativeLayout) findViewById(R.id.relative_doorshop);
		tv_shop_lbl = (TextView) findViewById(R.id.tv_shop_lbl);
		tvAllProductQty = (TextView) findViewById(R.id.tv_sum_product);
		fv_shopping_product = (ListView) findViewById(R.id.fv_shopping_product);
		relativeReceiverAddress=(LinearLayout) findViewById(R.id.relative_receiver);
		invoice_detail=(LinearLayout) findViewById(R.id.invoice_detail);
		tv_product_dis = (TextView) findViewById(R.id.tv_product_dis);
		tv_product_dis_fee = (TextView) findViewById(R.id.tv_product_dis_fee);
		tv_prdouct_amount = (TextView) findViewById(R.id.tv_prdouct_amount);
		tv_fee = (TextView) findViewById(R.id.tv_fee);
		tv_disamount = (TextView) findViewById(R.id.tv_disamount);
		tv_payamount = (TextView) findViewById(R.id.tv_payamount);
		businesslayout = (LinearLayout) findViewById(R.id.businesslayout);
		productdislayout = (LinearLayout) findViewById(R.id.productdislayout);
		pressdislayout = (LinearLayout) findViewById(R.id.pressdislayout);
		view_dis_spit = findViewById(R.id.view_dis_spit);
		tv_red_package_info = (TextView) findViewById(R.id.tv_red_package_info);
		
		// One progress dialog that the user cannot cancel; getFeeCheck shows it and dismisses it
		// in onFinish, so each fee check blocks the screen until its request ends.
		loadDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
		loadDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
		loadDialog.setTitleText(getString(R.string.u_loading));
		loadDialog.setCancelable(false);
	}

	private void initData() {
		// The arguments must carry key_shoppingcart_list and key_shopcart_amount; a missing or
		// non-numeric amount makes parseDouble throw.
		Bundle bundle = getArguments();
		String titString = bundle.getString("key_title");
		if(!Utils.stringIsNull(titString)){
			tvTitle.setText(titString);
		}
		isCreateOrderSuccess = false;
		// The fee request is asynchronous: its callbacks run later and then overwrite the pay
		// amount shown below with allPrice.
		loadFeeDatas();
		boolean isShowBack = bundle.getBoolean("key_function_show_back",true);
		if(isShowBack){
			btnBack.setVisibility(View.VISIBLE);
		}else{
			btnBack .setVisibility(View.GONE);
		}
		//默认支付方式
		tv_red_package_info.setTag("");
		// Later code reads these tags, not the texts: the two delivery tags go to the send-way
		// screen, and the payment tag chooses the payment path, with ZFB, the Alipay path, as the
		// default.
		tvSendResquire.setTag("express_trances");
		tv_send_resquestion.setTag("all_day");
		tvPayMentWay.setTag("ZFB");
		tvInvoiceInfo.setText("不需要");
		productList = bundle.getParcelableArrayList("key_shoppingcart_list");
		payAmount = Double.parseDouble(bundle.getString("key_shopcart_amount"));
		//添加id集合
		productIdList = new ArrayList<Object>();
		for(ShoppingCartCreateDto shoCreateDto:productList){
			productIdList.add(shoCreateDto.getPROD_ID());
		}
		
		// The totals must exist before the texts below are set; until getFeeCheck returns, the pay
		// amount shown is payAmount without any delivery fee.
		setProductSumData();
		//总优惠金额
		tv_disamount.setText(String.format("¥%s", Utils.decimalFormat(disAmount)));
		//合计金额
		tv_prdouct_amount.setText(String.format("¥%s", Utils.decimalFormat(productSumPrice)));
		tv_product_amount.setText(String.format("¥%s", Utils.decimalFormat(productSumPrice)));
		//商品总件数
		tv_prodouct_buy_qty.setText(String.format("共%s件商品", sumProduct));
		//最终支付金额
		tv_payamount.setText(String.format("¥%s", Utils.decimalFormat((payAmount))));
		tvAllPrices.setText(String.format("¥%s", Utils.decimalFormat((payAmount))));
		// With no cached addresses, the list is fetched from the server after a 500 ms delay.
		// resList stays the same list object, and the server results replace its entries.
		resList = loadFromDB();
		if(resList.size()==0){
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					loadReceiverAddresFromServer();
				}
			}, 500);
		}else{
			loadReceiverAddressInfo();
		}
	}
	
	/**
	 * Adds price times quantity for each cart line and counts the items, then takes the discount
	 * as the list total minus payAmount. Example: lines "10.5" x "2" and "20" x "1" give
	 * productSumPrice 41 and sumProduct 3; with payAmount 35, disAmount is 6. It adds to the
	 * fields, so it relies on them starting at zero and being run once.
	 */
	private void setProductSumData(){
		for(ShoppingCartCreateDto iterable_element : productList){
			double currentProductSumPrice = Double.parseDouble(iterable_element.getPRICE()) * Integer.parseInt(iterable_element.getQTY());
			productSumPrice = productSumPrice + currentProductSumPrice;
			sumProduct  = sumProduct + Integer.parseInt(iterable_element.getQTY());
		}
		disAmount = (productSumPrice - payAmount);
	}
	
	/**
	 * mb 基础参数表
	 * 加载配送费，手续费
	 */
	private void loadFeeDatas() {
		
		// Asks the parameter service for the Default_fee entry and stores its value as productFee.
		// Both failure callbacks do nothing, so productFee keeps its previous value, which is 0 on
		// the first load.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", "Default_fee");
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("BSParamFilter",
				params, new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if (response.optBoolean("isSuccess")) {
							JSONArray jsObject = response.optJSONArray("results");
							try {
								// Only the first result is read; an empty array makes
								// getJSONObject throw a JSONException, which is caught here.
								productFee = Double.valueOf(jsObject.getJSONObject(0).optString("paraM_VALUE"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onFinish() {
						// onFinish runs after success and after failure, so the fee check always
						// follows, and it runs only after productFee has been settled by this
						// request.
						getFeeCheck();
					}
				});

	}
	
	/** 数据检测 请求
	 * 
	 */
	private void getFeeCheck() {
		// Fetches the free-delivery threshold and recomputes allPrice from the current payAmount.
		// Example: with a threshold of 99 and a fee of 10, payAmount 80 gives allPrice 90, while
		// payAmount 120 gives 120. Coupon events call it again because they change payAmount.
		loadDialog.show();
		Map<String, Object> params = new HashMap<String, Object>();
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("FeeCheck",
				params, new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
						Toast.makeText(getActivity(), "error", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						Toast.makeText(getActivity(), "error", Toast.LENGTH_LONG).show();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if(response.optBoolean("isSuccess")){
							Gson gson = new Gson();
							List<FeeCheckVo> feeCheckVoList = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<FeeCheckVo>>() {
							}.getType());
							if (feeCheckVoList.size() > 0) {
								// With an empty result list feeDisCheck keeps its old value, 0 at
								// first, so any payAmount of zero or more counts as free delivery.
								feeDisCheck = Double.parseDouble(feeCheckVoList.get(0).value);
							}
							if (payAmount >= feeDisCheck) {//满足免配送费
								allPrice = payAmount;
							} else {//需要配送费  产品价格+配送费
								allPrice = payAmount + productFee;
								tv_fee.setText(String.format("¥%s", Utils.decimalFormat(productFee)));
							}
								tv_payamount.setText(String.format("¥%s", Utils.decimalFormat(allPrice)));
								tvAllPrices.setText(String.format("¥%s", Utils.decimalFormat(allPrice)));

							tv_disamount.setText(String.format("¥%s", Utils.decimalFormat(disAmount - redDisAmount)));
						}
					}

					@Override
					public void onFinish() {
						// Dismissed after success and failure alike, so the progress dialog does
						// not stay up after the request has finished.
						loadDialog.dismiss();
					}
				});

	}
	
	
	/**
	 * 加载收货地址逻辑
	 */
	private void loadReceiverAddressInfo(){

		// Shows the first address whose isdefault is "1"; if none has that flag, the first entry
		// in resList is used. Example: flags "0","1","0" select the second entry, and flags
		// "0","0" select the first.
		if(resList.size()>0){
			boolean isDefault = true;
			for(ReceiverFilter receiverFilter:resList){
				if(receiverFilter.getIsdefault().equals("1")){
					tvReceiver.setText(receiverFilter.getName());
					tvMobile.setText(receiverFilter.getMobileno());
					address = receiverFilter.getAddress();
					county = receiverFilter.getCounty();
					country = receiverFilter.getCountry();
					province = receiverFilter.getProvince();
					city = receiverFilter.getCity();
					postCode = receiverFilter.getPostCode();
					isDefault  = true;
					addressID = receiverFilter.getId();
					tvReceiverAddress.setText(country+" "+province+" "+city+" "+county+" "+address);
					break;
				}else{
					isDefault = false;
				}
			}
			if(!isDefault){
				tvReceiver.setText(resList.get(0).getName());
				tvMobile.setText(resList.get(0).getMobileno());
				county = resList.get(0).getCounty();
				country = resList.get(0).getCountry();
				province = resList.get(0).getProvince();
				city = resList.get(0).getCity();
				postCode = resList.get(0).getPostCode();
				addressID = resList.get(0).getId();
				address = resList.get(0).getAddress();
				tvReceiverAddress.setText(country+" "+province+" "+city+" "+county+" "+address);
			}
		}
		// The tip or the address block is chosen by addressID alone, so an empty list with no
		// earlier choice shows the add-address tip.
		if(TextUtils.isEmpty(addressID)){
			tvAddressTip.setVisibility(View.VISIBLE);
			relativeReceiverAddress.setVisibility(View.GONE);
		}else{
			tvAddressTip.setVisibility(View.GONE);
			relativeReceiverAddress.setVisibility(View.VISIBLE);
		}
        
	}
	
	/***
	 * 从服务器获取收货地址信息
	 */


	private void loadReceiverAddresFromServer(){
		

		// Fetches the stored user's addresses. Both failure callbacks do nothing, so a network
		// failure leaves the screen as it was; only a reply with isSuccess false or a total of 0
		// sends RECEIVER_ERROR.
		Map<String, Object> params = new HashMap<String, Object>();
		//默认为获取APP的USER ID
		params.put("UserId", PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class).getUserId());
		params.put("format", "json");
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("ReceiverFilter",
				params, new JsonHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String responseString, Throwable throwable) {
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
					}
					
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						if(response.optBoolean("isSuccess")&&response.optInt("total")>0){
							Gson gson = new Gson();
							List<ReceiverFilter> receiverFilters = gson.fromJson(response.optJSONArray("results").toString(), new TypeToken<List<ReceiverFilter>>(){}.getType());
							// Replaces the entries in resList, so a reload after CHANGED_ADDRESS
							// keeps no old entries.
							resList.clear();
							resList.addAll(receiverFilters);
							// The work that follows the reply goes through the fragment handler,
							// so the UI update and the database rewrite run in onHandlerMessage.
							Message message = new Message();
							message.what = RECEIVER_SUCCESS;
							handler.sendMessage(message);
						}else{
							Message message = new Message();
							message.what = RECEIVER_ERROR;
							handler.sendMessage(message);
						}
						
					}
					
					@Override
					public void onFinish() {
					}
				});
	}
	
	/**
	 * 从本地数据库读取全部收货地址
	 */
	private List<ReceiverFilter> loadFromDB(){
		
		List<ReceiverFilter> receiverList = (List<ReceiverFilter>) sqliteManager.query(ReceiverAddressDao.class,"",null);
		return receiverList;
	}
	
	/**
	 * 按地址id从本地数据库读取收货地址
	 */
	private List<Object> getFromDBDatas(String addressID){
		
		// Looks up the addresses whose address_id equals the given id; the event handler uses only
		// the first match.
		List<Object> receiverList = (List<Object>) sqliteManager.query(ReceiverAddressDao.class, "address_id=?", new String[]{addressID});
		return receiverList;
	}
	
	/**
	 * Starts WeChat payment for an existing orderId. The WeChat app must be installed and must
	 * support payment, and the network must be up. The confirm button stays disabled while the
	 * prepay request runs, and the callback in prePayFlowCreate enables it again.
	 */
	private void reWXPay(){
		WXManager wxManager = WXManager.getInstance(getActivity());
		if(wxManager.isWXAppInstalled()){
			if(wxManager.isSupportPay()){
				btnOk.setEnabled(false);
				if(!Utils.has3gOrWifi(getActivity())){
					alertMessage("网络连接已断开,请检查网络");
					btnOk.setEnabled(true);
				}else{
					showProgress("订单生成成功,正在开启支付界面,请稍等......",false);
					prePayFlowCreate(orderId);
				}
			}else{
				btnOk.setEnabled(true);
				closeProgress();
				alertMessage("您当前的微信版本不支持支付功能!请下载微信最新版本");
			}
		}else{
			btnOk.setEnabled(true);
			closeProgress();
			alertMessage("您当前的微信版本不支持支付功能!请下载微信最新版本");
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnBack:
				getActivity().finish();
				break;
			case R.id.linear_receiver:
				//地址请求
				if(Utils.stringIsNull(addressID)){
					Intent intent = new Intent(getActivity(),Mb2cActAppendReceiverAddres.class);
					intent.putExtra("key_add_address", true);
					intent.putExtra("key_modified_address", false);
					startActivity(intent);
				}else{
					Intent intent = new Intent(getActivity(),Mb2cActChooseReceiverAddress.class);
					intent.putExtra("addressid", addressID);
					startActivity(intent);
				}
				break;
			case R.id.btnCancleDialog:
				dialogCenter.dismiss();
				break;
			case R.id.relativePayMent:
				// The payment way is locked once the order exists, because the order was created
				// with the earlier pay type.
				if(isCreateOrderSuccess){
					alertMessage("订单已生成,不能更改支付方式");
				}else{
					setPayMentDialog(v);
				}
				break;
			case R.id.relativeSendResquire:
				startOrderSendWayActivity(v);
				break;
			case R.id.relative_buy_product:
				Intent intent = new Intent(getActivity(),Mb2cActOrderConfirmProduct.class);
				intent.putParcelableArrayListExtra("key_shoppingcart_list", (ArrayList) productList);
				startActivity(intent);
				break;
			case R.id.relative_red_package:
				//提交所有商品给红包
				List<RedPackageProdInfo> redPackageProdInfoList = new ArrayList<>();
				// A line blocks coupons when its coupon flag is non-empty, its isVilad text parses
				// as true and the flag equals "0"; one such line blocks coupons for the whole
				// order.
				boolean isCanUseRed = true;
				for (ShoppingCartCreateDto shoppingCartCreateDto : productList
						) {
					//判断是否有商品不可以使用红包
					if(!TextUtils.isEmpty(shoppingCartCreateDto.getCanUseCoupn())
							&&Boolean.parseBoolean(shoppingCartCreateDto.getIsVilad())
							&&shoppingCartCreateDto.getCanUseCoupn().equals("0")){
						isCanUseRed = false;
						break;
					}
				}

				if(isCanUseRed){
					for (ShoppingCartCreateDto shoppingCartCreateDto : productList
							) {
						RedPackageProdInfo redPackageProdInfo = new RedPackageProdInfo();
						redPackageProdInfo.collocationId = shoppingCartCreateDto.getCollocationID();
						redPackageProdInfo.prodClsId = shoppingCartCreateDto.getPROD_ID();
						// Unit sale price after the line's own discount; for example, price "50"
						// and Dis_Amount 5.0 give "45.0".
						redPackageProdInfo.salePrice = String.valueOf(Double.parseDouble(shoppingCartCreateDto.getPRICE()) - shoppingCartCreateDto.getDis_Amount());
						redPackageProdInfo.qty = shoppingCartCreateDto.getQTY();
						redPackageProdInfoList.add(redPackageProdInfo);
					}
					if (redPackageProdInfoList.size() > 0) {
						// Sends the current coupon id, empty when none, along with the lines; the
						// coupon chosen there comes back as a ChooseRedPackageDisEvent.
						String redId = (String) tv_red_package_info.getTag();
						new ChangeOldMbVoidProxy().go2toRedPackageAct(getActivity(),  shopCode, redId, redPackageProdInfoList);
					}
				}else{
					UUtil.showLongToast(getActivity(),"没有可使用的范票");
				}

				break;
			case R.id.btnConfirm:
				// The button is disabled before any work so that a second tap cannot start another
				// order or payment; each path that stops early enables it again.
				btnOk.setEnabled(false);
				if(!isCreateOrderSuccess){
					createOrder();
				}else{
					// After a successful create, the tag decides the retry: "WX" goes to WeChat
					// and any other value goes to Alipay.
					if(((String)tvPayMentWay.getTag()).equals("WX")){
						if(TextUtils.isEmpty(orderId)){
							alertMessage("订单号不存在");
							btnOk.setEnabled(true);
						}else{
							reWXPay();
						}
					}else{
						if(TextUtils.isEmpty(orderId)){
							alertMessage("订单号不存在");
							btnOk.setEnabled(true);
						}else{
							zfbPay();
						}
					}
				}
				break;
		}
	}
	
	private void modifyInfo(TextView params){
		Utils.sendMessage(handler, MODIFY_SEX_SUCCESS, params);
	}
	
	
	/*
	 * 配送方式
	 */
	private void startOrderSendWayActivity(View v){
		// Passes the two current delivery tags to the send-way screen; the
		// ACTION_SEND_SELECTED_WAY handler below reads the same two keys.
		String exTag = tvSendResquire.getTag().toString();
		String sendTag = tv_send_resquestion.getTag().toString();
		Intent intent = new Intent(getActivity(),Mb2cOrderSelectSendTime.class);
		intent.putExtra("key_order_express_trance", exTag);
		intent.putExtra("key_order_send_time", sendTag);
		getActivity().startActivity(intent);
	}
	
	/**弹框展示支付方式**/
	private void setPayMentDialog(View v){
		
		// Builds a bottom dialog with both payment ways and highlights the current one; an empty
		// tag highlights WeChat. Choosing a way sets both the text and the tag of tvPayMentWay,
		// because createOrder and onClick read the tag.
		View view = View.inflate(getActivity(), R.layout.popmenu_payment, null);
		String tag = tvPayMentWay.getTag().toString();
		TextView tv_zfb = (TextView) view.findViewById(R.id.tv_zfb);
		TextView tv_wx = (TextView) view.findViewById(R.id.tv_wx);
		RelativeLayout cancel  = (RelativeLayout) view.findViewById(R.id.cancel);
		RelativeLayout aplipay = (RelativeLayout) view.findViewById(R.id.aplipay);
		RelativeLayout wxpay = (RelativeLayout) view.findViewById(R.id.wxpay);
		if(Utils.stringIsNull(tag)){
			tv_wx.setTextColor(Utils.parseColor("#EA5B24"));
		}else{
			if(tag.equals("WX")){
				tv_wx.setTextColor(Utils.parseColor("#EA5B24"));
			}else if(tag.equals("ZFB")){
				tv_zfb.setTextColor(Utils.parseColor("#EA5B24"));
			}
		}
		cancel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialogCenter.dismiss();
			}
		});
		aplipay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvPayMentWay.setText("支付宝");
				tvPayMentWay.setTag("ZFB");
				dialogCenter.dismiss();
			}
		});
		wxpay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tvPayMentWay.setText("微信支付");
				tvPayMentWay.setTag("WX");
				dialogCenter.dismiss();
			}
		});
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		dialogCenter = builder.create();
		dialogCenter.setCanceledOnTouchOutside(true);
		// The content view and the window settings are applied after show(), once the dialog
		// window exists, to make it a full-width panel at the bottom.
		dialogCenter.show();
		dialogCenter.setContentView(view);
		Window wind = dialogCenter.getWindow();
		WindowManager.LayoutParams layoutParams = wind.getAttributes();
		wind.setWindowAnimations(R.style.dialogAnim);
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.gravity = Gravity.BOTTOM;
		layoutParams.alpha = 0.98f;
		dialogCenter.getWindow().setAttributes(layoutParams);
	}
	
	@Override
	protected void onHandlerMessage(Message msg) {
		super.onHandlerMessage(msg);
		switch(msg.what){
		case 1://支付宝
			// msg.obj is the raw string returned by PayTask.pay; AlipayResult extracts the status
			// code from it.
			AlipayResult resultObj = new AlipayResult((String) msg.obj);
			String resultStatus = resultObj.getResultStatus();
			//支付成功逻辑
			if (TextUtils.equals(resultStatus, "9000")) {
				OrderFactory.jumpToPaySuccessActivity(getActivity());
				getActivity().finish();
			}else {
				//临接状态码逻辑
				OrderFactory.zfbOrderPayResultState(getActivity(),resultStatus);
				if (TextUtils.equals(resultStatus, "6001")||TextUtils.equals(resultStatus, "4000")) {//用户中途取消或支付失败,跳转到我的订单界面
					OrderFactory.jumpToMyOrderActivity(getActivity());	
					getActivity().finish();
				}
			}
			break;
			
		case MODIFY_SEX_SUCCESS:
			setText((TextView)msg.obj,resquireString);
			break;
		case RECEIVER_SUCCESS:
			// Shows an address from the refreshed list, then rewrites the local table so that the
			// next visit reads it from the database.
			loadReceiverAddressInfo();
			//更新本地数据
			updateLocalAddresDB(resList);
			break;
		case RECEIVER_ERROR:
			tvAddressTip.setVisibility(View.VISIBLE);
			relativeReceiverAddress.setVisibility(View.GONE);
			break;
		}
	}
	
	private void setText(TextView tv,String string){
		// Null or empty text shows the placeholder instead.
		tv.setText(Utils.stringIsNull(string)?"未填写":string);
	}
	
	/**
	 * 发票信息
	 */
	private String incoiceInfo = "不需要";
	
	/**创建订单*/
	private void createOrder(){
		// Checks the address and the invoice, then passes all order data to OrderFactory. Invoice
		// rules: personal uses the personal label, company needs a non-blank name, and invoicing
		// with neither button checked stops with a message. Without invoicing, incoiceInfo keeps
		// its default or the value set when the switch was turned off.
		if(Utils.stringIsNull(addressID)){
			alertMessage("请编辑收货地址");
			btnOk.setEnabled(true);
		}else{
			
			if(isNeedInvoice){
				if(radio_single.isChecked()){
					incoiceInfo="个人";
				}else{
					if(radio_company.isChecked()){
						String invocieString=edit_invoice.getText().toString().trim();
						if(TextUtils.isEmpty(invocieString)){
							alertMessage("请输入公司名称");
							btnOk.setEnabled(true);
							return;
						}else{
							incoiceInfo = invocieString;
						}
					}else{
						alertMessage("请编辑发票信息");
						btnOk.setEnabled(true);
						return;
					}
				}
			}
			if(!Utils.has3gOrWifi(getActivity())){
				alertMessage("网络连接已断开,请检查网络");
				btnOk.setEnabled(true);
			}else{
				showProgress("正在提交数据....");
				//创建订单
				String inVoiceContent = incoiceInfo;
				// The delivery time as shown on screen, not its tag, is sent as the requirement
				// info.
				String resquireString = tv_send_resquestion.getText().toString();
				String receiver = tvReceiver.getText().toString();
				String mobile = tvMobile.getText().toString();
				String payType = (String)tvPayMentWay.getTag();
				CreatorOrderInfo creatorOrderInfo = new CreatorOrderInfo();
				creatorOrderInfo.setContext(getActivity());
				
				creatorOrderInfo.setInvoiceInfo(inVoiceContent);
				creatorOrderInfo.setOrderRemark("");
				creatorOrderInfo.setResquireInfo(resquireString);
				
				creatorOrderInfo.setReceiver(receiver);
				creatorOrderInfo.setMobile(mobile);
				creatorOrderInfo.setAddress(address);
				creatorOrderInfo.setCountry(country);
				creatorOrderInfo.setProvince(province);
				creatorOrderInfo.setCity(city);
				creatorOrderInfo.setCounty(county);
				creatorOrderInfo.setPostCode(postCode);
				creatorOrderInfo.setPayType(payType);
				
				creatorOrderInfo.setShopCode(shopCode);
				creatorOrderInfo.setSellerid(sellerId);
				// allPrice is the amount set by getFeeCheck, including any delivery fee.
				creatorOrderInfo.setAllPrice(allPrice);
				creatorOrderInfo.setProdList(productList);
				creatorOrderInfo.setProDis(promotionDisList);
				creatorOrderInfo.setProFee(promotionFeeList);
				creatorOrderInfo.setCouponProdUserVo(couponProdUserVo);
				OrderFactory.createOrder(creatorOrderInfo, new OrderFactory.CreateOrder() {
					@Override
					public void createResult(boolean isSuccess,String id,double waitingPayAmount) {
						// On success the server's amount due replaces allPrice, so payment uses
						// that value rather than the local total; OrderState's static fields keep
						// the id and the amount.
						if(isSuccess){
							orderId = id;
							isCreateOrderSuccess = true;
							OrderState.orderID = orderId;
							OrderState.productSumPrice = waitingPayAmount;
							allPrice = waitingPayAmount;//更新总金额
							Intent intent = new Intent(AppConfig.cartRefreshAction);
							getActivity().sendBroadcast(intent);
							if(((String)tvPayMentWay.getTag()).equals("WX")){
								//微信支付逻辑
								reWXPay();
							}else if(((String)tvPayMentWay.getTag()).equals("ZFB")){
								zfbPay();
							}
						}else{
							btnOk.setEnabled(true);
							closeProgress();
							isCreateOrderSuccess = false;
							//创建订单失败
							String message =id;
							if(!TextUtils.isEmpty(message)){
									message=	Utils.parseMessageString(message);
							}else{
								message="创建订单失败";
							}
							alertMessage(message);
						}
					}
				});
			}
		}
	}
	
	
	/**
	 * 支付宝支付
	 */
	private void zfbPay() {
		// Builds the Alipay order with orderId as the trade number and the unscaled allPrice as a
		// string, so 90.0 is sent as "90.0", then starts payment on a worker thread.
		if (!Utils.has3gOrWifi(getActivity())) {
			alertMessage("网络连接已断开,请检查网络");
			btnOk.setEnabled(true);
		} else {
			showProgress("订单生成成功,正开启支付界面,请稍等....",false);
			AlipayManager zfbManager = AlipayManager.getInstance();
			PayInfo getPackageDatas = new PayInfo();
			String body = "有范订单[" + orderId + "]";
			getPackageDatas.setOutTradeNo(orderId);
			getPackageDatas.setTotalFee(String.valueOf(allPrice));
			getPackageDatas.setBody(body);
			getPackageDatas.setSubject("商品购买");
			// 根据订单信息开始进行支付
			startZfbPayThread(zfbManager.buildPayOrder(getPackageDatas));
		}
	}
	
	/**
	 * PayTask.pay blocks until the payment UI returns, so it runs on its own thread, and its
	 * result string goes back through the handler as message 1. The confirm button is enabled as
	 * soon as the thread starts, not when payment ends. If pay throws, no message is sent and no
	 * result is handled.
	 */
	private void startZfbPayThread(final String payInfo){
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				closeProgress();
				PayTask alipay = new PayTask(getActivity());
				
				try{
					String result = alipay.pay(payInfo);
					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					handler.sendMessage(msg);
				}catch(Exception exception){
				}
				
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
		btnOk.setEnabled(true);
	}
	

	
	private void prePayFlowCreate(String orderID){
		// WeChat takes the amount in fen: allPrice is scaled by 100 and everything from the dot on
		// is cut off, so 90.5 gives a formatted value such as "9050.00" and then "9050". The
		// digits are cut, not rounded.
		String totalFee = Utils.decimalFormat(allPrice * 100);//微信支付需要乘以100
		if(totalFee.contains(".")){
			totalFee = totalFee.substring(0, totalFee.indexOf("."));
		}
		String body = "有范订单"+orderID;
		PayInfo getPackageDatas = new PayInfo();
		getPackageDatas.setOutTradeNo(orderID);
		getPackageDatas.setTotalFee(totalFee);
		getPackageDatas.setBody(body);
		// payModels comes from loadWXPayMentAccount; the callback enables the confirm button again
		// whatever the outcome.
		OrderFactory.prePayFlowCreate(getActivity(), getPackageDatas, payModels, new OrderFactory.PrePayCreate() {
			@Override
			public void prePayCreateResult(boolean isSuccess) {
				btnOk.setEnabled(true);
				if(isSuccess){
					closeProgress();
				}else{
					closeProgress();
					alertMessage("开启支付界面失败");
				}
			}
		});
	}
	

	
	/**
	 * 用服务器返回的收货地址替换本地数据
	 */
	private void updateLocalAddresDB(List<ReceiverFilter> receiverObjects){
		// Called after a successful server fetch, with the same list the screen now shows.
		sqliteManager.delete(ReceiverAddressDao.class, "", new String[0]);
		sqliteManager.save(ReceiverAddressDao.class, receiverObjects);
	}
	
	/**
	 * WeChat payment accounts passed to OrderFactory.prePayFlowCreate; the field stays null until
	 * loadWXPayMentAccount has filled it.
	 */
	private List<PayModel> payModels;
	private void loadWXPayMentAccount(){
		WXManager wxManager = WXManager.getInstance(getActivity());
		// Reuses the list held in WXManager.payModels when there is one; otherwise it queries for
		// it and stores the callback result in this fragment.
		if(WXManager.payModels==null){
			wxManager.queryWXPayMentAccount(new WXManager.QueryWXPayMentAccount() {
				@Override
				public void queryWXPayMentAccountCallBack(List<PayModel> payModels) {
					FragmentConfirmOrder.this.payModels  = payModels;
				}
			});
		}else{
			payModels = WXManager.payModels;
		}
	}
	
	/**
	 * EventBus calls this on the main thread for each event it delivers, since the fragment
	 * registered in initialView. Coupon events are handled first; every other event is cast to
	 * BaseEvent and matched by its action string, each action in its own if.
	 */
	public void onEventMainThread(Object event) {
		if(event instanceof ChooseRedPackageDisEvent){
			ChooseRedPackageDisEvent chooseRedPackageDisEvent = (ChooseRedPackageDisEvent) event;
			// the event carries the order's coupon; this screen keeps it as a CouponProdUserVo
			couponProdUserVo = new CouponProdUserVo();
			couponProdUserVo.isCheck = chooseRedPackageDisEvent.couponProdUserVo.isCheck;
			couponProdUserVo.couponuserFilterList = new com.talnetra.app.vo.CouponUserFilter();
			couponProdUserVo.couponuserFilterList.id = chooseRedPackageDisEvent.couponProdUserVo.id;
			couponProdUserVo.couponuserFilterList.coupoNCode = chooseRedPackageDisEvent.couponProdUserVo.vouchers;
			couponProdUserVo.couponuserFilterList.couponAmountReal = chooseRedPackageDisEvent.couponProdUserVo.Amount;
			if(couponProdUserVo.isCheck){
				// The previous coupon amount is added back before the new one is taken off, so
				// switching coupons does not stack them. Example: disAmount 6 and payAmount 35
				// with a coupon of 5 become 11 and 30; choosing 8 next returns to 6 and 35 and
				// ends at 14 and 27.
				disAmount -= redDisAmount;
				payAmount += redDisAmount;
				redDisAmount = Double.parseDouble(couponProdUserVo.couponuserFilterList.couponAmountReal);
				tv_red_package_info.setText("优惠" + redDisAmount + "元");
				tv_red_package_info.setTag(couponProdUserVo.couponuserFilterList.id);
				disAmount += redDisAmount;
				payAmount -= redDisAmount;
			}else{
				// Clearing the coupon restores both amounts and empties the id tag that is sent to
				// the coupon screen.
				couponProdUserVo = null;
				disAmount -= redDisAmount;
				payAmount += redDisAmount;
				redDisAmount = 0;
				tv_red_package_info.setText("");
				tv_red_package_info.setTag("");
			}
			// The fee check runs again because the free-delivery test depends on payAmount.
			getFeeCheck();
		}else{
			BaseEvent baseEvent = (BaseEvent)event;
			//选择地址
			if(baseEvent.getAction().equals("com.jalvitia.fafa.extension.mb2caction.CHOOSE_RECEIVER_ADDRESS")){
				ReceiverFilter receiverFilter = (ReceiverFilter) baseEvent.get("receiveraddress");
				// There are three cases: a full address object is shown directly; no object and an
				// empty id clears the address; otherwise the id is looked up in the local
				// database.
				if(receiverFilter!=null){
					address = receiverFilter.getAddress();
					tvMobile.setText(receiverFilter.getMobileno());
					tvReceiver.setText(receiverFilter.getName());
					addressID = receiverFilter.getId();
					country = receiverFilter.getCountry();
					province = receiverFilter.getProvince();
					city = receiverFilter.getCity();
					county = receiverFilter.getCounty();
					postCode = receiverFilter.getPostCode();
					tvReceiverAddress.setText(province+" "+city+" "+county+" "+address);
				}else{
					String addString = (String)baseEvent.get("addressid");
					if(TextUtils.isEmpty(addString)){
						address = "";
						tvReceiverAddress.setText("");
						tvMobile.setText("");
						tvReceiver.setText("");
						// addressID takes the empty id, which makes createOrder ask for an
						// address.
						addressID = addString;
						country = "";
						province = "";
						city = "";
						county = "";
						postCode = "";
						tvAddressTip.setVisibility(View.VISIBLE);
						relativeReceiverAddress.setVisibility(View.GONE);
					}else{
						List<Object> receiverFilters = getFromDBDatas(addString);
						// A null query result leaves the address fields unchanged and only shows
						// the tip.
						if(receiverFilters==null){
							tvAddressTip.setVisibility(View.VISIBLE);
							relativeReceiverAddress.setVisibility(View.GONE);
							return;
						}
						address = ((ReceiverFilter)receiverFilters.get(0)).getAddress();
						tvMobile.setText(((ReceiverFilter)receiverFilters.get(0)).getMobileno());
						tvReceiver.setText(((ReceiverFilter)receiverFilters.get(0)).getName());
						addressID = ((ReceiverFilter)receiverFilters.get(0)).getId();
						country = ((ReceiverFilter)receiverFilters.get(0)).getCountry();
						province = ((ReceiverFilter)receiverFilters.get(0)).getProvince();
						city = ((ReceiverFilter)receiverFilters.get(0)).getCity();
						county = ((ReceiverFilter)receiverFilters.get(0)).getCounty();
						postCode = ((ReceiverFilter)receiverFilters.get(0)).getPostCode();
						tvReceiverAddress.setText(province+" "+city+" "+county+" "+address);
					}
					
				}
				
			}
			// Reloads from the server; the RECEIVER_SUCCESS handler then picks a default address
			// again and rewrites the local table.
			if(baseEvent.getAction().equals("com.jalvitia.fafa.extension.mb2caction.CHANGED_ADDRESS")){
				//地址发生修改,重新拉去地址
				loadReceiverAddresFromServer();
			}
			//支付方式选择
			if(baseEvent.getAction().equals("com.jalvitia.fafa.extension.ACTION_SELECT_PAY_WAY")){
				String vaString = (String)baseEvent.get("key_pay_way");
				// The payment tag changes only for "WX" and "ZFB"; any other value leaves the
				// current choice.
				if(vaString.equals("WX")){
					tvPayMentWay.setText("微信支付");
					tvPayMentWay.setTag(vaString);
				}else if(vaString.equals("ZFB")){
					tvPayMentWay.setText("支付宝支付");
					tvPayMentWay.setTag(vaString);
				}
			}
			//配送方式选择
			if(baseEvent.getAction().equals("com.jalvitia.fafa.extension.ACTION_SEND_SELECTED_WAY")){
				String expr = (String) baseEvent.get("key_order_express_trance");
				String sendTime = (String) baseEvent.get("key_order_send_time");
				// Only express_trances is mapped to a text. The send time maps its three tags to
				// texts, and an unknown value is shown as it is, without changing the tag.
				if(expr.equals("express_trances")){
					tvSendResquire.setTag("express_trances");
					expr="快递运输";
					tvSendResquire.setText(expr);
				}
				if(sendTime.equals("all_day")){
					tv_send_resquestion.setTag("all_day");
					sendTime="工作日、双休日均可送货";
				}else if(sendTime.equals("work_day")){
					tv_send_resquestion.setTag("work_day");
					sendTime="只有工作日送货";
				}else if(sendTime.equals("rest_day")){
					tv_send_resquestion.setTag("rest_day");
					sendTime="只有双休日送货";
				}
				
				tv_send_resquestion.setText(sendTime);
			}
		}
	}
	
	/**
	 * Amount of the coupon now applied, 0 when none; coupon events take it back out of disAmount
	 * and add it to payAmount before they apply a new one.
	 */
	double redDisAmount  = 0;

	double redProductDisPrice  = 0;

}
