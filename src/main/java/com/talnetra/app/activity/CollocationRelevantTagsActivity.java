/*
 * Shows the collocations for one tag in two switchable views: a single-column list with
 * CollocationTagAdapter and a multi-column grid with CollocationBannerAdapter. Both views share
 * one page counter and one loadData request, whose results go to CollocationBannerCallback. A
 * refresh or load-more from either view resets or advances that shared page. The activity stays
 * registered on EventBus from onCreate to onDestroy, and each ValuePayload updates the like state
 * of matching grid items.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.ValuePayload;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.MBFunTempBannerVo;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 搭配相关标签
 */
public class CollocationRelevantTagsActivity extends UBaseActivity implements
        View.OnClickListener, PullToRefreshListener, XListViewListener {
    XListView listView;
    MultiColumnPullToRefreshListView gridView;

    int page = 0;

    CollocationTagAdapter listAdapter;
    CollocationBannerAdapter gridAdapter;

    private RelativeLayout gridTab;
    private RelativeLayout listTab;

    private ImageView gridIcon;
    private ImageView listIcon;

    private View gridContent;
    private View listContent;

    /**
     * Replaced by the tid extra in initTitleBar, which may be null.
     */
    private String tagId = "";         // 标签ID
    /**
     * Name of the tag, read from the tab extra; it is sent with each request and shown in the
     * title after a '#'.
     */
    private String tabName;

    /**
     * Sends the tag id, tag name, current page and user token; both views rely on this single
     * request.
     */
    private void loadData() {
        ApiClient.getTopicCollocations(tagId, tabName, page, UserHelper.getUnicoToken(), new CollocationBannerCallback(this));
    }

    /**
     * Stops the indicators on both views, because either one may have started the current request.
     */
    protected void finishRefresh() {
        listView.stopLoadMore();
        listView.stopRefresh();
        gridView.stopLoadMore();
        gridView.stopRefresh();
    }

    /**
     * Must run before initViews, since initViews calls loadData, which needs tabName and tagId set
     * here.
     */
    public void initTitleBar() {
        tabName = getIntent().getStringExtra("tab");
        tagId = getIntent().getStringExtra("tid");
        TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.top_title_bar);
        titleBar.setTitle("#" + tabName);
        titleBar.setActionBtn0Icon(R.drawable.actionbar_tag, new CollocationTagsClickListener(this));
    }

    public void initViews() {
        gridTab = (RelativeLayout) findViewById(R.id.layout_grid);
        listTab = (RelativeLayout) findViewById(R.id.layout_list);
        gridTab.setOnClickListener(this);
        listTab.setOnClickListener(this);

        gridIcon = (ImageView) findViewById(R.id.image_grid);
        listIcon = (ImageView) findViewById(R.id.image_list);

        gridContent = findViewById(R.id.layout_grid_content);
        listContent = findViewById(R.id.layout_list_content);

        listView = (XListView) findViewById(R.id.xlistview);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listAdapter = new CollocationTagAdapter(this, this);
        listView.setAdapter(listAdapter);

        gridView = (MultiColumnPullToRefreshListView) findViewById(R.id.list_content);
        gridView.setPullLoadEnable(true);
        gridView.setPullRefreshEnable(true);
        gridView.setPullToRefreshListener(this);

        gridAdapter = new CollocationBannerAdapter(this, this);
        gridView.setAdapter(gridAdapter);


        loadData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_grid: // 搭配相关标签物品列表
                listIcon.setImageResource(R.drawable.tagtab_list_icon);
                gridIcon.setImageResource(R.drawable.tagtab_select_grid_icon);
                gridContent.setVisibility(View.VISIBLE);
                listContent.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
            case R.id.layout_list:// 搭配相关标签
                gridIcon.setImageResource(R.drawable.tagtab_grid_icon);
                listIcon.setImageResource(R.drawable.tagtab_select_list_icon);
                gridContent.setVisibility(View.GONE);
                listContent.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collocation_tags);
        EventBus.getDefault().register(this);
        initTitleBar();
        initViews();
    }

    @Override
    public void onRefresh() {
        if (gridView != null) {
            gridView.setPullEndShowHint(false);
        }
        if (listView != null) {
            listView.setPullEndShowHint(false);
        }
        // Both views' end hints are cleared and paging restarts at 0, whichever view was pulled.
        page = 0;
        loadData();
    }

    @Override
    public void onLoadMore() {
        page ++;
        loadData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Scans the grid adapter's data for posts whose id equals the event label. For each match it
     * copies code into is_love and description into like_count, then refreshes both adapters.
     */
    public void onEventMainThread(ValuePayload event) {
        List<MBFunTempBannerVo> posts = (List<MBFunTempBannerVo>) gridAdapter.getData();
        for (MBFunTempBannerVo post : posts) {
            if (post.id.equals(event.label)) {
                post.is_love = event.code;
                post.like_count = event.description;
                listAdapter.notifyDataSetChanged();
                gridAdapter.notifyDataSetChanged();
            }
        }
    }
}
