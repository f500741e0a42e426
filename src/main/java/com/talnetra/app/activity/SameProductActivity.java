/*
 * Lists products that share a code with the product passed in the data extra, in a multi-column
 * pull-to-refresh list. Pages are fetched 20 at a time from ApiClient.getProductsBySameCode. Every
 * request uses the one shared responseHandler, so that handler must deal with both fresh refreshes
 * and added pages. Refresh resets the page and keyword, and load-more advances the page. The empty
 * and error states share a single MessageDialogView created on first use.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.widget.ClickCallback;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.TopTitleBarView;

// 相似单品
public class SameProductActivity extends UBaseActivity implements
        PullToRefreshListener {
    private static final String TAG = SameProductActivity.class.getName();

    private TopTitleBarView titleBar;
    private String productData;

    /**
     * Stays null until onRefresh sets it to an empty string.
     */
    String keyword;
    /**
     * Refresh asks for page 0, while the error view's retry asks for page 1.
     */
    int page = 1;

    MultiColumnPullToRefreshListView gridView;
    SameProductAdapter productAdapter;
    MessageDialogView emptyView;

    // HttpResponseHandler
    private JsonHttpResponseHandler responseHandler = new SameProductResponseHandler(
            this);

    public void initViews() {
        productData = getIntent().getStringExtra("data");
        gridView = (MultiColumnPullToRefreshListView) findViewById(R.id.product_lv);
        // The listener and adapter must be attached before gridView.startRefresh() in onCreate starts
        // the first refresh.
        gridView.setXListViewListener(this);
        gridView.setPullLoadEnable(true);// 设置加载更多
        gridView.setPullRefreshEnable(true);// 设置下拉刷新
        productAdapter = new SameProductAdapter(this, this);
        gridView.setAdapter(productAdapter);
    }

    /**
     * Stops both indicators, so whichever one is active gets cleared.
     */
    protected void stopLoading() {
        gridView.stopLoadMore();// 停止加载
        gridView.stopRefresh();// 停止刷新
    }

    public void initTitleBar() {
        titleBar = (TopTitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("相似单品");
        titleBar.setActionBtn0Visibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_product);

        initViews();

        initTitleBar();

        gridView.startRefresh();
    }

    final void showEmptyView() {
        // Created once and shared with showErrorView, so both states reuse one view.
        if (emptyView == null) {
            emptyView = new MessageDialogView(SameProductActivity.this,
                    (ViewGroup) getWindow().getDecorView());
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.showWithImage("相似单品为空", R.drawable.bg_empty_order);
        // The button only closes this screen.
        emptyView.setRightButton("去逛逛", new ClickCallback() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    final void showErrorView() {
        if (emptyView == null) {
            emptyView = new MessageDialogView(SameProductActivity.this,
                    (ViewGroup) getWindow().getDecorView());
        }
        emptyView.setVisibility(View.VISIBLE);
        // Retry resets the page to 1 and fetches again, keeping the current keyword.
        emptyView.setActionListener(new ClickCallback() {

            @Override
            public void onClick(View v) {
                page = 1;
                loadProducts();
            }
        });
    }

    @Override
    public void onRefresh() {
        gridView.setPullEndShowHint(false);// 手动操作 是否提示加载
        // Each refresh restarts from page 0 with an empty keyword.
        page = 0;
        keyword="";
        loadProducts();
    }

    @Override
    public void onLoadMore() {
        // After a refresh the page is 0, so the first load-more asks for page 1.
        page++;
        loadProducts();
    }

    /**
     * 加载数据
     */
    private void loadProducts() {
        // The page size is fixed at 20.
        ApiClient.getProductsBySameCode(productData, page, 20, keyword,
                responseHandler);
    }

}
