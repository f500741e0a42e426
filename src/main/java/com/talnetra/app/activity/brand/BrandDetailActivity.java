/*
 * Shows one brand's page: a header image and a favorite button above two tabs, a home page and an
 * All Items product list, with a right-hand drawer of product filters. onCreate builds the views,
 * shows a progress indicator and requests the brand detail through ApiClient, using a callback
 * that holds this activity. The package-visible steps selectDefaultCategory, initTabPopup,
 * setupViewPager, addScreeningFragment and bindHeader all read brandDetail, so they need a loaded
 * detail. selectDefaultCategory must come first, because it builds the filter and currentEntryType
 * that the other steps read. Filter changes are wrapped in an ItemPayload and posted on the
 * default EventBus. This happens when the drawer sends message 1000 and when a pending products
 * load is run.
 */
package com.talnetra.app.activity.brand;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.activity.BrandStoryActivity;
import com.talnetra.app.adapter.ViewPagerAdapter;
import com.talnetra.app.fragment.UScreeningFragment;
import com.talnetra.app.fragment.brand.BrandDetailHomeFragment;
import com.talnetra.app.fragment.brand.BrandProductsFragment;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.ItemPayload;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.tablayout.SmartTabBar;
import com.talnetra.app.view.headerviewpager.widget.AbsHeaderViewPagerActivity;
import com.talnetra.app.view.headerviewpager.widget.BaseViewPagerFragment;
import com.talnetra.app.view.headerviewpager.widget.TouchCallbackLayout;
import com.talnetra.app.view.item.TabViewFactory;
import com.talnetra.app.view.ui.EntryTypePopup;
import com.talnetra.app.view.widget.AnimLinearLayout;
import com.talnetra.app.view.widget.CustomToast;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.SwipeEnableViewPager;
import com.talnetra.app.view.widget.ToggleTextView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.EntryType;
import com.talnetra.app.vo.EntryTypeVo;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.app.vo.brand.AppBrandDetailVo;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

public class BrandDetailActivity extends AbsHeaderViewPagerActivity implements View.OnClickListener {

    private TouchCallbackLayout touchLayout;
    private ImageView logoImage;
    TopTitleBarView titleBar;
    private TextView collectButton;
    private SwipeEnableViewPager viewPager;
    private DrawerLayout drawerLayout;
    private SmartTabBar tabBar;
    private View overlayView;
    AnimLinearLayout collapseLayout;
    View footerView;
    private View headerView;

    private BaseViewPagerFragment homeFragment, productsFragment;
    UScreeningFragment screeningFragment;
    private MessageDialogView emptyDialog;

    private String brandCode;
    AppBrandDetailVo brandDetail;
    /**
     * Replaced in initViews by the "cid" extra or a stored fallback, and later by the chosen
     * category's id.
     */
    private String categoryId = "";
    ToggleTextView titleBarHelper;
    /**
     * Stays null until selectDefaultCategory runs. selectTab and postFilterEvent both dereference
     * it.
     */
    ProductFilterVo filter;
    EntryTypeVo currentEntryType;
    EntryTypePopup tabPopup;
    int currentTab;
    /**
     * One-shot flags read by selectTab. When a flag is set, the next selection of that tab clears
     * it and pushes the current category into the filter.
     */
    boolean productsNeedsLoad, homeNeedsLoad;

    /**
     * The ToggleTextView becomes the bar's centre view. initTabPopup and bindHeader later use it
     * as the category title and switch.
     */
    public void initTitleBar() {
        titleBar = (TopTitleBarView) findViewById(R.id.title_bar);
        titleBar.setActionBtn0Icon(R.drawable.share_btn, new BrandDetailShareListener(this));
        titleBar.setRightDotIcon(R.drawable.screen_btn_default, new BrandFilterClickListener(this));
        titleBar.setActionBtn1Visibility(View.VISIBLE);
        titleBarHelper = new ToggleTextView(BrandDetailActivity.this);
        titleBar.setCustomView(titleBarHelper);
    }

    public void initViews() {
        brandCode = getIntent().getStringExtra("brandCode");
        categoryId = getIntent().getStringExtra("cid");
        // With no "cid" extra, the category comes from the EntryType kept in PreferenceStore, and
        // from WOMEN if nothing is stored.
        if (TextUtils.isEmpty(categoryId)) {
            EntryType entryType = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
            if (entryType == null) entryType = EntryType.WOMEN;
            categoryId = entryType.getValue();
        }
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.setFocusableInTouchMode(false);
        drawerLayout.setDrawerListener(new BrandDetailDrawerListener(this));
        viewPager = (SwipeEnableViewPager) findViewById(R.id.viewPager);
        // With swiping off, pages change only through the tab bar and selectTab, which also sets
        // the drawer lock for each page.
        viewPager.setSwipeEnabled(false);
        tabBar = (SmartTabBar) findViewById(R.id.tab);
        tabBar.setTabViewFactory(new TabViewFactory(this));
        tabBar.setDataProvider(new String[] { "首页|Home", "所有商品|All Items" });
        tabBar.setTabSelectListener(new BrandDetailTabListener(this));
        overlayView = findViewById(R.id.alphamask);
        touchLayout = (TouchCallbackLayout) findViewById(R.id.fi);
        headerView = findViewById(R.id.header_container);
        logoImage = (ImageView) findViewById(R.id.header_logo_image);
        logoImage.setOnClickListener(this);
        collapseLayout = (AnimLinearLayout) findViewById(R.id.collapseViewGroup);
        // The collapsing header starts with the same lock as the base class. setHeaderLocked keeps
        // the two in step afterwards.
        collapseLayout.setLock(isHeaderLocked());
        // The header image is a third of the screen width; a 1080 px wide screen gives 360 px.
        // getHeaderImageHeight reports this height back.
        int headerHeight = (int) (AppConfig.screenWidth / 3f);
        ViewGroup.LayoutParams params = logoImage.getLayoutParams();
        params.width = AppConfig.screenWidth;
        params.height = headerHeight;
        logoImage.setLayoutParams(params);
        collectButton = (TextView) findViewById(R.id.collect_button);
        collectButton.setOnClickListener(this);
        footerView = findViewById(R.id.footer);
        showProgress(getString(R.string.loading), true);
        // Runs after all views are found, because the overridden getters it can call return the
        // fields assigned above.
        setupHeaderViewPager();
        loadBrandDetail();
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail);
        initTitleBar();
        initViews();
        refreshHeaderLayout();
    }

    /**
     * Message 0 closes the drawer and message 1 opens the right drawer. Message 1000 carries a new
     * filter, which is applied and broadcast.
     */
    @Override protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                drawerLayout.closeDrawers();
                break;
            case 1:
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case 1000:
                drawerLayout.closeDrawers();
                // For message 1000, obj must be a ProductFilterVo, or the cast throws.
                ProductFilterVo tempFilter = (ProductFilterVo) msg.obj;
                filter = tempFilter;
                postFilterEvent();
                break;
        }
    }

    /**
     * Mirrors the base class's header lock onto the collapsing layout, so dragging follows the
     * same lock.
     */
    @Override protected void setHeaderLocked(boolean flag) {
        super.setHeaderLocked(flag);
        collapseLayout.setLock(flag);
    }

    /**
     * Posts the current filter instance, not a copy, so listeners see the same object this
     * activity keeps changing.
     */
    private void postFilterEvent() {
        ItemPayload itemPayload = new ItemPayload();
        itemPayload.setValue(filter);
        EventBus.getDefault().post(itemPayload);
    }

    /**
     * The chosen index drives the tab bar, the pager and the drawer lock. The filter drawer can be
     * opened only on the products page, 1.
     */
    void selectTab(int i) {
        currentTab = i;
        tabBar.setSelectedIndex(i);
        viewPager.setCurrentItem(i);
        switch (i) {
            case 0:
                viewPager.setCurrentItem(0);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                // This case dereferences filter and currentEntryType without a null check.
                // bindHeader selects tab 0 only when currentEntryType is set.
                if (homeNeedsLoad) {
                    homeNeedsLoad = false;
                    filter.cid = currentEntryType.id;
                    homeFragment.setPageVisible(true);
                    ((BrandDetailHomeFragment) homeFragment).deliver(currentEntryType.home_url);
                    homeFragment.setUserVisibleHint(true);
                }
                break;
            case 1:
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                if (productsNeedsLoad) {
                    productsNeedsLoad = false;
                    // Needed because bindHeader also selects tab 1 for a brand with no category.
                    if (currentEntryType != null) {
                        filter.cid = currentEntryType.id;
                    }
                    postFilterEvent();
                }
                break;
        }
    }

    /**
     * Both buttons do nothing useful until brandDetail has loaded. The collect button shows a
     * toast in that case, while the logo ignores the click.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_logo_image: {
                if (brandDetail != null) {
                    // A category story URL takes precedence. Otherwise the brand's logo, story and
                    // English name go to BrandStoryActivity.
                    if (currentEntryType != null && !TextUtils.isEmpty(currentEntryType.story_url)) {
                        IntentNavigator.openWebPage(this, currentEntryType.story_url, "", "");
                    } else {
                        Intent intent = new Intent(this, BrandStoryActivity.class);
                        intent.putExtra("brandLogo", brandDetail.logo_img);
                        intent.putExtra("brandStory", brandDetail.story);
                        intent.putExtra("brandName", brandDetail.english_name);
                        startActivity(intent);
                    }
                }
                break;
            }
            case R.id.collect_button: {
                // Stops here when the user is not logged in.
                if (!UserHelper.checkLogin(this, true)) return;
                if (brandDetail != null) {
                    // An is_love of "1" means the brand is already favorited. Any other value,
                    // including null, leads to an add.
                    if ("1".equals(brandDetail.is_love)) {
                        removeFavorite();
                    } else {
                        addFavorite();
                    }
                } else {
                    UUtil.showToast(this, "数据未加载完,稍后再试");
                }
                break;
            }
        }
    }

    /**
     * Sends the brand code from the intent together with the category chosen in initViews.
     */
    final void loadBrandDetail() {
        ApiClient.getAppBrandDetail(brandCode, categoryId, new BrandDetailLoadCallback(this));
    }

    /**
     * A null result is ignored. Otherwise the collect button's text, colour and background are
     * switched to match is_love, and a toast is shown.
     */
    void onDetailLoaded(Object data) {
        if (data != null) {
            brandDetail = (AppBrandDetailVo) data;
            if ("1".equals(brandDetail.is_love)) {
                CustomToast.makeText(this, "收藏成功", CustomToast.TOAST_SUCCESS).show();
                collectButton.setText(getString(R.string.cancel_collect));
                collectButton.setTextColor(getResources().getColor(R.color.orange_yellow));
                collectButton.setBackgroundResource(R.drawable.item_collect_btn_shape);
            } else {
                CustomToast.makeText(this, "取消收藏", CustomToast.TOAST_SUCCESS).show();
                collectButton.setText(getString(R.string.collect));
                collectButton.setTextColor(getResources().getColor(R.color.app_white));
                collectButton.setBackgroundResource(R.drawable.btn_to_collect_shape);
            }
        }
    }

    private void addFavorite() {
        // Uses brand_code from the loaded detail rather than the intent extra. onClick calls this
        // only once brandDetail is non-null.
        ApiClient.likeBrand(UserHelper.getUnicoToken(), brandDetail.brand_code, new BrandLoveAddCallback(this));
    }

    private void removeFavorite() {
        ApiClient.delLikeBrand(UserHelper.getUnicoToken(), brandDetail.brand_code, new BrandLoveRemoveCallback(this));
    }

    /**
     * Sets the overlay's visibility, then animates its alpha between 0 and 1 over 500 ms.
     */
    private void animateOverlay(boolean show) {
        int start, end;
        if (show) {
            overlayView.setVisibility(View.VISIBLE);
            start = 0;
            end = 1;
        } else {
            overlayView.setVisibility(View.GONE);
            start = 1;
            end = 0;
        }
        ObjectAnimator.ofFloat(overlayView, "alpha", new float[] { start, end }).setDuration(500).start();
    }

    /**
     * Set the tab bar visibility first, because getHeaderHeight reads it. The pager margin and the
     * collapse height then become 48 dp or 0.
     */
    private void setTabBarVisible(boolean visible) {
        tabBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) viewPager.getLayoutParams();
        layoutParams.topMargin = getHeaderHeight();
        viewPager.setLayoutParams(layoutParams);
        collapseLayout.setHeadHeight(getHeaderHeight());
    }

    /**
     * Requires a non-null tab list. With one tab or none, no popup is created and the title gets
     * no listener.
     */
    final void initTabPopup() {
        if (brandDetail.tab.size() > 1) {
            tabPopup = new EntryTypePopup(this, brandDetail.tab);
            tabPopup.setItemClickListener(new BrandCategoryItemClickListener(this));
            tabPopup.setOnDismissListener(new BrandCategoryDismissListener(this));
            titleBarHelper.setListener(new BrandCategoryPopupController(this));
        }
    }

    /**
     * Picks the tab flagged is_choose, else the first tab. With an empty tab list and no earlier
     * selection, currentEntryType stays null and categoryId keeps its value.
     */
    final void selectDefaultCategory() {
        List<EntryTypeVo> tab = brandDetail.tab;
        for (EntryTypeVo entryTypeVo : tab) {
            if (entryTypeVo.is_choose) {
                currentEntryType = entryTypeVo;
                break;
            }
        }
        // currentEntryType is not cleared first. A selection from an earlier call therefore
        // survives when no tab is flagged.
        if (currentEntryType == null && tab.size() > 0) {
            currentEntryType = tab.get(0);
        }
        if (currentEntryType != null) {
            categoryId = currentEntryType.id;
        }
        // Replaces any earlier filter with a new one holding the brand, the category and fixed
        // sort values. Drawer choices are lost on each call.
        filter = new ProductFilterVo();
        filter.brand = brandCode;
        filter.brandName = brandDetail.english_name;
        if (currentEntryType != null) {
            filter.cid = currentEntryType.id;
            filter.categoryName = currentEntryType.getTitle();
        }
        filter.sortType = "0";
        filter.sortField = "3";
    }

    /**
     * Gives the drawer's screening fragment type 2, the current filter and the brand's category
     * list. Run selectDefaultCategory first so the filter is not null.
     */
    final void addScreeningFragment() {
        screeningFragment = new UScreeningFragment();
        Bundle info = new Bundle();
        info.putInt("type", 2);
        info.putSerializable("filter", filter);
        info.putParcelableArrayList("brandEntryVos", brandDetail.tab);
        screeningFragment.setArguments(info);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        final int containerId = R.id.right_drawer;
        // commit() is asynchronous, so the fragment is not attached yet when this method returns.
        fragmentTransaction.add(containerId, screeningFragment).commit();
    }

    /**
     * With a category, shows its title, image and home page, or falls back to All Items, and sets
     * the collect button. Without one, shows the brand's pic_img and only the product list.
     */
    final void bindHeader() {
        collapseLayout.setVisibility(View.VISIBLE);
        if (currentEntryType != null) {
            titleBarHelper.setText(currentEntryType.getTitle());
            // The title acts as a category switch only when there is more than one category,
            // matching initTabPopup.
            titleBarHelper.setClickEnabled(brandDetail.tab.size() > 1);
            if (tabPopup != null) {
                tabPopup.selectEntryType(currentEntryType.getType().getValue());
            }
            if (!TextUtils.isEmpty(currentEntryType.img)) {
                String url = UUtil.getThumbUrl(AppConfig.screenWidth, 0, currentEntryType.img);
                ImageLoader.getInstance().displayImage(url, logoImage, AppConfig.sampleImageOptions);
            }
            if (!TextUtils.isEmpty(currentEntryType.home_url)) {
                // The tab bar is shown before tab 0 is selected, so the pager margin already
                // includes the 48 dp bar.
                setTabBarVisible(true);
                selectTab(0);
            } else {
                // Tab 1 is selected while the bar is still visible. Hiding it afterwards moves the
                // pager margin to 0.
                selectTab(1);
                setTabBarVisible(false);
            }
            if ("1".equals(brandDetail.is_love)) {
                collectButton.setText(getString(R.string.cancel_collect));
                collectButton.setBackgroundResource(R.drawable.item_collect_btn_shape);
                collectButton.setTextColor(getResources().getColor(R.color.orange_yellow));
            } else {
                collectButton.setBackgroundResource(R.drawable.btn_to_collect_shape);
                collectButton.setTextColor(getResources().getColor(R.color.app_white));
                collectButton.setText(getString(R.string.collect));
            }
            refreshHeaderLayout();
        } else {
            if (!TextUtils.isEmpty(brandDetail.pic_img)) {
                String url = UUtil.getThumbUrl(AppConfig.screenWidth, 0, brandDetail.pic_img);
                ImageLoader.getInstance().displayImage(url, logoImage, AppConfig.sampleImageOptions);
            }
            selectTab(1);
            setTabBarVisible(false);
        }
    }

    /**
     * Builds both pages once. The home page gets the category's home_url under "data", and the
     * product list gets the filter. Run selectDefaultCategory first.
     */
    final void setupViewPager() {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        homeFragment = new BrandDetailHomeFragment();
        Bundle bundle = new Bundle();
        // A brand with no category has no home page; bindHeader then opens on All Items.
        bundle.putString("data", currentEntryType == null ? "" : currentEntryType.home_url);
        bundle.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", 0);
        homeFragment.setArguments(bundle);
        adapter.addFragment(homeFragment);
        productsFragment = new BrandProductsFragment();
        bundle = new Bundle();
        bundle.putSerializable("filter", filter);
        bundle.putInt("BaseFragment.BUNDLE_FRAGMENT_INDEX", 1);
        productsFragment.setArguments(bundle);
        adapter.addFragment(productsFragment);
        viewPager.setAdapter(adapter);
    }

    @Override public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * 48 dp, converted by UUtil.dpToPx, while the tab bar is visible, otherwise 0.
     * setTabBarVisible uses this value for the layout.
     */
    @Override public int getHeaderHeight() {
        return tabBar.getVisibility() == View.VISIBLE ? UUtil.dpToPx(this, 48.0F) : 0;
    }

    @Override public View getHeaderView() {
        return headerView;
    }

    @Override public TouchCallbackLayout getTouchCallbackLayout() {
        return touchLayout;
    }

    @Override public int getHeaderImageHeight() {
        return logoImage.getLayoutParams().height;
    }

    /**
     * Creates the dialog on the decor view once and reuses it later. Shows its action button wired
     * to a refresh, and hides the content.
     */
    public void showGuideDialog() {
        if (emptyDialog == null) {
            emptyDialog = new MessageDialogView(this, (ViewGroup) getWindow().getDecorView());
        } else {
            emptyDialog.setVisibility(View.VISIBLE);
        }
        touchLayout.setVisibility(View.GONE);
        emptyDialog.actionButton.setVisibility(View.VISIBLE);
        emptyDialog.setActionListener(new BrandDetailRefreshListener(this));
    }

    /**
     * Undoes what showGuideDialog did (its button calls this), so a retry starts from the content
     * view again.
     */
    public void resetState() {
        emptyDialog.setVisibility(View.GONE);
        touchLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Adds a new dialog on the decor view with every call, showing the empty-brand image.
     */
    final void showEmptyHint() {
        new MessageDialogView(this, (ViewGroup) getWindow().getDecorView()).showWithImage("暂无相关品牌信息",
                R.drawable.default_empty);
    }

    /**
     * Back closes an open filter drawer first, and leaves the screen only when no drawer is open.
     */
    @Override public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }
}
