/*
 * Product list page that searches by a ProductFilterVo through ApiClient.getProductListByKey in
 * pages of 20. Results appear as product cards in a pull-to-refresh multi-column list with a sort
 * tab bar handled by ProductSortListener. Pages count from 0: refresh resets page and extAry,
 * load-more increments page, and ProductsApiCallback uses the page to replace or append rows or to
 * step back after a failure. The first load starts in setupViews when arguments exist, and
 * ItemPayload events replace the filter and restart the list.
 */
package com.talnetra.app.fragment.brand;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.activity.UBaseFragmentActivity;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.payload.ItemPayload;
import com.talnetra.app.payload.ToggleHolder;
import com.talnetra.app.util.ScrollUtils;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.extend.list.pla.lib.core.ListItemView;
import com.talnetra.app.view.extend.list.pla.lib.core.OnItemEventListener;
import com.talnetra.app.view.widget.FilterTabBar;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.ViewAttachListener;
import com.talnetra.app.vo.ProductFilterVo;

import de.greenrobot.event.EventBus;

/**
 * 搜索全部商品List
 */
public class ProductsFragment extends BaseFragment implements OnItemEventListener, PullToRefreshListener {

    ClassListAdapter adapter;

    MultiColumnPullToRefreshListView listView;

    private TextView titleView;

    MessageDialogView emptyTipView;
    /**
     * Activity handler taken in onAttach(Activity); ProductSortListener sends message 1 through
     * it.
     */
    Handler handler;
    View emptyView;

    /**
     * Value kept from the last reply that carried one. It is sent with the next request and
     * cleared on refresh.
     */
    String extAry;

    private RelativeLayout container;

    private View headerView;

    private FilterTabBar filterTabBar;

    public int page = 0;
    private int pageSize = 20;
    public ProductFilterVo filter;

    private ViewAttachListener filterListener = new ProductSortListener(this);

    @Override
	protected int getLayoutId() {
		return R.layout.layout_product_page;
	}

    /**
     * 根据筛选条件刷新商品
     */
    private void loadData() {
        // page, extAry and pageSize are read when the call is made, so update them before calling.
        ApiClient.getProductListByKey(filter, page, extAry, pageSize, new ProductsApiCallback(this));
    }

    /**
     * 结束正在加载状态
     */
    protected void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * 初始化筛选Filter类,添加相应的Listener类. 初始化列表视图及适配器.
     */
    private void setupViews() {
        titleView = (TextView) findView(R.id.title);
        listView = (MultiColumnPullToRefreshListView) findView(R.id.tweet_list);
        container = (RelativeLayout) findView(R.id.container);

        // Built up front and hidden, so the callback's emptyTipView calls find an existing view.
        emptyTipView = new MessageDialogView(getContext(), container);
        emptyTipView.setVisibility(View.GONE);

        headerView = findView(R.id.header);
        emptyView = findView(R.id.empty_view);
        filterTabBar = (FilterTabBar) findView(R.id.section_bar);
        filterTabBar.setTabListener(filterListener);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setPullToRefreshListener((PullToRefreshListener) this);
        // the header is laid out in the page; the list takes it as its own first row
        ((ViewGroup) headerView.getParent()).removeView(headerView);
        listView.addHeaderView(headerView);
        adapter = new ClassListAdapter(this, getContext());
        listView.setAdapter(adapter);

        // Without arguments, neither the filter nor the first load is set, and loading waits for
        // an ItemPayload.
        if (getArguments() != null) {
        	filter = (ProductFilterVo) getArguments().getSerializable("filter");
			listView.startRefresh();
        }
    }

    /**
     * Shows the no-products message; the callback calls this only when page 0 comes back empty.
     */
    final void showEmptyTip() {
        if (emptyTipView == null)
            emptyTipView = new MessageDialogView(getContext(), container);
        else
            emptyTipView.setVisibility(View.VISIBLE);

        emptyTipView.showWithImage("暂无相关品牌单品信息", R.drawable.emptytips_icon_noproduct);
    }


    @Override
    public void onScroll(ListItemView listView, int whichOne, int currentTop, int previousTop) {
        // 广播列表是否处于顶部
        EventBus.getDefault().post(new ToggleHolder(ScrollUtils.isListAtTop(listView)));
    }

    @Override
    public void onScrollStateChanged(ListItemView listView, int whichOne) {

    }

    @Override
    public void onRefresh() {
        // 刷新时使页脚恢复
        if (this.listView != null) {
            // Undoes the load-more disable and end-of-list hint that an empty or final page left
            // behind.
            this.listView.setPullLoadEnable(true);
            this.listView.setPullEndShowHint(false);
        }
        // Clearing extAry and resetting to page 0 makes the reply replace the rows instead of
        // appending.
        extAry = null;
        this.page = 0;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // e.g. page 0 becomes 1 before the request, and a failed request steps it back to 0 in the
        // callback.
        this.page += 1;
        loadData();
    }

    /**
     * Used after a failed first page. It hides the list and shows the tip's action button, wired
     * to EmptyStateClickListener.
     */
    void showEmptyState() {
        if (emptyTipView == null)
            new MessageDialogView(getContext(), container);
        else
            emptyTipView.setVisibility(View.VISIBLE);

        listView.setVisibility(View.GONE);
        emptyTipView.actionButton.setVisibility(View.VISIBLE);
        emptyTipView.setActionListener(new EmptyStateClickListener(this));
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Runs after super so the view tree exists when setupViews looks up children by id.
        setupViews();
    }

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        // Registering here and unregistering in onDetach limits ItemPayload delivery to the
        // attached period.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onAttach(Activity c) {
        super.onAttach(c);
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
        // Events without a value are ignored; otherwise the value must be a ProductFilterVo.
        if (event != null && event.getValue() != null) {
            filter = (ProductFilterVo) event.getValue();
            page = 0;
            listView.startRefresh();
        }
    }
}
