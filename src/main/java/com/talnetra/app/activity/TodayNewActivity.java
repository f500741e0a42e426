/*
 * Pages through products matching a filter in a multi-column list, with a right-hand drawer that
 * holds the screening fragment. The filter starts with fixed sort values. When a new filter comes
 * back as message 1000, it replaces the current one and is passed to the drawer's fragment; the
 * drawer then closes and the list reloads from page 1. Pulls on the list go to onRefresh and
 * onLoadMore, and both call searchProductsByFilter with the current page and filter.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.fragment.UScreeningFragment;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.ProductFilterVo;

/**
 * 今日上新: the product list with the filter drawer on the right. It hosts the screening fragment,
 * so it is a fragment activity.
 */
public class TodayNewActivity extends UBaseFragmentActivity implements PullToRefreshListener {

    private TopTitleBarView titleBar;
    MultiColumnPullToRefreshListView listView;
    TodayNewAdapter adapter;
    DrawerLayout drawerLayout;
    private UScreeningFragment screeningFragment;
    ProductFilterVo filter;
    /**
     * Pages start at 1; onRefresh resets to 1 and onLoadMore increments.
     */
    int pageIndex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_new);
        initTitleBar();
        initViews();
        loadProducts();
    }

    public void initTitleBar() {
        titleBar = (TopTitleBarView) findViewById(R.id.top_title_bar);
        titleBar.setTitle(getString(R.string.today_new_title));
        titleBar.setActionBtn0Visibility(View.GONE);
        // The title bar's action text is what opens the filter drawer.
        titleBar.setActionText(getString(R.string.today_new_filter), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });
    }

    public void initViews() {
        // Default filter with sortType "0" and sortField "3"; the first load in onCreate sends it
        // unchanged, and it runs after initViews so the filter already exists.
        filter = new ProductFilterVo();
        filter.sortType = "0";
        filter.sortField = "3";

        listView = (MultiColumnPullToRefreshListView) findViewById(R.id.list_content);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setPullToRefreshListener(this);
        adapter = new TodayNewAdapter(this, this);
        listView.setAdapter(adapter);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setFocusableInTouchMode(false);
        // Drawer events go to TodayNewDrawerListener, which is given this activity.
        drawerLayout.setDrawerListener(new TodayNewDrawerListener(this));
    }

    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 1000: // 筛选条件返回
                // The new filter replaces the old object, so every later page and refresh uses it.
                filter = (ProductFilterVo) msg.obj;
                showScreeningFragment(filter);
                drawerLayout.closeDrawers();
                // Refreshes last, after the filter is stored, so page 1 is requested with the new
                // filter.
                onRefresh();
                break;
        }
    }

    /**
     * Creates the drawer's screening fragment on first call and afterwards only hands it the
     * filter.
     */
    public void showScreeningFragment(ProductFilterVo filterVo) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Only the first call adds a fragment to right_drawer, with the filter and type 0 as
        // arguments; later calls reuse it through applyFilter with the same type 0.
        if (screeningFragment == null) {
            screeningFragment = new UScreeningFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            bundle.putSerializable("filter", filterVo);
            screeningFragment.setArguments(bundle);
            ft.add(R.id.right_drawer, screeningFragment);
        } else {
            screeningFragment.applyFilter(filterVo, 0);
        }
        // Committed in both branches; in the applyFilter branch the transaction holds no
        // operations.
        ft.commit();
    }

    final void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void loadProducts() {
        ApiClient.searchProductsByFilter(pageIndex, filter, null, new TodayNewCallback(this));
    }

    @Override
    public void onBackPressed() {
        // Back closes an open filter drawer first; only a second press leaves the screen.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRefresh() {
        listView.setPullEndShowHint(false);
        pageIndex = 1;
        loadProducts();
    }

    @Override
    public void onLoadMore() {
        // Advances before loading, so from page 1 the first load-more requests page 2.
        pageIndex++;
        loadProducts();
    }
}
