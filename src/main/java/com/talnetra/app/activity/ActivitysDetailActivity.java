/*
 * Lists a special topic's products in a pull-to-refresh XListView, under a header view built from
 * the intent's id, time and banner url. The page field drives paging: onRefresh resets it to 1,
 * onLoadMore advances it, and both go through loadProducts. loadProducts sends activityId and page
 * to the API with a callback that holds this activity. stopLoading ends both the refresh and the
 * load-more indicators. Each time the screen resumes, the cart badge is refreshed from
 * AppConfig.cartCount.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.item.ActvitysDetailHeadView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.PromPlatComDtlFilter;
import com.talnetra.app.vo.activitynew.PlatFormProductInfoVo;

import java.util.List;

//专题详情页
public class ActivitysDetailActivity extends UBaseActivity implements XListViewListener {

    XListView listView;
    TopTitleBarView titleBar;

    int page = 1;
    boolean loading = true;

    String timeText;

    List<PromPlatComDtlFilter> filters;
    PlatFormProductInfoVo productInfo;

    ActivityProductAdapter adapter;

    ActvitysDetailHeadView headerView;
    private String activityId;

    private void initViews() {
        listView = (XListView) findViewById(R.id.listView);
        titleBar = (TopTitleBarView) findViewById(R.id.top_bar);

        titleBar.setActionBtn0Visibility(View.VISIBLE);

        titleBar.setRightDotIcon(R.drawable.ic_share_activity, new ActivityDetailClickListener(this));
        titleBar.setActionBtn1Visibility(View.VISIBLE);

        // getExtras() must be non-null here, and activityId must be numeric for loadProducts.
        activityId = getIntent().getExtras().getString("activityId");
        String url = getIntent().getStringExtra("url");
        String time = getIntent().getStringExtra("time");
        String activitiesName = getIntent().getStringExtra("name");// 活动名称
        titleBar.setTitle(activitiesName);
        headerView = new ActvitysDetailHeadView(this, this.activityId, time, url);// 头部信息

        View header = headerView.initView();
        listView.addHeaderView(header);

        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        listView.setXListViewListener(this);

        adapter = new ActivityProductAdapter(this, this);
        listView.setAdapter(adapter);
    }

    private void loadInitialData() {
        // Blanks the title that initViews set from the name extra.
        titleBar.setTitle("");

        loadProducts();
    }

    /**
     * 加载专题产品信息
     */
    public void loadProducts() {
        ApiClient.getProductActivityList(Integer.parseInt(activityId), page, new ActivityProductCallback(this));
    }

    protected void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // The end-of-list hint is switched off before page 1 is requested again.
        if (listView != null)
            listView.setPullEndShowHint(false);

        loadProducts();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so after two load-mores from the start, the request asks
        // for page 3.
        page++;

        loadProducts();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);

        initViews();
        loadInitialData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        titleBar.setActionBtn0Num(AppConfig.cartCount);
    }

}
