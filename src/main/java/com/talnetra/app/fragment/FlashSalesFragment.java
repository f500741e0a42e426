/*
 * Shows flash-sale products in a list that supports pull-to-refresh but not load-more. initViews
 * wires the list, the adapter and the back-to-top button, and reads the request type from the
 * arguments. onLazyLoad starts the list's refresh. onRefresh calls requestData, which asks
 * ApiClient.getRecommendSaleList for the current type and passes the reply to
 * FlashSalesTitleCallback. flattenProducts turns grouped titles into one product list, and
 * showResult replaces the list with a message view.
 */
package com.talnetra.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.vo.FlashSalesProduct;
import com.talnetra.app.vo.FlashSalesTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 限时抢购
 * 
 */
public class FlashSalesFragment extends BaseFragment implements
		XListViewListener {

	XListView listView;
	FlashSalesAdapter adapter;
	MessageDialogView emptyView;
	View decorView;

	private ImageView backTopView;

	/**
	 * Defaults to "0" and is replaced by the "type" argument in initViews; it is sent unchanged as
	 * the request type.
	 */
	String type = "0";

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_flash_sales;
	}

	@Override
	protected void initViews() {
		super.initViews();
		Bundle args = getArguments();
		// All view setup sits inside this check, so listView, adapter and decorView are assigned
		// only when the fragment was given arguments.
		if (args != null) {
			type = args.getString("type");
			listView = (XListView) findView(R.id.fragment_listview);
			backTopView = (ImageView) findView(R.id.bottom_to_top);
			// Load-more is off, so onLoadMore has nothing to do and only pull-to-refresh can fetch
			// data.
			listView.setPullLoadEnable(false);
			listView.setPullRefreshEnable(true);
			listView.setXListViewListener(this);
			adapter = new FlashSalesAdapter(this, getActivity());
			listView.setAdapter(adapter);
			decorView = getActivity().getWindow().getDecorView();
			listView.setBackTopView(backTopView);
		}
	}

	@Override
	protected void onLazyLoad() {
		super.onLazyLoad();
		listView.startRefresh();
	}

	/**
	 * Stops both the refresh and the load-more indicators, whichever one is active.
	 */
	protected void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onRefresh() {
		requestData();
	}

	@Override
	public void onLoadMore() {
	}

	void showResult(boolean hasData) {
		// The list is hidden in both branches; the message view is created once, attached to this
		// fragment's root view, and reused on later calls.
		listView.setVisibility(View.GONE);
		if (emptyView == null)
			emptyView = new MessageDialogView(getActivity(),
					(ViewGroup) getView());
		// When hasData is true the view gets a visible action button wired to
		// FlashSalesRetryClickListener; when it is false the view shows an image with a "no data"
		// text.
		if (hasData) {
			emptyView.setVisibility(View.VISIBLE);
			emptyView.actionButton.setVisibility(View.VISIBLE);
			emptyView
					.setActionListener(new FlashSalesRetryClickListener(this));
		} else {
			emptyView.showWithImage("暂无搭配数据", R.drawable.actmsgnone);
		}
	}

	private void requestData() {
		ApiClient.getRecommendSaleList(type,
				new FlashSalesTitleCallback(this));
	}

	// 把各标题下的商品展开成一个列表，并记下所属标题
	List<FlashSalesProduct> flattenProducts(List<FlashSalesTitle> data) {
		// Returns null, not an empty list, for null or empty input, while titles that have no
		// products give an empty list. Example: A{p1,p2} and B{null,p3} give [p1,p2,p3] with
		// titleId A, A, B.
		List<FlashSalesProduct> flatData = null;
		if (data != null && data.size() != 0) {
			flatData = new ArrayList<FlashSalesProduct>();
			for (FlashSalesTitle t : data) {
				if (t.productList != null && t.productList.size() != 0) {
					for (FlashSalesProduct p : t.productList) {
						if (p != null) {
							// Each product is stamped in place with its title's id and name, so
							// the caller's objects are changed.
							p.titleId = t.id;
							p.titleName = t.name;
							flatData.add(p);
						}
					}
				}
			}
		}
		return flatData;
	}
}
