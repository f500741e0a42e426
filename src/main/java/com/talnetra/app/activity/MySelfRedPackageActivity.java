/*
 * Lists the user's coupons in a pull-to-refresh list and links to the usage rules. Refresh sets
 * page back to 1 and load-more raises it; both go through loadCoupons, whose callback receives
 * this activity so it can fill the adapter, stop the indicators and toggle the empty layout.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.TopTitleBarView;

/**
 * 我的红包: the user's own coupons, paged from 1, with a link to the usage rules.
 */
public class MySelfRedPackageActivity extends UBaseActivity implements XListViewListener {
    /**
     * Page number sent with each request; it counts from 1, unlike the message list, which starts
     * at 0.
     */
    int page = 1;
    XListView listView;
    RedPackageAdapter couponAdapter;
    private View emptyLayout;

    private void loadCoupons() {
        ApiClient.getMyselfCouponFilter(page, new CouponLoadCallback(this));
    }

    final void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * emptyLayout is looked up in initViews, so this must only be called after onCreate.
     */
    final void showEmptyHint(boolean show) {
        emptyLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle(getString(R.string.title_red_bag));
        titleBar.setActionBtn0Visibility(View.GONE);
        titleBar.setActionBtn1Visibility(View.GONE);

        findViewById(R.id.red_package_rule).setOnClickListener(new RedPackageRuleClickListener(this));
        emptyLayout = findViewById(R.id.empty_layout);

        listView = (XListView) findViewById(R.id.listView);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        couponAdapter = new RedPackageAdapter(this, this, "");
        listView.setAdapter(couponAdapter);
        // The first page is requested once the list and its adapter are in place.
        loadCoupons();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myself_red_package);
        initViews();
    }

    @Override
    public void onRefresh() {
        listView.setPullEndShowHint(false);
        // The page goes back to 1 before the request, so a refresh always asks for the first page.
        page = 1;
        loadCoupons();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so load-more asks for the page after the last one
        // loaded.
        page++;
        loadCoupons();
    }
}
