package com.talnetra.app.fragment.brand;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.payload.ItemPayload;
import com.talnetra.app.payload.ToggleHolder;
import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.extend.list.pla.lib.core.ListItemView;
import com.talnetra.app.view.extend.list.pla.lib.core.OnItemEventListener;
import com.talnetra.app.view.headerviewpager.checker.ListScrollChecker;
import com.talnetra.app.view.headerviewpager.widget.BaseViewPagerFragment;
import com.talnetra.app.view.widget.FilterTabBar;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.ViewAttachListener;
import com.talnetra.app.vo.ProductFilterVo;

import de.greenrobot.event.EventBus;

/**
 * 显示品牌单品列表,支持筛选和排序.
 */
public class BrandProductsFragment extends BaseViewPagerFragment implements OnItemEventListener, PullToRefreshListener {

    /**
     * Adapter rows are ProductClsCommonSearchFilter items, set up in initViews.
     */
    BrandProductsAdapter adapter;

    MultiColumnPullToRefreshListView productList;

    private TextView titleView;

    MessageDialogView emptyTipView;
    /**
     * Taken from the host UBaseFragmentActivity in onAttach(Activity). It stays null if that
     * overload is not called.
     */
    Handler handler;
    View emptyView;

    /**
     * Sent with every search. onRefresh clears it, so a refresh never carries the previous
     * keyword.
     */
    String keyword;

    private RelativeLayout container;

    private View headerView;

    private FilterTabBar filterTabBar;

    /**
     * 此页面的分页处理和其它地方的不一样
     */
    public int page = 1;
    public ProductFilterVo filter;

    /**
     * Tab listener for the filter bar, built once for each fragment instance.
     */
    private ViewAttachListener filterListener = new BrandSortListener(this);

    @Override
	protected int getLayoutId() {
		return R.layout.layout_product_page;
	}

    @Override
    protected void initData() {
        super.initData();
        productList.startRefresh();
    }

    /**
     * Android用于滑动列表和其它滚动事件判断的工具类
     */
    private ListScrollChecker gestureHelper = new ListScrollChecker();

    /**
     * 交由工具类根据列表的滚动状态判断
     */
    @Override
    public boolean canIntercept(MotionEvent ev) {
        // Lets the enclosing header view pager take the touch only when the product list's scroll
        // state allows it.
        return gestureHelper.shouldIntercept(ev, productList);
    }

    /**
     * 根据keyword 刷新 品牌商品
     */
    private void loadData() {
        // Reads page, filter and keyword at call time. Callers must set these fields before
        // calling.
        ApiClient.searchProductsByFilter(page, filter, keyword, new BrandProductsCallback(this));
    }

    /**
     * 结束正在加载状态
     */
    protected void finishLoading() {
        productList.stopRefresh();
        productList.stopLoadMore();
    }

    /**
     * 初始化筛选Filter类,添加相应的Listener类. 初始化列表视图及适配器.
     */
    private void initViews() {
        titleView = (TextView) findView(R.id.title);
        productList = (MultiColumnPullToRefreshListView) findView(R.id.tweet_list);
        // Nested scrolling is enabled so the list can scroll together with the collapsing header
        // of the enclosing pager.
        ViewCompat.setNestedScrollingEnabled(productList, true);
        container = (RelativeLayout) findView(R.id.container);
        
        // The empty tip is created up front and hidden, so later show calls normally find it
        // non-null.
        emptyTipView = new MessageDialogView(getContext(), container);
        emptyTipView.setVisibility(View.GONE);

        headerView = findView(R.id.header);
        emptyView = findView(R.id.empty_view);
        filterTabBar = (FilterTabBar) findView(R.id.section_bar);
        filterTabBar.setTabListener(filterListener);

        productList.setPullRefreshEnable(true);
        productList.setPullLoadEnable(true);
        productList.setPullToRefreshListener((PullToRefreshListener) this);
        productList.addHeaderView(headerView);
        adapter = new BrandProductsAdapter(this, getContext());
        productList.setAdapter(adapter);

        if (getArguments() != null) {
            // The filter comes only from the "filter" argument. Without arguments it stays null
            // until an ItemPayload event arrives.
            filter = (ProductFilterVo) getArguments().getSerializable("filter");
        }
    }

    final void showEmptyTip() {
        // If the view is missing, a new one is created and shown without the VISIBLE call.
        if (emptyTipView == null) {
            emptyTipView = new MessageDialogView(getContext(), container);
        } else
            emptyTipView.setVisibility(View.VISIBLE);

        emptyTipView.showWithImage("暂无相关品牌单品信息", R.drawable.emptytips_icon_noproduct);
    }


    @Override
    public void onScroll(ListItemView listView, int whichOne, int currentTop,
                  int previousTop) {
        // 广播列表是否处于顶部
        EventBus.getDefault().post(new ToggleHolder(ScrollUtils.isListAtTop(listView)));
    }

    @Override
    public void onScrollStateChanged(ListItemView listView, int whichOne) {

    }

    @Override
    public void onRefresh() {
        // 刷新时使页脚恢复
        if (productList != null) {
            productList.setPullLoadEnable(true);
            productList.setPullEndShowHint(false);
        }
        keyword = null;
        this.page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Each pull-up asks for the next page. The result callback decides whether to append or
        // replace.
        this.page += 1;
        loadData();
    }

    void showEmptyState() {
        // Only an existing emptyTipView is made visible. The instance created in the null branch
        // is not stored.
        if (emptyTipView == null)
            new MessageDialogView(getContext(), container);
        else
            emptyTipView.setVisibility(View.VISIBLE);

        productList.setVisibility(View.GONE);
        emptyTipView.actionButton.setVisibility(View.VISIBLE);
        emptyTipView.setActionListener(new ProductsEmptyRetryClickListener(this));
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initViews();
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        // Registration happens in onAttach(Context) and unregistration in onDetach, so the pair
        // matches over the attach lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity c) {
        super.onAttach(c);
        // The cast requires the host activity to be a UBaseFragmentActivity, or a
        // ClassCastException is thrown.
        handler = ((UBaseFragmentActivity) c).getHandler();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 更新筛选参数后的监听事件
     */
    public void onEventMainThread(ItemPayload event) {
        // Events with no value are ignored, so the current filter is kept.
        if (event != null && event.getValue() != null) {
            filter = (ProductFilterVo) event.getValue();
            // Resets to the first page (1 here) before the refresh reloads with the new filter.
            page = 1;
            productList.startRefresh();
        }
    }
}
