/*
 * Shows one category's products in a pull-to-refresh multi-column list, with an optional banner
 * and a filter drawer on the right. onCreate calls initViews and then initTitleBar. initViews
 * builds filterVo from the intent extras, loads the first page and installs the screening fragment
 * in the drawer, and initTitleBar then shows the title that initViews read. A message with what
 * 1000 carries a new ProductFilterVo from the drawer; it replaces filterVo and reloads from page
 * 1. The page, filterVo and extraParam fields are shared by onRefresh, onLoadMore and
 * loadProducts, and results go to SearchResultCallback.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.fragment.UScreeningFragment;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.widget.AnimLinearLayout;
import com.talnetra.app.view.widget.FilterTabBar;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.view.widget.ViewAttachListener;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.www.widget.DragTopLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 专区详情
 */
public class CategoryDetailActivity extends UBaseFragmentActivity implements PullToRefreshListener {
    public static String TAG_NAME = CategoryDetailActivity.class.getSimpleName();
    CategoryFilterAdapter adapter;
    MultiColumnPullToRefreshListView listView;
    DragTopLayout dragLayout;
    private ImageView bannerImage;
    private View backToTopView;

    FilterTabBar filterTabBar;
    AnimLinearLayout animLayout;
    /**
     * Built when the instance is constructed and handed to the filter tab bar in initViews.
     */
    private ViewAttachListener tabListener = new CategorySortListener(this);

    DrawerLayout drawerLayout;

    RelativeLayout drawerContent;

    /**
     * Pages here start at 1: onRefresh resets to 1 and onLoadMore increments before loading.
     */
    int page = 1;
    private String cid;
    ProductFilterVo filterVo;
    /**
     * Passed unchanged to the search call; onRefresh clears it to null so a fresh query starts
     * without it.
     */
    String extraParam;
    public String title;

    MessageDialogView emptyView;
    private RelativeLayout emptyContainer;

    View headerView;

    private UScreeningFragment screeningFragment;
    public TopTitleBarView titleBar;

    public void initTitleBar() {
        titleBar = (TopTitleBarView) findViewById(R.id.top_title_bar);
        titleBar.setActionBtn0Num(AppConfig.cartCount);
        titleBar.setBackBtn(R.drawable.detail_back_selector);
        titleBar.setActionBtn0Icon(R.drawable.balancetip, new CategoryActionClickListener(this));
        titleBar.setTtileTxtColor(getResources().getColor(R.color.loop_title_red));
        titleBar.setTitle(title);
    }


    /**
     * The base class handles the message first; only what 1000 is acted on here.
     */
    @Override
    protected void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 1000: // 筛选条件返回
                Object obj = msg.obj;
                this.filterVo = (ProductFilterVo) obj;
                // The drawer fragment is updated with the new filter before the drawer closes and
                // the list reloads from page 1.
                showScreeningFragment(filterVo);
                drawerLayout.closeDrawers();
                onRefresh();
                break;
        }
    }

    /**
     * The first call creates the fragment with arguments type 1 and the filter, and its root cid
     * taken from filterVo.cid. Later calls reuse it and push the filter through applyFilter. Both
     * paths then replace the drawer_content container with it and commit.
     */
    public void showScreeningFragment(ProductFilterVo filterVo) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (screeningFragment == null) {
            screeningFragment = new UScreeningFragment();
            screeningFragment.setRootCid(filterVo.cid);
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putSerializable("filter", filterVo);
            screeningFragment.setArguments(bundle);
            ft.add(R.id.drawer_content, screeningFragment);
        } else {
            screeningFragment.applyFilter(filterVo, 1);
        }
        ft.replace(R.id.drawer_content, screeningFragment);
        ft.commit();
    }

    public void initViews() {
        headerView = findViewById(R.id.header_view);
        dragLayout = (DragTopLayout) findViewById(R.id.draglayout);
        dragLayout.closeTopView(false);
        dragLayout.setDragEnabled(true);
        dragLayout.setVisibility(View.VISIBLE);
        dragLayout.openTopView(false);
        bannerImage = (ImageView) findViewById(R.id.image_banner);
        emptyContainer = (RelativeLayout) findViewById(R.id.empty_container);
        listView = (MultiColumnPullToRefreshListView) findViewById(R.id.list_content);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setPullToRefreshListener(this);

        backToTopView = findViewById(R.id.back_to_top_view);

        listView.setBackTopView(backToTopView);

        emptyView = new MessageDialogView(this, emptyContainer);

        emptyView.setVisibility(View.GONE);

        filterTabBar = (FilterTabBar) findViewById(R.id.filter_bar);
        filterTabBar.setTabListener(tabListener);
        animLayout = (AnimLinearLayout) findViewById(R.id.anim_view);
        // Header height is 44dp converted to pixels, plus one pixel.
        animLayout.setHeadHeight(UUtil.dpToPxInt(this, 44.0F) + 1);

        adapter = new CategoryFilterAdapter(this, this);
        listView.setAdapter(adapter);

        // The default sort values are set before the first load, because loadProducts sends this
        // object as the query.
        filterVo = new ProductFilterVo();
        filterVo.sortType = "0";
        filterVo.sortField = "3";

        cid = getIntent().getStringExtra("cid");
        String url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        filterVo.categoryName = title;

        // banner 按 750:344 比例缩放
        int bannerHeight = 344 * AppConfig.screenWidth / 750;
        if (!UUtil.isEmptyOrNull(url)) {
            url = UUtil.getThumbUrl(AppConfig.screenWidth, bannerHeight, url);
        }

        // With no URL the banner is hidden and the animated layout is unlocked; with a banner the
        // lock state is left as it is.
        if (UUtil.isEmptyOrNull(url)) {
            bannerImage.setVisibility(View.GONE);
            animLayout.setLock(false);
        } else {
            ViewGroup.LayoutParams lp = bannerImage.getLayoutParams();
            lp.width = AppConfig.screenWidth;
            lp.height = bannerHeight;
            bannerImage.setLayoutParams(lp);

            ImageLoader.getInstance().displayImage(url, bannerImage, AppConfig.sampleImageOptions);
            bannerImage.setVisibility(View.VISIBLE);
        }

        // Must be set before loadProducts and showScreeningFragment below, since the fragment's
        // root cid is read from filterVo.cid.
        filterVo.cid = cid;

        listView.setScrollListener(new CategoryDetailScrollListener(this));

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        drawerLayout.setFocusableInTouchMode(false);
        drawerLayout.setDrawerListener(new CategoryDrawerListener(this));

        drawerContent = (RelativeLayout) findViewById(R.id.drawer_content);

        loadProducts();
        showScreeningFragment(filterVo);
    }

    @Override
    public void onBackPressed() {
        // A back press first closes an open right drawer and leaves the activity only when the
        // drawer is closed.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_detail);
        initViews();
        initTitleBar();
    }

    /**
     * Hides the end-of-list hint, returns to page 1 and drops extraParam before reloading with the
     * current filter.
     */
    @Override
    public void onRefresh() {
        if (listView != null)
            listView.setPullEndShowHint(false);

        page = 1;
        extraParam = null;
        loadProducts();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request is made, so the callback sees the next page number.
        page++;
        loadProducts();
    }

    private void loadProducts() {
        ApiClient.searchProductsByFilter(page, filterVo, extraParam, new SearchResultCallback(this));
    }

    /**
     * Stops both indicators, because either a refresh or a load-more may have started the request.
     */
    protected void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Recreates the empty view if it is missing and shows it with a fixed message and image.
     */
    final void showNoProductHint() {
        if (emptyView == null) {
            emptyView = new MessageDialogView(this, emptyContainer);
        }
        emptyView.showWithImage("暂无相关单品信息", R.drawable.not_net);
    }

    /**
     * Attaches the retry listener, creating the empty view first if it does not exist.
     */
    public void initEmptyView() {
        if (emptyView == null) {
            emptyView = new MessageDialogView(this, emptyContainer);
        }
        emptyView.setActionListener(new CategoryRetryClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart count may change while another screen is in front, so the badge is re-read from
        // AppConfig on every resume.
        titleBar.setActionBtn0Num(AppConfig.cartCount);
    }
}
