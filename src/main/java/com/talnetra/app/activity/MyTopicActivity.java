/*
 * Shows the logged-in user's header (avatar, nickname, optional background and four counts) above
 * two paged tabs: a list of the topics the user joined and a multi-column grid of the user's
 * collocations for topics. onCreate asks for the header data once, then selects tab 0, whose
 * refresh asks for the first page of topics. Both lists send their pull events to this activity,
 * which loads from the current tab's endpoint with the one page counter both tabs share. Switching
 * tabs moves the indicator, shows one list and reloads from page 0.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.UserTopicVo;
import com.talnetra.app.vo.UserVo;
import com.talnetra.www.widget.DragTopLayout;

/**
 * 我的话题: the user's header and counts over two tabs, the topics the user joined and the
 * collocations the user made for topics. Opened only when logged in.
 */
public class MyTopicActivity extends UBaseActivity implements View.OnClickListener,
        PullToRefreshListener {

    private TopTitleBarView titleBar;
    /**
     * Shown (loading) until the user's topic data arrives, then swapped for the drag layout.
     */
    View container;
    DragTopLayout dragLayout;
    View backgroundImage;
    private ImageView headImage;
    private TextView userName;
    private TextView likeNum;
    private TextView replyNum;
    private TextView topicNum;
    private TextView photoNum;
    private View topicIndicator;
    private View photoIndicator;

    /**
     * Visible only while tab is 0; gridList only while tab is 1.
     */
    XListView topicList;
    MultiColumnPullToRefreshListView gridList;
    /** The topics tab. */
    TopicAdapter listAdapter;
    /** The collocations tab. */
    BannerAdapter topicAdapter;

    /**
     * Pages start at 0; a tab switch or a refresh resets to 0 and onLoadMore increments.
     */
    int page = 0;
    /**
     * 0 shows the topics, 1 the collocations.
     */
    private int tab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_topic);
        initTitleBar();
        initViews();
        // Header data is requested apart from the list pages, so its reply and the first page's
        // reply may arrive in either order.
        ApiClient.getMyTopic(new UserTopicLoadCallback(this));
        // Must follow initViews, because selectTab touches the indicators and both lists and then
        // starts the first page load through onRefresh.
        selectTab(0);
    }

    public void initTitleBar() {
        titleBar = (TopTitleBarView) findViewById(R.id.top_title_bar);
        titleBar.setTitle(getString(R.string.my_topic_title));
        titleBar.setActionBtn0Visibility(View.GONE);
    }

    public void initViews() {
        container = findViewById(R.id.view_loading);
        dragLayout = (DragTopLayout) findViewById(R.id.draglayout);
        dragLayout.setVisibility(View.GONE);
        backgroundImage = findViewById(R.id.img_background);
        headImage = (ImageView) findViewById(R.id.user_img);
        userName = (TextView) findViewById(R.id.username);
        likeNum = (TextView) findViewById(R.id.allNum);
        replyNum = (TextView) findViewById(R.id.replyNumTv);
        topicNum = (TextView) findViewById(R.id.topicNumTv);
        photoNum = (TextView) findViewById(R.id.photoNumTv);
        topicIndicator = findViewById(R.id.the_selected_1);
        photoIndicator = findViewById(R.id.the_selected_2);
        findViewById(R.id.the_selected_btn_1).setOnClickListener(this);
        findViewById(R.id.the_selected_btn_2).setOnClickListener(this);

        topicList = (XListView) findViewById(R.id.topic_list);
        topicList.setPullRefreshEnable(true);
        topicList.setPullLoadEnable(true);
        // Both lists name this activity as listener, so a pull on either one ends in onRefresh or
        // onLoadMore.
        topicList.setXListViewListener(this);
        listAdapter = new TopicAdapter(this, this);
        topicList.setAdapter(listAdapter);
        topicList.setOnScrollListener(new TopicAbsScrollListener(this));

        gridList = (MultiColumnPullToRefreshListView) findViewById(R.id.gridView);
        gridList.setPullRefreshEnable(true);
        gridList.setPullLoadEnable(true);
        gridList.setPullToRefreshListener(this);
        topicAdapter = new BannerAdapter(this, this);
        gridList.setAdapter(topicAdapter);
        gridList.setScrollListener(new TopicPlaScrollListener(this));
    }

    /**
     * Writes the four counts as plain decimals, so a likeCount of 12 shows as "12". The name,
     * avatar and background need userInfo; when it is null only the counts change.
     */
    final void bindUserInfo(UserTopicVo vo) {
        likeNum.setText(String.valueOf(vo.likeCount));
        replyNum.setText(String.valueOf(vo.commentCount));
        topicNum.setText(String.valueOf(vo.topicCount));
        photoNum.setText(String.valueOf(vo.collCount));
        UserVo user = vo.userInfo;
        if (user != null) {
            userName.setText(user.getNickname());
            ImageLoader.getInstance().displayImage(user.getHeadUrl(), headImage,
                    AppConfig.roundImageOptions);
            // An empty or null back_img skips the background request; otherwise a thumbnail URL is
            // built from it with 600 and 0, and the loaded image goes to
            // TopicBackgroundLoadListener.
            if (!UUtil.isEmptyOrNull(user.back_img)) {
                ImageLoader.getInstance().loadImage(UUtil.getThumbUrl(600, 0, user.back_img),
                        new TopicBackgroundLoadListener(this));
            }
        }
    }

    /**
     * Stops the indicators of both lists, not just the visible one, so any pending pull ends
     * whichever tab is current.
     */
    final void stopLoading() {
        topicList.stopRefresh();
        topicList.stopLoadMore();
        gridList.stopRefresh();
        gridList.stopLoadMore();
    }

    private void selectTab(int index) {
        tab = index;
        // Indicators use INVISIBLE so they keep their place in the tab row; the lists use GONE so
        // the shown one fills the area.
        topicIndicator.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
        photoIndicator.setVisibility(index == 1 ? View.VISIBLE : View.INVISIBLE);
        topicList.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        gridList.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        onRefresh();
    }

    /**
     * Tab 0 requests topics and tab 1 collocations, both with the current page and the user's
     * token.
     */
    private void loadData() {
        String token = UserHelper.getUnicoToken();
        if (tab == 0) {
            ApiClient.getMyTopicList(page, token, new TopicLoadCallback(this));
        } else {
            ApiClient.getMyCollocationsForTopic(page, token, new BannerLoadCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.the_selected_btn_1:
                // Tapping the tab that is already selected does nothing, so it causes no reload.
                if (tab != 0) {
                    selectTab(0);
                }
                break;
            case R.id.the_selected_btn_2:
                if (tab != 1) {
                    selectTab(1);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        topicList.setPullEndShowHint(false);
        gridList.setPullEndShowHint(false);
        page = 0;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // Advances before loading, so from page 0 the first load-more requests page 1.
        page++;
        loadData();
    }
}
