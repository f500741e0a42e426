/*
 * Shows a product's reviews as a paged pull-to-refresh list, with add-to-cart, buy and optional
 * try-on buttons that open DialogShoppingCart. initialView finds the views, then reads the
 * fragment arguments to enable or disable the buttons, then attaches the refresh listener.
 * onFillData puts the list into its refreshing state after 500 ms. Pulling down resets the page
 * counters and loads page 1. Pulling up loads the next page while the server's total says more
 * remain. pageIndex and pageTotal are shared between the listener and the response handler, which
 * clears the adapter only when the result is for page 1.
 */
package com.talnetra.www.extension.mb2c.fragment.productdetail;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshBase;
import com.jalvitia.library.widget.pulltorefresh.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.designer.cloudstores.bean.AppointmentInfo;
import com.talnetra.www.designer.view.MyRatingBar;
import com.talnetra.www.extension.BaseFragment;
import com.talnetra.www.extension.mb2c.adapter.ProductCommentAdapter;
import com.talnetra.www.extension.mb2c.dialog.DialogShoppingCart;
import com.talnetra.www.extension.mb2c.manager.Mb2cHttpClientManager;
import com.talnetra.www.extension.mb2c.model.CollocationDetailFilter;
import com.talnetra.www.extension.mb2c.model.CollocationFilter;
import com.talnetra.www.extension.mb2c.model.CommentFilter;
import com.talnetra.www.extension.mb2c.model.ProductClsInfo;
import com.talnetra.www.listener.ProgressListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONObject;

public class FragmentProductComment extends BaseFragment {

	private PullToRefreshListView lvCommentList;
	private ProductCommentAdapter commentAdapter;
	private MyRatingBar myRatingBar;
	private TextView ratingNum;
	private TextView btnAddCart;
	private TextView btnBuy;
	/**
	 * 1-based page number sent as pageIndex and tested in the response handler to decide between
	 * replacing and appending.
	 */
	private int pageIndex = 1;
	private int pageSize = 15;
	/**
	 * Total review count reported by the server; 0 until a successful response arrives and reset
	 * to 0 on pull-down.
	 */
	private int pageTotal = 0;
	private boolean isPutAway;

	@Override
	protected int genRootViewResource() {
		return R.layout.mb2c_act_comment_list;
	}

	@Override
	protected void initialView() {
		super.initialView();

		// initControl must run first because initData styles and enables the buttons it finds, and
		// bindListener needs the list view.
		initControl();
		initData();
		bindListener();
	}
	
	@Override
	protected void onFillData() {
		super.onFillData();
		// The 500 ms delay runs through the handler inherited from BaseFragment, so the refresh
		// starts after the view is in place.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				lvCommentList.setRefreshing();
			}
		}, 500);
	}

	private void initControl() {
		tvAppraiseCount = (TextView) findViewById(R.id.tv_appraise_count);
		tv_tipmsg = (TextView) findViewById(R.id.tv_tipmsg);
		lvCommentList = (PullToRefreshListView) findViewById(R.id.lvCommentList);
		myRatingBar = (MyRatingBar) findViewById(R.id.myRatingBar);
		myRatingBar.setIsTouchable(false);
		// Display-only rating bar preset to a fixed value of 5.
		myRatingBar.setCurrentPointForShow(5);

		ratingNum = (TextView) findViewById(R.id.ratingNum);

		((TextView) findViewById(R.id.lblTitle)).setText("评价详情");

		btnAddCart = (TextView) findViewById(R.id.add2cartTv);
		btnBuy = (TextView) findViewById(R.id.buyTv);
		btnAddCart.setOnClickListener(this);
		btnBuy.setOnClickListener(this);
		
		btnAddCart.setBackgroundResource(R.drawable.black_round_button);
		btnAddCart.setTextColor(getActivity().getResources().getColor(R.color.white));
		
		TextView tv_trying = (TextView)findViewById(R.id.tv_trying);
		// A missing from_cloud argument reads as false, which hides the try-on button and gives
		// the buy button the yellow style.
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

		Button btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getActivity().finish();
			}
		});
	}

	private CollocationDetailFilter coldf;
	private CollocationFilter collocationInfo;
	private DialogShoppingCart dialogShoppingCart;
	private TextView tvAppraiseCount;
	private TextView tv_tipmsg;
	private String shareUserID;

	private void initData() {
		commentAdapter = new ProductCommentAdapter(getActivity(), true);

		isPutAway = getArguments().getBoolean(
				"key_product_is_putaway", true);

		coldf = getArguments().getParcelable(
				"key_product_collocationdetail_filter");
		collocationInfo = getArguments().getParcelable(
				"key_collocation_info");
		shareUserID = getArguments().getString("shareid");

		// Without a product list the cart and buy buttons are made unclickable and greyed,
		// whatever the branch below decides.
		if (coldf == null || coldf.getProudctList() == null) {
			btnAddCart.setClickable(false);
			btnBuy.setClickable(false);
			btnAddCart.setTextColor(getActivity().getResources().getColor(R.color.cart_color));
			btnBuy.setTextColor(getActivity().getResources().getColor(R.color.buy_color));
		}
		ProductClsInfo productClsInfo = (coldf == null || coldf.getProudctList() == null) ? null
				: coldf.getProudctList().getProductClsInfo();
		if (productClsInfo != null) {
			// The buttons become clickable only for status "2" with a stock count above zero; for
			// example status "2" with stock "0" disables and greys them.
			if (!Utils.stringIsNull(productClsInfo.getStatus())
					&& productClsInfo.getStatus().equals("2")
					&& !Utils.stringIsNull(productClsInfo.getStockCount())
					&& Integer.parseInt(productClsInfo.getStockCount()) > 0) {
				btnAddCart.setClickable(true);
				btnBuy.setClickable(true);
			} else {
				btnAddCart.setClickable(false);
				btnBuy.setClickable(false);
				btnAddCart.setTextColor(getActivity().getResources().getColor(R.color.cart_color));
				btnBuy.setTextColor(getActivity().getResources().getColor(R.color.buy_color));
			}
		}

		lvCommentList.setAdapter(commentAdapter);
	}

	private void bindListener() {
		// BOTH enables pull-down (reload) and pull-up (next page) gestures.
		lvCommentList.setMode(PullToRefreshBase.Mode.BOTH);
		lvCommentList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pageIndex = 1;
						pageTotal = 0;
						loadCommentList();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Example with pageSize 15 and pageTotal 40: from page 1 15<40 loads page
						// 2, then 30<40 loads page 3, then 45<40 fails and the toast appears.
						if (pageIndex * pageSize < pageTotal) {
							pageIndex++;
							loadCommentList();
						} else {
							Toast.makeText(getActivity(), "没有更多数据了",
									Toast.LENGTH_SHORT).show();
							// Posting the completion defers it to a later message-loop pass, after
							// this listener returns, so the list leaves its refreshing state even
							// though no request was made.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									lvCommentList.onRefreshComplete();
								}
							}, 0);
						}
					}
				});

		setOnClick(R.id.btnAddCart);
		setOnClick(R.id.btnBuy);
	}

	/**
	 * 加载评论列表
	 */
	private void loadCommentList() {
		Map<String, Object> params = new HashMap<String, Object>();
		// The product id is read from coldf; a missing coldf, detail info or id is replaced by an
		// empty string.
		params.put(
				"SOURCE_ID",
				coldf == null || coldf.getDetailInfo() == null
						|| coldf.getDetailInfo().getProductId() == null ? "" : coldf
						.getDetailInfo().getProductId());
		params.put("pageIndex", pageIndex);
		params.put("pageSize", pageSize);

		Mb2cHttpClientManager
				.getInstance()
				.asyncGetRelativeUrl(
						"CommentByProdClsIdFilter",
						params, new JsonHttpResponseHandler() {
							@Override
							public void onSuccess(int statusCode, Header[] headers,
									JSONObject response) {
								// A response counts as data only when isSuccess is true and total
								// is positive; otherwise the list is hidden and the tip text
								// shown.
								if (response.optBoolean("isSuccess") && response
										.optInt("total")>0) {
									lvCommentList.setVisibility(View.VISIBLE);
									Gson gson = new Gson();
									pageTotal = response
											.optInt("total");
									// The header count uses the server's total, not the number of
									// rows loaded.
									tvAppraiseCount.setText(String.format("评价(%s)",pageTotal));
								List<CommentFilter> commentFilters = gson
										.fromJson(
												response.optJSONArray(
														"results").toString(),
												new TypeToken<List<CommentFilter>>() {
												}.getType());
								if (commentFilters != null && commentFilters.size() > 0) {
									// Page 1 replaces the adapter contents, so a pull-down reload
									// does not duplicate rows, while later pages append.
									if (pageIndex == 1) {
										commentAdapter.clear();
									}
									commentAdapter.addAll(commentFilters);
									commentAdapter.notifyDataSetChanged();
								}	
								}else{
									lvCommentList.setVisibility(View.GONE);
									tv_tipmsg.setVisibility(View.VISIBLE);
								}
								
							}
							
							@Override
							public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
								tv_tipmsg.setText("网络连接超时，加载失败");
								tv_tipmsg.setVisibility(View.VISIBLE);
								lvCommentList.setVisibility(View.GONE);
							}
							
							@Override
							public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
								tv_tipmsg.setText("网络连接超时，加载失败");
								tv_tipmsg.setVisibility(View.VISIBLE);
								lvCommentList.setVisibility(View.GONE);
							}
							
							@Override
							public void onFinish() {
								// onFinish follows both success and failure, so the refreshing
								// indicator is always cleared here.
								lvCommentList.onRefreshComplete();
							}
						});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add2cartTv:
			// The int passed is the dialog mode: 0 for add-to-cart, 1 for buy, 2 for try-on.
			showCartDialog(v, 0);
			break;

		case R.id.buyTv:
			showCartDialog(v, 1);
			break;
			
		case R.id.tv_trying:
			showCartDialog(v, 2);
			break;

		}
	}

	private void showCartDialog(View v, int isDialogCart) {
		// The dialog needs both parcelables from the arguments, so a click does nothing when
		// either is missing.
		if (coldf == null || collocationInfo == null)
			return;
		// A new dialog is built on each click, passing the appointment argument and a fresh
		// Handler along with the shared product data.
		dialogShoppingCart = new DialogShoppingCart(getActivity(), coldf,
				collocationInfo, shareUserID, (ProgressListener) getActivity(),
				isDialogCart, (AppointmentInfo) getArguments().getSerializable("appointment"), new Handler());
		if (dialogShoppingCart.isShowing()) {
			dialogShoppingCart.dismiss();
		} else {
			dialogShoppingCart.show();
		}
	}

}
