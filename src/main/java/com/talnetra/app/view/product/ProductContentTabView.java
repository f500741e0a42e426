/*
 * Shows a product's detail, size-reference and review pages in a ProductDetailViewPager, with a
 * tab bar built in code above it. The constructors inflate the layout, and setData then builds the
 * three fragments, their titles and the adapter from a ProductCls. Only after that does it create
 * the TabBarView and tie it to the pager. While attached to a window the view is registered on the
 * default EventBus, where a "refresh" event sends the pager back to its first page.
 */
package com.talnetra.app.view.product;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.adapter.ProductContentTabViewAdapter;
import com.talnetra.app.event.BaseEvent;
import com.talnetra.app.fragment.product.CommentFrgment;
import com.talnetra.app.fragment.product.ProductDetailFragment;
import com.talnetra.app.fragment.product.ProductSizeFragment;
import com.talnetra.app.interfaces.IData;
import com.talnetra.app.view.uview.TabBarView;
import com.talnetra.app.vo.ProductCls;
import com.talnetra.app.vo.StatisticsFilter;
import com.talnetra.www.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情内容（商品，商品尺码，商品评论）
 */
public class ProductContentTabView extends LinearLayout implements IData {

	private Context mContext;
	private LinearLayout llTabs;
	private ProductDetailViewPager viewPager;
	private ProductContentTabViewAdapter fragmentAdapter;
	private TabBarView tabBarView;
	private FragmentManager manager;
	private int currentPos = 0;

	public ProductContentTabView(Context context) {
		super(context);
		this.mContext = context;
		// The context must be a FragmentActivity, or this cast throws; the fragment manager it
		// yields is later handed to the pager adapter.
		manager = ((FragmentActivity) mContext).getSupportFragmentManager();

		init();
	}

	public ProductContentTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		manager = ((FragmentActivity) mContext).getSupportFragmentManager();
		init();
	}

	public ProductContentTabView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		manager = ((FragmentActivity) mContext).getSupportFragmentManager();
		init();
	}

	private void init() {
		// Inflating with this view as root attaches the layout's children here, so llTabs and
		// viewPager can be found directly on the next lines.
		LayoutInflater.from(getContext()).inflate(R.layout.u_product_content_tab_item, this);

		llTabs = (LinearLayout) findViewById(R.id.llTabs);
		viewPager = (ProductDetailViewPager) findViewById(R.id.viewPager);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration is paired with unregistering on detach, so events reach onEventMainThread
		// only while the view is attached.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Called from setData after the adapter is set, so setViewPager runs against a pager that
	 * already has its pages and titles.
	 */
	private void initTab() {
		tabBarView = new TabBarView(mContext);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llTabs.addView(tabBarView, params);
		tabBarView.setLineColor(getResources().getColor(R.color.select_ffde00));
		tabBarView.setMode(TabBarView.Mode.BOTTOM_DRAWBLE);
		tabBarView.setSelectTabTitleColor(getResources().getColor(R.color.search_listitem_black));
		tabBarView.setNormalTabTitleColor(getResources().getColor(R.color.search_listitem_gray));

		tabBarView.setViewPager(viewPager);
		tabBarView.setIconListener(new TabBarView.IconSelectListener() {

			@Override
			public int getSelectIconResId(int position) {

				// Tracks the selected tab and invalidates the pager when it changes; every tab
				// gets the same slider drawable.
				if (currentPos != position) {
					viewPager.invalidate();
					currentPos = position;
				}
				return R.drawable.huakuai;
			}

			@Override
			public int getPageIconResId(int pageId) {
				// Zero is returned for every page, so no tab has a per-page icon.
				return 0;
			}

			@Override
			public void setSelectId(int position) {

			}
		});
	}

	/**
	 * The fragment order matches the title order in initTitles: details, size, reviews.
	 */
	private List<Fragment> initFragment() {
		List<Fragment> fragments = new ArrayList<Fragment>();
		ProductDetailFragment detailFragment = new ProductDetailFragment();
		fragments.add(detailFragment);

		ProductSizeFragment sizeFragment = new ProductSizeFragment();
		fragments.add(sizeFragment);

		CommentFrgment commentFrgment = new CommentFrgment();
		fragments.add(commentFrgment);
		return fragments;
	}

	private List<String> initTitles(ProductCls productCls) {
		List<String> titles = new ArrayList<String>();
		titles.add("商品详情");
		titles.add("尺码参考");
		// commonCountTotal must not be null; for a commentCount of "12" the third title reads
		// "评价(12)".
		StatisticsFilter scount = productCls.commonCountTotal;
		String commentCount = scount.commentCount;
		titles.add("评价(" + commentCount + ")");

		return titles;
	}

	@Override
	public void setCallHandler(Handler event) {

	}

	@Override
	public void setData(Object vo) {
		// A null argument is ignored, leaving the pager without an adapter and no tab bar created.
		if (vo != null) {
			ProductCls productCls = (ProductCls) vo;

			List<Fragment> fragments = initFragment();
			List<String> titles = initTitles(productCls);

			fragmentAdapter = new ProductContentTabViewAdapter(manager, mContext, fragments, titles, productCls);

			viewPager.setAdapter(fragmentAdapter);
			initTab();
		}
	}

	public TabBarView getTabBarView() {
		return tabBarView;
	}

	public ViewGroup getTabBarContainer() {
		return llTabs;
	}

	/**
	 * Delivered on the main thread by EventBus; an event whose action is null throws here.
	 */
	public void onEventMainThread(BaseEvent event) {
		if (event.getAction().equals("refresh")) {
			viewPager.setCurrentItem(0);
			// Passes the screen width and zero as raw measure specs to force a fresh measurement
			// after jumping to the first page.
			viewPager.measure(AppConfig.screenWidth, 0);
		}
	}
}
