/*
 * Shows the details of one income flow entry. It reads a flow id from the launching intent and
 * asks FlowSellerFactory for the detail records while a loading dialog is shown. It then fills the
 * product, order, buyer, payment and logistics views from the first record. The fetched order is
 * kept in orderBalance, which the click listener reads so the logistics link can pass it to the
 * logistics screen.
 */
package com.talnetra.app.activity.myearning;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.dialog.LoadingDialog;
import com.talnetra.app.interfaces.IFlowSeller;
import com.talnetra.app.interfaces.IInt;
import com.talnetra.app.manager.FlowSellerFactory;
import com.talnetra.app.proxy.ChangeActivityProxy;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.WxSellerBalanceDetailFilterVo;
import com.talnetra.app.vo.order.OperationInfoFilterVo;
import com.talnetra.app.vo.order.OrderDetailFilterVo;
import com.talnetra.app.vo.order.OrderFilterVo;
import com.talnetra.app.vo.order.OrderProductListVo;
import com.talnetra.app.vo.order.PaymentFilterListVo;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名:IncomeFlowDetailActivity.java
 * 功能 :收益流水详情
 */
public class IncomeFlowDetailActivity extends UBaseActivity implements
		IFlowSeller, IInt {

	private TopTitleBarView toptitlebarview;
	/**
	 * Text views bound once in initControl and written only by upDateUIDatas after a successful
	 * query.
	 */
	private TextView tv_income_amount, productName, tv_product_code,
			productCount, productColorCode, productSizeValue, productPrice,
			tv_logic_info, tv_buy, tv_desigener, tv_orderno,
			tv_bussiness_time, tv_pay_way, tv_sharer;
	private ImageView commodityImg;
	private LinearLayout logistics_look;
	private View view_spilt;
	private LoadingDialog loadDialog;
	private View product_detail;
	/**
	 * Order taken from the first detail record; it is null until a query succeeds and the callback
	 * fills it.
	 */
	private OrderFilterVo orderBalance;
	/**
	 * Id read from the intent extra "key_flow_id" in init; a null or empty value stops the query
	 * before it starts.
	 */
	private String flowId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_detail);
		// initControl must run before init, because queryDetail shows loadDialog and its callback
		// writes to the views bound there.
		initControl();
		intTopBar();
		init();
	}

	@Override
	public void intTopBar() {
		toptitlebarview = (TopTitleBarView) findViewById(R.id.toptitlebarview);
		toptitlebarview.setTtileTxt("收益详情");
		toptitlebarview.showActionBtn0(View.GONE);
		toptitlebarview.showActionBtn1(View.GONE);
	}

	@Override
	public void init() {
		flowId = getIntent().getStringExtra("key_flow_id");
		loadIncomeFlowDetailDatas();
	}

	/**
	 * 业务组件初始化
	 */
	private void initControl() {
		tv_income_amount = (TextView) findViewById(R.id.tv_income_amount);
		productName = (TextView) findViewById(R.id.productName);
		tv_product_code = (TextView) findViewById(R.id.tv_product_code);
		productCount = (TextView) findViewById(R.id.productCount);
		productColorCode = (TextView) findViewById(R.id.productColorCode);
		productSizeValue = (TextView) findViewById(R.id.productSizeValue);
		productPrice = (TextView) findViewById(R.id.productPrice);
		tv_logic_info = (TextView) findViewById(R.id.tv_logic_info);
		tv_buy = (TextView) findViewById(R.id.tv_buy);
		tv_desigener = (TextView) findViewById(R.id.tv_desigener);
		tv_orderno = (TextView) findViewById(R.id.tv_orderno);
		tv_bussiness_time = (TextView) findViewById(R.id.tv_bussiness_time);
		tv_pay_way = (TextView) findViewById(R.id.tv_pay_way);
		tv_sharer = (TextView) findViewById(R.id.tv_sharer);
		commodityImg = (ImageView) findViewById(R.id.commodityImg);
		view_spilt = findViewById(R.id.view_spilt);
		view_spilt.setVisibility(View.GONE);
		logistics_look = (LinearLayout) findViewById(R.id.logistics_look);
		product_detail = findViewById(R.id.product_detail);
		logistics_look.setOnClickListener(myOnClickListener);
		product_detail.setOnClickListener(myOnClickListener);
		loadDialog = new LoadingDialog(this, getString(R.string.u_loading));
		// Not cancelable, so the dialog stays up until the query callback dismisses it.
		loadDialog.setCancelable(false);
	}

	private void loadIncomeFlowDetailDatas() {
		// TextUtils.isEmpty treats a missing extra (null) and "" alike: a toast is shown, no
		// request is made and the views keep their layout defaults.
		if (TextUtils.isEmpty(flowId)) {
			UUtil.showShortToast(this, "结算单号已过期或无效的单号");
		} else {
			queryDetail(flowId);
		}
	}

	/**
	 * One listener shared by the logistics row and the product area, dispatching on the clicked
	 * view's id.
	 */
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.logistics_look:
				lookLogisticInfo(v);
				break;
			case R.id.product_detail:
				// Does nothing until a detail has loaded; afterwards it reads the product class id
				// of the first order detail.
				if (null != orderBalance) {
					ArrayList<Integer> ids = new ArrayList<Integer>();
					ids.add(Integer.parseInt(orderBalance.getOrderDetailList()
							.get(0).getOrderProductCls().getProductInfo()
							.getImProdClsId()));
				}
				break;
			}
		}
	};

	/**
	 * 查看物流信息
	 * 
	 * @param v
	 */
	private void lookLogisticInfo(View v) {
		// orderBalance is still null if the row is tapped before a detail has loaded, so null is
		// passed on in that case.
		ChangeActivityProxy.gotoOrderLogisticsActivity(this, this.orderBalance);
	}

	@Override
	public void query() {

	}

	@Override
	public void query(String flowId, String flowTime) {
	}

	@Override
	public void queryDetail(final String wxSellerBalanceId) {
		// Shown before the request; the callback dismisses it first on every outcome, success or
		// failure.
		loadDialog.show();
		FlowSellerFactory.queryIncomeDetailFlowResult(wxSellerBalanceId,
				new FlowSellerFactory.QueryResult() {

					@SuppressWarnings("unchecked")
					@Override
					public void queryResult(boolean isSuccess,
							Object wxSellBalanceList, String errorMsg, int action) {
						loadDialog.dismiss();
						if (isSuccess) {
							if (wxSellBalanceList != null) {
								// The result arrives as Object and is cast without a check.
								// Elements are only read inside upDateUIDatas, where the catch
								// below handles any error.
								List<WxSellerBalanceDetailFilterVo> wxSellerBalanceDetailFilters = (List<WxSellerBalanceDetailFilterVo>) wxSellBalanceList;
								try {
									// Any exception while filling the views, such as get(0) on an
									// empty list, is printed and replaced by a load-failure toast.
									upDateUIDatas(wxSellerBalanceDetailFilters);
								} catch (Exception e) {
									e.printStackTrace();
									UUtil.showShortToast(
											IncomeFlowDetailActivity.this,
											"收益详情数据加载失败");
								}
							} else {
								UUtil.showShortToast(IncomeFlowDetailActivity.this,
										"无收益详情数据");
							}
						} else {
							// On failure the message from the factory is shown as it is.
							UUtil.showShortToast(IncomeFlowDetailActivity.this,
									errorMsg);
						}
					}
				});
	}

	/**
	 * 更新UI
	 */
	private void upDateUIDatas(
			List<WxSellerBalanceDetailFilterVo> wxSellerBalanceDetailFilters)
			throws Exception {
		// Only the first record is displayed; any further records are ignored.
		WxSellerBalanceDetailFilterVo wxDetailFilter = wxSellerBalanceDetailFilters
				.get(0);
		// Stored before the view updates so the click listener can use the order once this method
		// has run.
		this.orderBalance = wxDetailFilter.getSellerOrderFilter();
		OrderProductListVo prliList = orderBalance.getOrderDetailList().get(0)
				.getOrderProductCls();
		if (orderBalance != null && prliList != null) {
			tv_income_amount.setText(String.format("￥%s",
					UUtil.decimalFormat(wxDetailFilter.getAmount())));
			productName.setText(prliList.getProductInfo().getProdName());
			tv_product_code.setText(prliList.getProductInfo().getProdClsNum());
			productColorCode.setText(prliList.getProductInfo().getColorName());
			productSizeValue.setText(prliList.getProductInfo().getSpecName());
			productPrice.setText(String.format("￥%s", orderBalance
					.getOrderDetailList().get(0).getOrderDetailInfo()
					.getActPrice()));
			// Quantity is prefixed with a multiplication sign, so an order quantity of 2 shows as
			// "×2".
			productCount.setText(String.format("×%s", orderBalance
					.getOrderDetailList().get(0).getOrderDetailInfo()
					.getOrderQty()));
			tv_orderno.setText(orderBalance.getOrderNo());
			String designerName = orderBalance.getOrderDetailList().get(0)
					.getOrderDetailInfo().getDesignerName();
			// A null or empty designer name becomes "" so the field shows blank; the buyer and
			// sharer fields below follow the same rule.
			if (TextUtils.isEmpty(designerName))
				designerName = "";
			tv_desigener.setText(designerName);
			String createUser = orderBalance.getCreateUser();
			if (TextUtils.isEmpty(createUser))
				createUser = "";
			tv_buy.setText(createUser);
			tv_bussiness_time.setText(UUtil.unixTimeToString(
					orderBalance.getCreateDate(), true));
			String shareSellerName = orderBalance.getOrderDetailList().get(0)
					.getOrderDetailInfo().getShareSellerName();
			if (TextUtils.isEmpty(shareSellerName))
				shareSellerName = "";
			tv_sharer.setText(shareSellerName);
			if (orderBalance.getPaymentFilterLists() != null
					&& orderBalance.getPaymentFilterLists().size() > 0) {
				// Only the first payment is considered: "WX" maps to the WeChat Pay label and any
				// other type to the Alipay label.
				String payName = orderBalance.getPaymentFilterLists().get(0).getPayType().equals("WX") ? "微信支付" : "支付宝支付";
				tv_pay_way.setText(payName);
			} else {
				tv_pay_way.setText("");
			}
			
			
			
			// The opinion of the first operation record is shown as the logistics text; a null or
			// empty list clears the field.
			if(orderBalance.getOperaInfoList() != null && orderBalance.getOperaInfoList().size() > 0) {
				tv_logic_info.setText(orderBalance.getOperaInfoList().get(0).getOpinion());
			} else {
				tv_logic_info.setText("");
			}
			// The Universal Image Loader singleton loads the color image into commodityImg, using
			// the shared options from AppConfig.
			ImageLoader.getInstance().displayImage(
					prliList.getProductInfo().getColorFilePath(), commodityImg,
					AppConfig.sampleImageOptions);

		} else {
			UUtil.showShortToast(this, "没有详情信息");
		}

	}
}
