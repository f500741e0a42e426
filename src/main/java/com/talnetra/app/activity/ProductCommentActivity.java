/*
 * Shows paged comments for one product in a pull-to-refresh list. initViews reads the product code
 * from the ProductCls in the "data" extra, and onCreate then requests the first page. Refresh
 * resets pageNo to 1 and load-more increments it; each then calls ApiClient.getCommentFilter with
 * a ProductCommentLoadCallback.
 */
package com.talnetra.app.activity;

import android.os.Bundle;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.ProductCls;

/**
 * 产品评论界面
 */
public class ProductCommentActivity extends UBaseActivity implements XListViewListener {

    private TopTitleBarView titleBar;
    private XListView listView;
    private String productCode;

    ProductCommentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_comment);
        initViews();

        loadComments();
    }

    private void initViews() {
        this.listView = (XListView) this.findViewById(R.id.lv_comments_list);
        this.titleBar = (TopTitleBarView) this.findViewById(R.id.title_bar);
        adapter = new ProductCommentAdapter(this, this);
        listView.setAdapter(adapter);


        Bundle bundle = this.getIntent().getExtras();
        // Without extras, the pull listeners stay unset and productCode stays null for the first
        // request.
        if (bundle != null) {
            ProductCls productCls = (ProductCls) bundle.getParcelable("data");
            listView.setXListViewListener(this);
            listView.setPullLoadEnable(true);// 可以加载
            listView.setPullRefreshEnable(true);// 可以刷新
            this.productCode = productCls.productClsInfo.code;
        }

    }

    /**
     * 加载评论列表
     */
    int pageNo = 1;

    private void loadComments() {
        // The leading 1 is passed to getCommentFilter as given, together with the code and the
        // current page.
        ApiClient.getCommentFilter(1, productCode, pageNo, new ProductCommentLoadCallback(this));
    }

    /**
     * Stops both indicators, since either gesture may have started the load.
     */
    protected void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        // 下拉刷新
        this.pageNo = 1;
        loadComments();
    }

    @Override
    public void onLoadMore() {
        // 上划到底部
        this.pageNo++;
        loadComments();
    }
}
