/*
 * Theme page with a banner, an info text, a horizontal list of sub-theme tabs and a product grid
 * with sort tabs. onCreate sets up the title bar and views, then requests the theme detail by the
 * fid extra. showTheme fills the header and tab list from the detail, picks the tab that matches
 * tempId, and loads its items. Items are always fetched with the shared tempId, page and sortType.
 * The sort tabs and the refresh actions change these fields and call loadItems again.
 */
package com.talnetra.app.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.MyHorizontalListView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.ItemClsDetailVo;
import com.talnetra.app.vo.ItemMiddle;
import com.talnetra.www.widget.DragTopLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ClassifiThemeActivity extends UBaseActivity implements
        View.OnClickListener, PullToRefreshListener {

    ClassifiFilterAdapter adapter;
    MultiColumnPullToRefreshListView listView;
    DragTopLayout dragLayout;
    private ImageView bannerImage;
    private TextView infoText;
    private View backToTopView;


    MessageDialogView emptyView;
    private RelativeLayout emptyContainer;

    View headerView;

    public TopTitleBarView titleBar;

    public String title;

    String tempId;

    private MyHorizontalListView tabList;

    private ViewGroup defaultTab;
    private ViewGroup secondTab;
    private ViewGroup priceTab;
    private ViewGroup thirdTab;

    private TextView defaultTabText;
    private TextView secondTabText;
    private TextView priceTabText;
    private TextView thirdTabText;

    private View defaultIndicator;
    private View secondIndicator;
    private View priceIndicator;

    ClassifiItemAdapter tabAdapter;

    /**
     * Sort code sent with each item request: 0 is the default tab, and 1 or 2 come from alternate
     * price-tab clicks.
     */
    private int sortType;
    int page = 0;

    /**
     * Starts at 0 and is not updated by the code here.
     */
    private int currentTab = 0;

    /**
     * Decides which price sort the next price-tab click applies.
     */
    private boolean priceAscending = true;

    /**
     * Index 1 selects the second tab and 2 the price tab; every other value, including 0, falls to
     * the default tab. All three tabs are reset to gray and hidden first, and the price icon goes
     * back to neutral, so only the chosen tab is highlighted. The page is reset so the next load
     * starts from the beginning.
     */
    private void selectTab(int i) {
        TextView currentText = null;
        View currentIndicator = null;
        switch (i) {
            default:
                currentText = defaultTabText;
                currentIndicator = defaultIndicator;
                break;
            case 1:
                currentText = secondTabText;
                currentIndicator = secondIndicator;
                break;
            case 2:
                currentText = priceTabText;
                currentIndicator = priceIndicator;
                break;
        }
        defaultTabText.setTextColor(getResources().getColor(R.color.gray3));
        defaultIndicator.setVisibility(View.INVISIBLE);

        secondTabText.setTextColor(getResources().getColor(R.color.gray3));
        secondIndicator.setVisibility(View.INVISIBLE);

        priceTabText.setTextColor(getResources().getColor(R.color.gray3));
        priceIndicator.setVisibility(View.INVISIBLE);

        Drawable drawable = getResources().getDrawable(R.drawable.picture_list_price_default);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        priceTabText.setCompoundDrawables(null, null, drawable, null);

        currentText.setTextColor(getResources().getColor(R.color.loop_title_red));
        currentIndicator.setVisibility(View.VISIBLE);
        page = 0;
    }

    /**
     * Recreates the empty view if it is missing and shows the no-items message with its image.
     */
    final void showEmptyHint() {
        if (emptyView == null) {
            emptyView = new MessageDialogView(this, emptyContainer);
        }
        emptyView.showWithImage("暂无相关单品信息", R.drawable.not_net);
    }

    public void initViews() {
        dragLayout = (DragTopLayout) findViewById(R.id.draglayout);
        dragLayout.setCollapsible(false);
        bannerImage = (ImageView) findViewById(R.id.image_banner);
        infoText = (TextView) findViewById(R.id.text_info);
        emptyContainer = (RelativeLayout) findViewById(R.id.empty_container);
        emptyView = new MessageDialogView(this, emptyContainer);
        emptyView.setVisibility(View.GONE);
        tabList = (MyHorizontalListView) findViewById(R.id.hlv_tab);
        headerView = findViewById(R.id.header_view);
        listView = (MultiColumnPullToRefreshListView) findViewById(R.id.list_content);
        backToTopView= findViewById(R.id.back_to_top_view);
        backToTopView.setOnClickListener(this);

        defaultTab = (ViewGroup) findViewById(R.id.tab_default);
        secondTab = (ViewGroup) findViewById(R.id.tab_second);
        priceTab = (ViewGroup) findViewById(R.id.tab_price);
        thirdTab = (ViewGroup) findViewById(R.id.tab_third);

        defaultTabText = (TextView) findViewById(R.id.tab_default_text);
        secondTabText = (TextView) findViewById(R.id.tab_second_text);
        priceTabText = (TextView) findViewById(R.id.tab_price_text);
        thirdTabText = (TextView) findViewById(R.id.tab_third_text);

        defaultIndicator = findViewById(R.id.tab_default_indicator);
        secondIndicator = findViewById(R.id.tab_second_indicator);
        priceIndicator = findViewById(R.id.tab_price_indicator);

        // Only the default and price tabs are shown and get click listeners.
        secondTab.setVisibility(View.GONE);
        thirdTab.setVisibility(View.GONE);

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setPullToRefreshListener(this);

        adapter = new ClassifiFilterAdapter(this, this);
        listView.setAdapter(adapter);

        defaultTab.setOnClickListener(this);
        priceTab.setOnClickListener(this);

        listView.setScrollListener(new ClassifiThemeScrollListener(this));
        sortType = 0;
        // Sets the initial highlight and page 0; no items are loaded until showTheme runs.
        selectTab(0);
    }

    public void showTheme(ItemClsDetailVo vo) {
        dragLayout.openTopView();
        dragLayout.setVisibility(View.VISIBLE);

        // banner 按 750:344 比例缩放
        int bannerHeight = 344 * AppConfig.screenWidth / 750;
        String url = UUtil.getThumbPngUrl(AppConfig.screenWidth, bannerHeight, vo.img);
        if (UUtil.isEmptyOrNull(url)) {
            bannerImage.setVisibility(View.GONE);
        } else {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppConfig.screenWidth, bannerHeight);
            bannerImage.setLayoutParams(lp);

            ImageLoader.getInstance().displayImage(url, bannerImage, AppConfig.sampleImageOptions);
            bannerImage.setVisibility(View.VISIBLE);
        }

        // The info text is shown only when the theme has non-empty info.
        if (UUtil.isEmptyOrNull(vo.info)) {
            infoText.setVisibility(View.GONE);
        } else {
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(vo.info);
        }

        // The tab list and the item load are set up only when the theme has at least one
        // sub-theme; otherwise nothing is loaded.
        if (vo.middle != null && vo.middle.length > 0) {
            tabAdapter = new ClassifiItemAdapter(this, this);

            items = new ArrayList<ItemMiddle>();

            int selected = 0;
            // The loop does not stop at a match, so if several temp_ids match, the last one wins.
            // With no match, index 0 stays selected.
            for (int i = 0; i < vo.middle.length; i ++) {
                ItemMiddle item = vo.middle[i];
                if (tempId.equals(item.temp_id)) {
                    selected = i;
                }
                items.add(item);
            }

            tabAdapter.setData(items);
            tabList.setAdapter(tabAdapter);
            tabList.setOnItemClickListener(tabClickListener);
            ItemMiddle selectedTab = items.get(selected);
            selectedTab.isSelect = true;
            titleBar.setTitle(selectedTab.name);
            // tempId now always holds a real tab's id, falling back to the first tab when the
            // extra matched none.
            tempId = selectedTab.temp_id;

            // With more than 3 items the selected one is moved to position 2. After the removal,
            // it is inserted into that slot and the following items shift along.
            if (items.size() > 3) {
                items.remove(selectedTab);
                items.add(2, selectedTab);
            }

            loadItems();
        }
    }

    List<ItemMiddle> items;

    private AdapterView.OnItemClickListener tabClickListener = new ClassifiItemClickListener(this);

    protected void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public void initTitleBar() {
        titleBar = (TopTitleBarView) findViewById(R.id.top_title_bar);

        title = getIntent().getStringExtra("title");

        titleBar.setTitle(title);
        titleBar.setActionBtn0Visibility(View.GONE);
    }

    /**
     * tempId must be read before the request, because showTheme compares each sub-theme against
     * it.
     */
    public void loadThemeDetail() {
        tempId = getIntent().getStringExtra("temp_id");
        String fid = getIntent().getStringExtra("fid");

        ApiClient.getItemClsDetails(fid, UserHelper.getUnicoToken(), new ClassifiThemeCallback(this));
    }

    /**
     * Uses the current tempId, page and sortType; every sort and refresh path goes through here.
     */
    public void loadItems() {
        ApiClient.getItemListForCls(tempId, page, sortType, new ClassifiFilterCallback(this));
    }


    public void initEmptyView() {
        if (emptyView == null) {
            emptyView = new MessageDialogView(this, emptyContainer);
        }
        emptyView.setActionListener(new ClassifiThemeClickListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_default:
                // Returning to the default tab also resets the price direction, so the next price
                // click starts with sortType 1.
                priceAscending = true;
                sortType = 0;
                selectTab(0);
                loadItems();
                break;
            case R.id.tab_price:
                // selectTab resets the price icon and the page; the directional icon is then
                // applied on top.
                selectTab(2);
                Drawable drawable = null;
                // Alternates between the two price sorts. Starting from true, the first click
                // sends 1 with the up icon, the second sends 2 with the down icon, and the third
                // sends 1 again.
                if (priceAscending) {
                    priceAscending = false;
                    sortType = 1;
                    drawable = getResources().getDrawable(R.drawable.picture_list_price_up);
                } else {
                    priceAscending = true;
                    sortType = 2;
                    drawable = getResources().getDrawable(R.drawable.picture_list_price_down);
                }

                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                priceTabText.setCompoundDrawables(null, null, drawable, null);

                loadItems();
                break;
            case R.id.back_to_top_view:
                // Jumps the grid to its first row with no offset.
                listView.setSelectionFromTop(0,0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.classifi_theme);
        initTitleBar();
        initViews();
        loadThemeDetail();
    }

    @Override
    public void onRefresh() {
        // Pages here start at 0; load-more advances from the current value.
        page = 0;
        if (listView != null)
            listView.setPullEndShowHint(false);

        loadItems();
    }

    @Override
    public void onLoadMore() {
        page++;

        loadItems();
    }
}
