/*
 * Shows shipping details for one order: the courier name and tracking number, and a timeline of
 * logistics operations. initialView binds the views and reads the order and the back-button flag
 * from the arguments. onFillData then starts two independent asynchronous requests, both keyed by
 * the order id: one for invoice (courier) data and one for operation records. Each response fills
 * its own part of the screen, so they may finish in either order. Timeline rows reuse the
 * tvLogisticsOpera and tvLogisticsOperaTime fields as pointers to the row being built, so rows are
 * sorted first and then filled one at a time.
 */
package com.talnetra.www.extension.mb2c.fragment.myorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.common.mb2c.OrderHelper;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.InvoiceFilter;
import com.talnetra.www.extension.mb2c.model.OperationInfoFilter;
import com.talnetra.www.extension.mb2c.model.OrderDetailFilter;
import com.talnetra.www.extension.mb2c.model.OrderFilter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentLogisticsDetail extends BaseFragment
{
	private Button btnBack;
	private TextView tvTitle;
	private ImageView expressImg;//快递商图标
	private TextView tvExpressName;// 快递商名称
	private TextView tvExpressNumber;//快递单号
	private LinearLayout linearProductDetail;
	private LinearLayout linearLogisticsDetail;
	
	private TextView tvProductName;
	private TextView tvProductPrice;
	private TextView tvProductQty;
	private ImageView procImg;
	private TextView tvProductDesc;
	private ImageView logisticsStateImg;//物流状态图标
	private TextView tvLogisticsState;//物流状态
	private TextView tvLogisticsOpera;//物流操作信息
	private TextView tvLogisticsOperaTime;// 物流操作时间
	private RelativeLayout relativeExpress;
	
	private OrderFilter orderFilter;
	
	/**
	 * Operation records from the last successful logistics response. It is set just before
	 * loadLogisticsDetail runs, which sorts it in place.
	 */
	private  List<OperationInfoFilter> operaList;
	
	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_fragment_logistics_detail;
	}

	@Override
	protected void initialView() {
		super.initialView();
		initControl();
		initData();
	}

	private void initControl() {
		btnBack = (Button) findViewById(R.id.btnBack);
		tvTitle =(TextView) findViewById(R.id.title);
		expressImg = (ImageView) findViewById(R.id.iv_logistics_logo);
		tvExpressName = (TextView) findViewById(R.id.tv_express_name);
		tvExpressNumber =(TextView) findViewById(R.id.tv_express_number);
		linearProductDetail =(LinearLayout) findViewById(R.id.ll_product_detail);
		linearLogisticsDetail = (LinearLayout) findViewById(R.id.llayout_logistics_detail);
		relativeExpress = (RelativeLayout) findViewById(R.id.relative_express);
	}
	
	
	private void initData(){
		// The back button shows unless the caller passes false under key_function_show_back; a
		// missing key counts as true.
		boolean isShowBack = getArguments().getBoolean(
				"key_function_show_back", true);
		if (isShowBack) {
			btnBack.setVisibility(View.VISIBLE);
		} else {
			btnBack.setVisibility(View.GONE);
		}
		// Both server loaders read this order's id, so it has to be stored here before onFillData
		// starts them.
		orderFilter =getArguments().getParcelable("key_order_tail");
		setOnClick(R.id.btnBack);
		
	}
	
	@Override
	protected void onFillData() {
		super.onFillData();
		loadInvoiceInfoFromServer();
		loadLogisticInfoFromServer();
	}
	
/**************************************
 * *显示物流操作明细
 * *************************************
 */
	private void loadLogisticsDetail(){
		// Rendering is skipped when no activity is attached, because the inflater comes from the
		// activity and the response arrives asynchronously.
		if (getActivity() == null) {
			return;
		}
		// Sorts newest first with SortComparator, so index 0 is the latest operation.
		Collections.sort(operaList, new SortComparator());
		for(int i=0;i<operaList.size();i++){
			LayoutInflater inflater =(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView =inflater.inflate(R.layout.mb2c_logistics_item, null);
			// Each row is appended to linearLogisticsDetail and nothing removes earlier rows, so a
			// second call adds its rows after the existing ones.
			linearLogisticsDetail.addView(contentView);
			View view =contentView.findViewById(R.id.view_1);
			// These fields are repointed at the new row's views so that initLogisticsDetail below
			// writes into this row; assigning them after that call would fill the previous row
			// instead.
			logisticsStateImg = (ImageView) contentView.findViewById(R.id.image_logistics);
			tvLogisticsOpera = (TextView) contentView.findViewById(R.id.tv_operaInfo);
			tvLogisticsOperaTime = (TextView) contentView.findViewById(R.id.tv_opera_time);
			// The latest entry keeps the layout's default dot and colors and hides view_1. Every
			// older entry shows view_1, the gray dot and #919191 text.
			if(i==0){
				view.setVisibility(View.GONE);
			}else{
				view.setVisibility(View.VISIBLE);
				logisticsStateImg.setImageResource(R.drawable.icon_logistics_graydot);
				tvLogisticsOpera.setTextColor(Utils.parseColor("#919191"));
				tvLogisticsOperaTime.setTextColor(Utils.parseColor("#919191"));
			}
			initLogisticsDetail(operaList.get(i));
			
		}
		
	};
	
	
	
	/**************************************
	 * *加载物流信息明细
	 * ***********************************
	 */
	private void loadLogisticInfoFromServer(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("format","json");
		// Records are requested by DOC_ID, which carries the order id, on the OperationInfoFilter
		// path relative to the client's base URL.
		params.put("DOC_ID", orderFilter.getId());
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("OperationInfoFilter", params, new  JsonHttpResponseHandler(){

			// The failure and finish handlers do nothing, so after a failed request the timeline
			// simply stays empty.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse)
			{
			
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable)
			{
			
				
			}

			@Override
			public void onFinish()
			{
			
				
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response)
			{
				// Results are parsed only when the server reports success and a positive total;
				// otherwise the timeline is left as it is.
				if (response.optBoolean("isSuccess") && response.optInt("total")>0) {
					Gson gson = new Gson();
					List<OperationInfoFilter> operationFilters = gson.fromJson(response
							.optJSONArray("results").toString(),
							new TypeToken<List<OperationInfoFilter>>() {
							}.getType());
					if(operationFilters!=null){
						operaList =  operationFilters;
						loadLogisticsDetail();
					}
				}
				
			}
			
			
		});
		
	}
	
/*************************
 * 显示商品明细
 ************************/
	private void loadProductDetail(){
		for(int i=0;i<orderFilter.getOrderDetailList().size();i++){
			LayoutInflater  inflater =(LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView =inflater.inflate(R.layout.mb2c_logistics_product_item, null);
			linearProductDetail.addView(contentView);
		}
	}
	
/*****************************
 * 获取快递信息
 * ****************************/
	private void loadInvoiceInfoFromServer(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("format","json");
		params.put("ORDER_ID", orderFilter.getId());
		Mb2cHttpClientManager.getInstance().asyncGetRelativeUrl("InvoiceFilter", params, new  JsonHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					JSONObject response)
			{
				// Only the first invoice in results is shown. A reply that is unsuccessful or has
				// a zero total hides the courier area instead.
				if (response.optBoolean("isSuccess") && response.optInt("total")>0) {
					Gson gson = new Gson();
					List<InvoiceFilter> invoiceFilters = gson.fromJson(response
							.optJSONArray("results").toString(),
							new TypeToken<List<InvoiceFilter>>() {
							}.getType());
					if(invoiceFilters!=null){
						relativeExpress.setVisibility(View.VISIBLE);
						fillExpressData(invoiceFilters.get(0));
					}
				}else{
					relativeExpress.setVisibility(View.GONE);
				}
				
			}

			// Failures leave the courier area with whatever visibility the layout gave it.
			@Override
			public void onFailure(int statusCode, Header[] headers,
					Throwable throwable, JSONObject errorResponse)
			{
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable)
			{
				
				
			}

			@Override
			public void onFinish()
			{
			
				
			}
			
			
		});
		
		
	}
	
	
	
	private void fillExpressData(InvoiceFilter invoiceFilters){
		// A null invoice leaves the courier name and number views unchanged.
		if(invoiceFilters!=null){
			tvExpressName.setText(invoiceFilters.getExpressName());
			tvExpressNumber.setText(invoiceFilters.getExpressListno());
		}
		
	
	}
	
	/**
	 * Binds one product row's views into the shared product fields. It sets the name, the price
	 * prefixed with ￥ and the quantity suffixed with 件, and loads the image with default100 as the
	 * placeholder.
	 */
	private void initProductDetail(View contentView,OrderDetailFilter orderDetailFilter){
		tvProductName = (TextView) contentView.findViewById(R.id.tv_logistics_product_name);
		tvProductPrice = (TextView) contentView.findViewById(R.id.tv_logistics_product_prices);
		tvProductQty = (TextView) contentView.findViewById(R.id.tv_logistics_product_number);
		procImg = (ImageView) contentView.findViewById(R.id.iv_logistics_procduct_img);
		tvProductName.setText(OrderHelper.productName(orderDetailFilter));
		tvProductDesc.setText(OrderHelper.productDesc(orderDetailFilter));
		tvProductPrice.setText(String.format("￥%s", String.valueOf(orderDetailFilter.getOrderDetailInfo().getActPrice())));
		tvProductQty.setText(String.format("%s件", String.valueOf(orderDetailFilter.getOrderDetailInfo().getOrderQty())));
		String imgUrlString =OrderHelper.productImgUrl(orderDetailFilter);
		UILHelper.loadImageUrl(imgUrlString, procImg, R.drawable.default100);
	
		
	}
	
	
	private void initLogisticsDetail(OperationInfoFilter  opInfoFilter){
		// Uses the opinion text when present, and falls back to the remark when the opinion is
		// null or empty.
		if(TextUtils.isEmpty(opInfoFilter.getOpinion())){
			tvLogisticsOpera.setText(opInfoFilter.getRemark());
		}else{
			tvLogisticsOpera.setText(opInfoFilter.getOpinion());
		}
		String logicSticTimeString =opInfoFilter.getOperTime();
		// operTime goes through UUtil.unixTimeToString before display; the comparator parses this
		// same converted form.
		logicSticTimeString = UUtil.unixTimeToString(logicSticTimeString, false);
		tvLogisticsOperaTime.setText(logicSticTimeString);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnBack:
			// Back finishes the whole host activity rather than popping this fragment.
			getActivity().finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Orders operation records newest first: it converts each operTime with UUtil.unixTimeToString
	 * and parses the result with the pattern yyyy-MM-dd HH:mm:ss. For example, with records at
	 * 10:00 and 11:00 on the same day, compare(10:00, 11:00) returns 1, so the 10:00 record sorts
	 * after the 11:00 one.
	 */
	public class SortComparator implements Comparator<OperationInfoFilter> {

		@Override
		public int compare(OperationInfoFilter opf1, OperationInfoFilter opf2) {
			int i = 0;
			String opString1 = opf1.getOperTime();
			opString1 = UUtil.unixTimeToString(opString1, false);
			String opString2 = opf2.getOperTime();
			opString2 = UUtil.unixTimeToString(opString2, false);
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				Date dt1 = df.parse(opString1);
				Date dt2 = df.parse(opString2);
				if (dt1.getTime() < dt2.getTime()) {
					i = 1;
				} else if (dt1.getTime() > dt2.getTime()) {
					i = -1;
				}

			} catch (Exception e) {
				// If either string does not match the pattern, the trace is printed and 0 is
				// returned. That pair then counts as equal and keeps its input order, because
				// Collections.sort is stable.
				e.printStackTrace();
			}
			return i;
		}

	}
	
	
	

}
