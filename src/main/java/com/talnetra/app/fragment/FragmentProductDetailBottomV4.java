/*
 * Shows the lower product-detail tabs as fragments placed in R.id.content through the host
 * activity's support FragmentManager. deliver stores the ProductDetailVo, sets four tab titles
 * when the product has parameters and three when it does not, and then selects tab 0. selectTab
 * creates each tab's fragment the first time that tab is chosen, caches it in tabFragments, and
 * after that only hides and shows it. The same index maps to a different fragment depending on
 * hasParameters, matching the titles that deliver sets.
 */
package com.talnetra.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.fragment.product.ProductCommentsFragment;
import com.talnetra.app.fragment.product.ProductDetailFragment;
import com.talnetra.app.fragment.product.ProductParametersFragment;
import com.talnetra.app.fragment.product.ProductQuestionsFragment;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.extend.tablayout.OnTabChangeListener;
import com.talnetra.app.view.extend.tablayout.SmartTabBar;
import com.talnetra.app.vo.product.ProductDetailVo;

public class FragmentProductDetailBottomV4 extends BaseFragment implements
		ResponseSink {

	// 当前Fragment管理的多个fragments
	private BaseFragment[] tabFragments = new BaseFragment[4];
	// tab标签条
	private SmartTabBar tabBar;
	// 当前Fragment管理的fragment个数
	private int tabCount;
	// 当前正在显示的Fragment
	private BaseFragment currentFragment;
	// fragment显示控制的activity
	private UBaseFragmentActivity activity;
	// 当前商品的所有的显示数据
	private ProductDetailVo productDetail;

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_productdetail_bottom;
	}

	/**
	 * 选择tab
	 * 
	 * @param idx tab下标
	 */
	public void selectTab(int idx) {
		// The tab bar is moved only when it is not already on idx, so calls that come from the tab
		// bar leave it as it is.
		if (tabBar.getSelectedIndex() != idx)
			tabBar.setSelectedIndex(idx);
		// This uses the activity's fragment manager, so onAttach must have stored a
		// UBaseFragmentActivity before this runs.
		FragmentTransaction transaction = activity.getSupportFragmentManager()
				.beginTransaction();
		// The outgoing fragment is paused by hand and hidden, not removed, so its state is kept
		// for the next time it is shown.
		if (currentFragment != null) {
			currentFragment.onPause();
			// 仅仅隐藏现在的Fragment，不进行销毁，下次可直接显示，避免重复耗费资源
			transaction.hide(currentFragment);
		}
		// fragment构造用赋值参数
		Bundle args = new Bundle();

		switch (idx) {
		case 0:
			if (tabFragments[idx] == null) {
				currentFragment = new ProductDetailFragment();
				tabFragments[idx] = currentFragment;
				args.putParcelable("data", productDetail);
				currentFragment.setArguments(args);
				// 加入当前Fragment到FragmentManager
				transaction.add(R.id.content, currentFragment);
			}
			break;
		case 1:
			if (tabFragments[idx] == null) {
				// With parameters, index 1 shows the parameter list. Without parameters, index 1
				// shows comments, built from the product code, the comment count and the average
				// rating.
				if (productDetail.hasParameters()) {
					currentFragment = new ProductParametersFragment();
					// 商品的参数对象
					args.putSerializable("data", productDetail.parameters);
				} else {
					currentFragment = new ProductCommentsFragment();
					// 设置访问商品评论列表的参数：商品编码code
					args.putString("tid", productDetail.clsInfo.code);
					// 总评论数
					args.putString("commentCount", productDetail.commentCount);
					args.putString("avgComment", productDetail.avgComment);
				}
				tabFragments[idx] = currentFragment;
				currentFragment.setArguments(args);
				transaction.add(R.id.content, currentFragment);
			}
			break;
		case 2:
			if (tabFragments[idx] == null) {
				// With parameters, index 2 shows comments; without them, index 2 is the last tab
				// and shows questions.
				if (productDetail.hasParameters()) {
					currentFragment = new ProductCommentsFragment();
					// 设置访问商品评论列表的参数：商品编码code
					args.putString("tid", productDetail.clsInfo.code);
					// 总评论数
					args.putString("commentCount", productDetail.commentCount);
					args.putString("avgComment", productDetail.avgComment);
				} else {
					currentFragment = new ProductQuestionsFragment();
					args.putString("code", productDetail.clsInfo.code);
				}
				currentFragment.setArguments(args);
				tabFragments[idx] = currentFragment;
				transaction.add(R.id.content, currentFragment);
			}
			break;
		// Only the four-tab layout, which is used when the product has parameters, has an index 3.
		case 3:
			if (tabFragments[idx] == null) {
				currentFragment = new ProductQuestionsFragment();
				tabFragments[idx] = currentFragment;
				args.putString("code", productDetail.clsInfo.code);
				// 向当前Fragment设置属性
				currentFragment.setArguments(args);
				// 加入当前的fragment到Fragment管理器
				transaction.add(R.id.content, currentFragment);
			}
			break;
		}
		// 获取当前显示的Fragment
		currentFragment = tabFragments[idx];
		// fragment从TabFrags中叫出来显示
		transaction.show(currentFragment);

		// commit() schedules the transaction, so the hide and show happen asynchronously on the
		// main thread.
		transaction.commit();
	}

	Handler handler;

	@Override
	public void bindHandler(Handler h) {
		handler = h;
	}

	@Override
	public void deliver(Object d) {
		productDetail = (ProductDetailVo) d;
		// An empty or null comment count is shown as 0. Example: "" gives the title "全部评价(0)".
		String cc = productDetail.commentCount;
		if (TextUtils.isEmpty(cc))
			cc = "0";
		String[] tabs;
		if (productDetail.hasParameters()) {
			tabs = new String[] { "单品详情", "单品参数", "全部评价(" + cc + ")", "购买咨询" };
		} else {
			tabs = new String[] { "单品详情", "全部评价(" + cc + ")", "购买咨询" };
		}
		// Either 4 or 3, matching the tab set chosen above.
		tabCount = tabs.length;
		tabBar.setDataProvider(tabs);
		// 刚进来默认加载第一个Fragment
		selectTab(0);
	}

	/**
	 * @return 获得tab的数量
	 */
	public int getTabCount() {
		return tabCount;
	}

	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);
		// The cast requires the host to be a UBaseFragmentActivity; any other host throws
		// ClassCastException here.
		activity = (UBaseFragmentActivity) a;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// tabBar is only set here, so deliver and selectTab must run after the view has been
		// created.
		tabBar = (SmartTabBar) view
				.findViewById(R.id.fragment_productdetail_tab);
		// 监听tab标签条，改变显示的fragment
		tabBar.setOnTabChangeListener(tabListener);
		findView(R.id.bottom_to_top).setOnClickListener(
				new ProductDetailV4ClickListener(this));
	}

	// tab标签条的监听
	private OnTabChangeListener tabListener = new ProductDetailV4TabListener(
			this);
}
