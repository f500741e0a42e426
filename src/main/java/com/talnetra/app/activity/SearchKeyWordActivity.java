/*
 * Shows product results for the keyword and category from the launching intent, with an optional
 * banner image above them in a DragTopLayout. The filter starts from the keyword and category with
 * sort type "0" and field "3". It is handed to a screening fragment and a products fragment
 * through their arguments. Later changes arrive as message 1000, replace filterVo, and are
 * broadcast as an ItemPayload on EventBus. Messages 0 and 1 close and open the right-hand drawer,
 * and ToggleHolder events switch the drag layout's touch mode while the activity is resumed.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.fragment.UScreeningFragment;
import com.talnetra.app.fragment.brand.ProductsFragment;
import com.talnetra.app.fragment.order.BaseFragment;
import com.talnetra.app.payload.ItemPayload;
import com.talnetra.app.payload.ToggleHolder;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.ProductFilterVo;
import com.talnetra.www.widget.DragTopLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class SearchKeyWordActivity extends UBaseFragmentActivity {
    private DrawerLayout drawerLayout;
    private DragTopLayout dragLayout;
    private String keyword;
    private String pageTitle;
    private TopTitleBarView titleBar;
    private String categoryId;
    UScreeningFragment screeningFragment;
    ProductFilterVo filterVo;
    private ImageView bannerImage;
    private String imageUrl;
    private BaseFragment currentFragment;
    /**
     * Only index 1 is ever used here, through initBanner.
     */
    private BaseFragment[] productFragments = new BaseFragment[2];
    private View shadowView;

    /**
     * Hides the current fragment and shows the cached products fragment for type, building it on
     * first use with filterVo in its arguments. The filter event is posted in either case, so an
     * existing fragment can also receive the current filter.
     */
    private void showFragment(int type) {
        dragLayout.setTouchMode(true);
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            currentFragment.onPause();
            tx.hide(currentFragment);
        }
        Bundle args = new Bundle();
        if (productFragments[type] == null) {
            currentFragment = new ProductsFragment();
            productFragments[type] = currentFragment;
            args.putSerializable("filter", filterVo);
            currentFragment.setArguments(args);
            tx.add(R.id.container, currentFragment);
        }
        postFilterEvent();
        currentFragment = productFragments[type];
        tx.show(currentFragment);
        tx.commit();
    }

    private void initFilter() {
        filterVo = new ProductFilterVo();
        filterVo.keyword = keyword;
        filterVo.sortType = "0";
        filterVo.sortField = "3";
        filterVo.cid = categoryId;
    }

    private void initScreeningFragment() {
        screeningFragment = new UScreeningFragment();
        Bundle args = new Bundle();
        args.putInt("type", 2);
        args.putSerializable("filter", filterVo);
        screeningFragment.setArguments(args);
        // Added to R.id.body once per onCreate with type 2 and the initial filter; later filter
        // changes come back through message 1000.
        getSupportFragmentManager().beginTransaction().add(R.id.body, screeningFragment).commit();
    }

    private void initBanner() {
        dragLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(imageUrl)) {
            // 344 dp converted to pixels for the thumbnail request, e.g. density 2.0 gives 688.
            int height = (int) (344.0F * AppConfig.density);
            String thumbUrl = UUtil.getThumbUrl(AppConfig.screenWidth, height, imageUrl);
            ImageLoader.getInstance().displayImage(thumbUrl, bannerImage, AppConfig.sampleImageOptions);
        }
        showFragment(1);
    }

    private void postFilterEvent() {
        ItemPayload payload = new ItemPayload();
        payload.setValue(filterVo);
        EventBus.getDefault().post(payload);
    }

    /**
     * Handles messages from this activity's handler. Message 1000 must carry the new
     * ProductFilterVo in obj.
     */
    @Override
    protected void dispatchMessage(Message msg) {
        switch (msg.what) {
            case 0:
                drawerLayout.closeDrawers();
                break;
            case 1:
                drawerLayout.openDrawer(Gravity.RIGHT);
                break;
            case 1000:
                drawerLayout.closeDrawers();
                filterVo = (ProductFilterVo) msg.obj;
                postFilterEvent();
                break;
        }
    }

    public void initTitleBar() {
        titleBar = (TopTitleBarView) findViewById(R.id.topTitleBar);
        if (!UUtil.isEmptyOrNull(pageTitle)) {
            titleBar.setTitle(pageTitle);
        } else {
            titleBar.setTitle(keyword);
        }
    }

    public void initViews() {
        imageUrl = getIntent().getStringExtra("imgUrl");
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer);
        drawerLayout.setFocusableInTouchMode(false);
        // SearchKeyWordDrawerListener gets this activity for drawer open and close events.
        drawerLayout.setDrawerListener(new SearchKeyWordDrawerListener(this));
        shadowView = findViewById(R.id.searchDrawerShadow);
        dragLayout = (DragTopLayout) findViewById(R.id.dragLayout);
        dragLayout.setOverDrag(false);
        dragLayout.setTouchMode(true);
        bannerImage = (ImageView) findViewById(R.id.bannerImage);
        if (UUtil.isEmptyOrNull(imageUrl)) {
            bannerImage.setVisibility(View.GONE);
        } else {
            // Keeps a 750:470 ratio; a 1080 px wide screen gives (int)(1080 * 470 / 750f) = 676.
            int bannerHeight = (int) (AppConfig.screenWidth * 470 / 750f);
            bannerImage.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth,
                    bannerHeight));
            bannerImage.setVisibility(View.VISIBLE);
        }
        // The filter must exist before initScreeningFragment and initBanner hand it to their
        // fragments.
        initFilter();
        initScreeningFragment();
        initBanner();
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_by_keyword);
        // Extras are read first because initTitleBar and initFilter use keyword, title and
        // category.
        keyword = getIntent().getStringExtra("keyword");
        pageTitle = getIntent().getStringExtra("title");
        categoryId = getIntent().getStringExtra("cid");
        initTitleBar();
        initViews();
    }

    /**
     * EventBus calls onEventMainThread methods on the main thread, so the layout can be changed
     * here directly.
     */
    public void onEventMainThread(ToggleHolder payload) {
        dragLayout.setTouchMode(payload.visible);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here and registering in onResume limits ToggleHolder delivery to while the
        // activity is in the foreground.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }
}
