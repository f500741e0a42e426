/*
 * Shows a product's size chart, fetched from the ProductSizeTableFilter service for the prodclsId
 * argument, and offers the same add-to-cart, buy and try-on buttons as the product detail pages.
 * initialView finds the views first, then onFillData reads the arguments, sets the button state
 * and sends the request. The first result's size JSON is parsed into rows of strings, which
 * initData transposes into a 20 by 20 grid and renders as TableLayout rows. An empty result, a
 * failed request or a chart with fewer than two columns shows the no-rule layout instead.
 */
package com.talnetra.www.extension.mb2c.fragment.productdetail;

import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.designer.cloudstores.bean.AppointmentInfo;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.dialog.DialogShoppingCart;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.CollocationDetailFilter;
import com.talnetra.www.extension.mb2c.model.CollocationFilter;
import com.talnetra.www.extension.mb2c.model.ProductClsInfo;
import com.talnetra.www.extension.mb2c.model.ProductSizeResponse;
import com.talnetra.www.listener.ProgressListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentSpecGuide extends BaseFragment {
	/**
	 * Parsed size chart, one inner list per source row; null until a successful response is
	 * parsed.
	 */
	private List<List<String>> sizeExcel;
	private TableLayout tExcel;
	private Mb2cHttpClientManager clientManager = Mb2cHttpClientManager.getInstance();
	private TextView lblTitle;
	private Button btnBack;
	private DialogShoppingCart dialogShoppingCart;
	private CollocationDetailFilter coldf;
	private CollocationFilter collocationInfo;
	private String shareUserID;

	private LinearLayout ll_no_rule;

	private TextView btnAddCart;
	private TextView btnBuy;

	@Override
	protected int genRootViewResource() {
		return R.layout.activity_goods_size_rule;
	}

	@Override
	protected void initialView() {
		super.initialView();
		initView();

	}

	@Override
	protected void onFillData() {
		super.onFillData();
		loadData();
	}

	private void loadData() {
		coldf = getArguments().getParcelable("key_product_collocationdetail_filter");
		collocationInfo = getArguments().getParcelable("key_collocation_info");
		String prodclsId = getArguments().getString("prodclsId");
		shareUserID = getArguments().getString("shareid");
		
		// Same button rule as the comment page: no product list, or status other than "2" or no
		// stock, leaves cart and buy unclickable and greyed.
		if (coldf == null || coldf.getProudctList() == null) {
			btnAddCart.setClickable(false);
			btnBuy.setClickable(false);
			btnAddCart.setTextColor(getActivity().getResources().getColor(R.color.cart_color));
			btnBuy.setTextColor(getActivity().getResources().getColor(R.color.buy_color));
		}
		ProductClsInfo productClsInfo = (coldf == null || coldf.getProudctList() == null) ? null
				: coldf.getProudctList().getProductClsInfo();
		if (productClsInfo != null) {
			if (!Utils.stringIsNull(productClsInfo.getStatus()) && productClsInfo.getStatus().equals("2")
					&& !Utils.stringIsNull(productClsInfo.getStockCount()) && Integer.parseInt(productClsInfo.getStockCount()) > 0) {
				btnAddCart.setClickable(true);
				btnBuy.setClickable(true);
			} else {
				btnAddCart.setClickable(false);
				btnBuy.setClickable(false);
				btnAddCart.setTextColor(getActivity().getResources().getColor(R.color.cart_color));
				btnBuy.setTextColor(getActivity().getResources().getColor(R.color.buy_color));
			}
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("PROD_CLS_ID", prodclsId);
		clientManager.asyncGetRelativeUrl("ProductSizeTableFilter", params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
				// When isSuccess is false nothing is changed, so the views keep their layout
				// defaults.
				if (response.optBoolean("isSuccess")) {
					Gson gson = new Gson();
					List<ProductSizeResponse> details = gson.fromJson(
							response.optJSONArray("results").toString(),
							new TypeToken<List<ProductSizeResponse>>() {
							}.getType());
					if (details != null && details.size() > 0) {
						// Only the first result is used; its size field holds the chart as a JSON
						// array of string arrays.
						ProductSizeResponse productSizeResponse = details.get(0);
						String msizeExcel = productSizeResponse.getSizE_JSON();
						sizeExcel = gson.fromJson(msizeExcel, new TypeToken<List<List<String>>>() {
						}.getType());
						initData();
					} else {
						ll_no_rule.setVisibility(View.VISIBLE);
						tExcel.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				super.onFailure(statusCode, headers, responseString, throwable);
				// Either failure overload falls back to the no-rule layout after the base
				// handling.
				ll_no_rule.setVisibility(View.VISIBLE);
				tExcel.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
				super.onFailure(statusCode, headers, throwable, errorResponse);
				ll_no_rule.setVisibility(View.VISIBLE);
				tExcel.setVisibility(View.GONE);
			}

		});
	}

	private void initView() {
		btnBack = (Button) findViewById(R.id.btnBack);
		tExcel = (TableLayout) findViewById(R.id.tableExcel);
		ll_no_rule = (LinearLayout) findViewById(R.id.ll_no_rule);
		lblTitle = (TextView) findViewById(R.id.lblTitle);
		lblTitle.setText("尺码规格");

		btnAddCart = (TextView) findViewById(R.id.add2cartTv);
		btnBuy = (TextView) findViewById(R.id.buyTv);
		
		btnAddCart.setOnClickListener(this);
		btnBuy.setOnClickListener(this);

		btnAddCart.setBackgroundResource(R.drawable.black_round_button);
		btnAddCart.setTextColor(getActivity().getResources().getColor(R.color.white));
		
		TextView tv_trying = (TextView)findViewById(R.id.tv_trying);
		boolean fromCloud = getArguments().getBoolean("from_cloud");
		if(fromCloud){
			tv_trying.setVisibility(View.VISIBLE);
			 btnBuy.setBackgroundResource(R.drawable.black_round_button);
			 btnBuy.setTextColor(getActivity().getResources().getColor(R.color.white));
			setOnClick(R.id.tv_trying);
		} else {
			tv_trying.setVisibility(View.GONE);
			btnBuy.setBackgroundResource(R.drawable.yellow_round_button);
			 btnBuy.setTextColor(getActivity().getResources().getColor(R.color.order_commitment_deep_color_text));
		}
		
		// Back is routed through onClick like the other buttons, rather than through its own
		// listener.
		btnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnBack:
			getActivity().finish();
			break;
		case R.id.add2cartTv:
			showCartDialog(v, 0);
			break;

		case R.id.buyTv:
			showCartDialog(v, 1);
			break;
		case R.id.tv_trying:
			showCartDialog(v, 2);
			break;

		default:

		}
	}

	private void showCartDialog(View v, int isDialogCart) {
		dialogShoppingCart = new DialogShoppingCart(getActivity(), coldf, collocationInfo, shareUserID,
				(ProgressListener) getActivity(), isDialogCart, (AppointmentInfo) getArguments().getSerializable("appointment"), new Handler());
		if (dialogShoppingCart.isShowing()) {
			dialogShoppingCart.dismiss();
		} else {
			dialogShoppingCart.show();
		}
	}

	// 根据尺码数据生成表格
	public void initData() {
		// Transposes sizeExcel into tabledata[column][row]. For [["S","M","L"],["80","84"]],
		// maxColnum becomes 3 and cells get [0][0]=S, [1][0]=M, [2][0]=L, [0][1]=80, [1][1]=84,
		// [2][1]="a". Source rows therefore display as columns.
		String[][] tabledata = null;
		int maxColnum = 0;
		try {
			tabledata = new String[20][20];
			for (int ii = 0; ii < sizeExcel.size(); ii++) {
				List<String> listSize = sizeExcel.get(ii);
				// maxColnum only grows, so a shorter list is padded with "a" up to the longest
				// list seen before or at it.
				if (maxColnum <= listSize.size()) {
					maxColnum = listSize.size();
				}
				for (int jj = 0; jj < maxColnum; jj++) {
					if (jj >= listSize.size()) {
						tabledata[jj][ii] = "a";
					}else{
						tabledata[jj][ii] = listSize.get(jj);						
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tExcel.setLayoutParams(tlp);
		tExcel.setPadding(1, 1, 1, 1);
		tExcel.setBackgroundColor(Color.parseColor("#e0e0e0"));

		// Requires at least one source list with two or more entries before the table is shown.
		if (sizeExcel != null && sizeExcel.size() > 0 && maxColnum > 1) {
			// 将excel的每一行作为列显示
			for (int h = 0; h < 20; h++) {
				// When the fragment is detached, FaFa.getApp() is used as the row's context.
				TableRow row = new TableRow(getActivity() == null ? FaFa.getApp() : getActivity());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				row.setLayoutParams(lp);
				row.setGravity(Gravity.CENTER_HORIZONTAL);
			
				for (int l = 0; l < 20; l++) {
					// A row ends at its first null or empty cell, so "a" is what keeps padded
					// cells from cutting a row short.
					if(tabledata[h][l]==null || "".equals(tabledata[h][l])){
						break;
					}
					// Stops building, leaving the rows added so far, once the fragment has no
					// activity to create cell views with.
					if(getActivity() == null){
						return;
					}
					TextView cell = new TextView(getActivity());					
					// Padding markers render as blank cells.
					if (equals(tabledata[h][l], "a")) {
						cell.setText("");
					} else {
						cell.setText(tabledata[h][l]);
					}
					cell.setGravity(Gravity.CENTER_HORIZONTAL);
					cell.setBackgroundResource(
							R.drawable.shapee);
					row.addView(cell);
				}
				tExcel.addView(row);
			}
			ll_no_rule.setVisibility(View.GONE);
			tExcel.setVisibility(View.VISIBLE);
		} else {
			ll_no_rule.setVisibility(View.VISIBLE);
			tExcel.setVisibility(View.GONE);
		}
	}

	/**
	 * Null-safe string comparison that returns true when both are null, used so a null cell never
	 * throws.
	 */
	public static boolean equals(String a, String b) {
		return (a == b) || (a == null ? b == null : a.equals(b));
	}

}
