/*
 * Drives the lower part of a product page through three tabs: index 0 is the image list with a
 * ProductInfoView header, 1 is similar products and 2 is related collocations. deliver receives
 * the ProductCls, builds the tab titles with counts, and fills the image list. Both multi-column
 * lists send pull-to-refresh and load-more to this fragment, and onRefresh and onLoadMore choose
 * what to load by the selected tab index, not by the list that fired. Each tab keeps its own page
 * counter. onCreateView must run before deliver, because deliver uses tabBar and listView.
 */
package com.talnetra.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.extend.list.pla.lib.base.MultiColumnListListener;
import com.talnetra.app.view.extend.tablayout.OnTabChangeListener;
import com.talnetra.app.view.extend.tablayout.SmartTabBar;
import com.talnetra.app.view.product.ProductInfoView;
import com.talnetra.app.view.ui.EmptyView;
import com.talnetra.app.vo.FileFilter;
import com.talnetra.app.vo.ProductCls;

import java.util.List;

/**
 * 页面下方的商品、搭配切换Fragment。加载商品、搭配也是在这里处理的
 * 
 */
public class FragmentProductDetailBottom extends Fragment implements
		ResponseSink, PullToRefreshListener {

	// 控制页面商品、搭配图片切换的标签条
	SmartTabBar tabBar;
	// 商品详情列表头部的布局对象
	private ProductInfoView headerView;
	// 图片列表的Adapter对象
	ProductClsAdapter productAdapter;
	// 搭配列表的Adapter对象
	ProductDetailAdapter questionAdapter;
	// 图片列表的切换Adapter对象
	ProductDetailImageAdapter fileFilterAdapter;
	// 图片列表的视图
	ListView listView;
	// 相似单品列表的视图
	MultiColumnPullToRefreshListView productListView;
	// 搭配列表的视图
	MultiColumnPullToRefreshListView questionListView;
	// 相似图片列表为空的展示界面
	EmptyView productEmptyView;
	// 搭配列表为空的展示界面
	EmptyView collocationEmptyView;
	/**
	 * The back-to-top button; its click goes to ProductDetailBackToTopClickListener.
	 */
	View backView;
	// 到货通知
	View noticeView;
	// 上下文对象
	Context activity;
	// 当前商品的数据
	private ProductCls product;
	// 请求参数：商品编码
	private String productCode;
	// 加载相似单品时的请求参数
	String keyword;
	// 相似图片当前页数
	int productPage = 0;
	// 搭配当前页数
	int commentPage = 0;
	// 图片是否加载完成
	boolean productLoadDone;
	// 搭配是否加载完成
	boolean commentLoadDone;
	// 图片列表和搭配列表的监听
	private MultiColumnListListener pullListener = new ProductDetailListListener(
			this);

	/**
	 * 加载相似单品列表
	 */
	private void loadProducts() {
		// Always asks for pages of 20 items, using the current productPage and keyword. Every
		// reply goes to the one shared productResponseHandler.
		ApiClient.getProductsBySameCode(productCode, productPage, 20, keyword,
				productResponseHandler);
	}

	/**
	 * 加载当前搭配的详情列表
	 */
	private void loadComments() {
		// Creates a new callback for each request and passes no page size, only the code and
		// commentPage.
		ApiClient.getCollocationsByCode(productCode, commentPage,
				new ProductDetailProductsCallback(this));
	}

	/**
	 * 停止当前标签列表的刷新与加载，并关闭下拉刷新
	 */
	protected void resetActiveList() {
		// Only tabs 1 and 2 have pull lists, so nothing happens on tab 0. Pull-to-refresh stays
		// off on the active list until onRefresh turns it back on.
		switch (tabBar.getSelectedIndex()) {
		case 1:
			productListView.stopRefresh();
			productListView.stopLoadMore();
			productListView.setPullRefreshEnable(false);
			break;
		case 2:
			questionListView.stopRefresh();
			questionListView.stopLoadMore();
			questionListView.setPullRefreshEnable(false);
			break;
		}
	}

	/**
	 * The Handler is ignored; this fragment only uses deliver.
	 */
	@Override
	public void bindHandler(Handler h) {
	}

	@Override
	public void deliver(Object d) {
		// d must be a ProductCls with a non-null commonCountTotal. Example: counts 5 and 0 give
		// the titles "相似单品(5)" and "相关搭配(0)".
		this.product = (ProductCls) d;
		String[] tabs = { "商品详情",
				"相似单品(" + product.commonCountTotal.sameProductCount + ")",
				"相关搭配(" + product.commonCountTotal.associateCollocationCount + ")" };
		tabBar.setDataProvider(tabs);
		// The header is built with the context stored in onAttach, so onAttach must have run
		// first.
		headerView = new ProductInfoView(activity);
		// 一旦设置数据，立即加入头部布局到listview
		headerView.setProduct(this.product);
		// The header is added before setAdapter, which ListView requires on older platform
		// versions.
		listView.addHeaderView(headerView);
		// 设置图片列表的切换Adapter
		List<FileFilter> fileFilters = this.product.fileFilters;
		fileFilterAdapter = new ProductDetailImageAdapter(this, activity);
		listView.setAdapter(fileFilterAdapter);
		fileFilterAdapter.setData(fileFilters);
	}

	// Tab标签条改变的回调
	private OnTabChangeListener tabListener = new ProductDetailTabChangeListener(
			this);

	// 滚动监听
	private AbsListView.OnScrollListener scrollListener = new ProductDetailScrollListener(
			this);

	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);
		// This context is kept for the header view and all three adapters.
		activity = a;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(
				R.layout.fragment_productlist_product_detail, null);
		Bundle data = getArguments();
		// getArguments() must be non-null and contain "prcode"; the value is the product code used
		// by both loaders.
		productCode = data.getString("prcode");
		tabBar = (SmartTabBar) rootView
				.findViewById(R.id.fragment_productdetail_tab);
		// The view is cast to XListView, but the field's type is ListView, so only ListView
		// methods are called on it.
		listView = (XListView) rootView
				.findViewById(R.id.fragment_productdetail_listview);
		listView.setOnScrollListener(scrollListener);
		listView.setOnItemClickListener(new ProductDetailItemClickListener(this));
		productListView = (MultiColumnPullToRefreshListView) rootView
				.findViewById(R.id.fragment_productdetail_productlist);
		questionListView = (MultiColumnPullToRefreshListView) rootView
				.findViewById(R.id.fragment_productdetail_coordinationlist);
		tabBar.setOnTabChangeListener(tabListener);
		productEmptyView = (EmptyView) rootView
				.findViewById(R.id.fragment_productdetail_product_emptyview);
		// 这里, emptyview的集中属性在这里就直接设定
		productEmptyView.setEmptyImage(R.drawable.infonone);
		// The similar-products empty state shows only an image: the text is empty and there is no
		// action button.
		productEmptyView.setEmptyText("");
		productEmptyView.setActionVisible(false);
		collocationEmptyView = (EmptyView) rootView
				.findViewById(R.id.product_associate_emptyview);
		collocationEmptyView.setEmptyImage(R.drawable.actmsgnone);
		collocationEmptyView.setEmptyText("暂无相关搭配！");
		// publishClickListener is declared lower down, but field initializers run when the object
		// is built, so it is already set here.
		collocationEmptyView.setActionButton("发布搭配",
				R.drawable.allpage_nav_publish_normal,
				R.drawable.allpage_nav_publish_pressed, publishClickListener);
		noticeView = rootView
				.findViewById(R.id.fragment_productdetail_button_notice);
		backView = rootView.findViewById(R.id.bottom_to_top);
		backView.setOnClickListener(new ProductDetailBackToTopClickListener(this));
		productAdapter = new ProductClsAdapter(this, activity);
		questionAdapter = new ProductDetailAdapter(this, activity);
		productListView.setAdapter(productAdapter);
		questionListView.setAdapter(questionAdapter);
		// Both lists share this fragment as their refresh listener and share pullListener, so the
		// selected tab decides which list is reloaded.
		productListView.setPullRefreshEnable(true);
		productListView.setPullLoadEnable(true);
		productListView.setPullToRefreshListener(this);
		productListView.setMultiColumnListListener(pullListener);
		questionListView.setPullRefreshEnable(true);
		questionListView.setPullLoadEnable(true);
		questionListView.setPullToRefreshListener(this);
		questionListView.setMultiColumnListListener(pullListener);
		return rootView;
	}

	// 发布搭配按钮的监听
	private View.OnClickListener publishClickListener = new ProductDetailActionClickListener(
			this);

	@Override
	public void onLoadMore() {
		// The page is increased before the request. Example: after a refresh sets productPage to
		// 0, the first load-more fetches page 1.
		switch (tabBar.getSelectedIndex()) {
		case 1:
			productPage++;
			loadProducts();
			break;
		case 2:
			commentPage++;
			loadComments();
			break;
		}
	}

	// 页面刷新，下拉刷新
	@Override
	public void onRefresh() {
		int current = tabBar.getSelectedIndex();
		// All empty views and the notice view are hidden before any reload, even when tab 0 is
		// selected and nothing is loaded.
		productEmptyView.setVisibility(View.GONE);
		collocationEmptyView.setVisibility(View.GONE);
		noticeView.setVisibility(View.GONE);
		switch (current) {
		case 1:
			productLoadDone = false;
			productPage = 0;
			// The keyword is reset to an empty string so that a refresh does not reuse a keyword
			// from an earlier request.
			keyword = "";
			// Both pull actions are turned back on because resetActiveList turns pull-to-refresh
			// off.
			productListView.setPullRefreshEnable(true);
			productListView.setPullLoadEnable(true);
			loadProducts();
			break;
		case 2:
			commentLoadDone = false;
			commentPage = 0;
			questionListView.setPullRefreshEnable(true);
			questionListView.setPullLoadEnable(true);
			loadComments();
			break;
		}
	}

	// 获取相似单品列表数据时的回调
	private JsonHttpResponseHandler productResponseHandler = new ProductDetailJsonHandler(this);
}
