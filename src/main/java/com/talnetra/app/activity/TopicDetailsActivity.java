/*
 * Shows a topic header inside a DragTopLayout above a multi-column pull-to-refresh list of the
 * topic's collocations. onCreate reads tid and name from the intent, wires the views, then sends
 * two separate requests: the topic details with TopicDetailsLoadCallback and page 0 of the
 * collocations with TopicBannerLoadCallback. bannerPageIndex is shared state: onRefresh and
 * onLoadMore change it before sending, and the callbacks read it to decide between replacing and
 * appending. The share button starts hidden and bindTopic reveals it.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talnetra.app.ApiClient;
import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.pla.lib.MultiColumnPullToRefreshListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.MBFunTempTopic;
import com.talnetra.www.widget.DragTopLayout;

/**
 * 话题专题详情: the topic's picture, name and text over the collocations it holds. Opened with the
 * topic id in "tid" and, from the lists, its name in "name".
 */
public class TopicDetailsActivity extends UBaseActivity implements PullToRefreshListener {

    private TopTitleBarView titleBar;
    /**
     * The drag layout that holds the topic header over the collocation list; it may only be
     * pulled while the list is at its top.
     */
    DragTopLayout dragLayout;
    /**
     * Its scroll listener keeps dragLayout told whether the list is at its top.
     */
    MultiColumnPullToRefreshListView bannerListView;
    TopicBannerAdapter bannerAdapter;
    /**
     * Hidden by the banner callbacks on both success and failure.
     */
    View loadingView;
    /**
     * One message view over the window for both the error and the empty state.
     */
    MessageDialogView errorView;

    private ImageView topicImage;
    private TextView topicName;
    private TextView topicInfo;
    private TextView lookNum;

    /**
     * bindTopic reads name, info, look_num and big_img from it, so it must be set before bindTopic
     * runs.
     */
    MBFunTempTopic topic;
    /**
     * Pages start at 0; onRefresh resets to 0 and onLoadMore increments.
     */
    int bannerPageIndex = 0;
    /**
     * Null when the intent has no "tid" extra; it is passed as it is to every request.
     */
    private String tid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_details);
        tid = getIntent().getStringExtra("tid");
        initTitleBar(getIntent().getStringExtra("name"));
        initViews();
        loadTopic();
        loadBanners();
    }

    public void initTitleBar(String name) {
        titleBar = (TopTitleBarView) findViewById(R.id.top_title_bar);
        // A missing name shows an empty title until bindTopic replaces it with topic.name.
        titleBar.setTitle(name == null ? "" : name);
        // The share listener is attached now, but the button stays hidden until a topic is bound.
        titleBar.setActionBtn0Icon(R.drawable.icon_share, new TopicShareClickListener(this));
        // Sharing waits for the topic.
        titleBar.setActionBtn0Visibility(View.GONE);
    }

    public void initViews() {
        loadingView = findViewById(R.id.view_loading);
        dragLayout = (DragTopLayout) findViewById(R.id.draglayout);
        dragLayout.setVisibility(View.GONE);
        topicImage = (ImageView) findViewById(R.id.topic_pic);
        topicName = (TextView) findViewById(R.id.topic_name);
        topicInfo = (TextView) findViewById(R.id.topicInfo);
        lookNum = (TextView) findViewById(R.id.number);

        bannerListView = (MultiColumnPullToRefreshListView) findViewById(R.id.list_content);
        bannerListView.setPullRefreshEnable(true);
        // Both gestures call back into this activity through setPullToRefreshListener below.
        bannerListView.setPullLoadEnable(true);
        bannerListView.setPullToRefreshListener(this);
        bannerAdapter = new TopicBannerAdapter(this, this);
        bannerListView.setAdapter(bannerAdapter);
        bannerListView.setScrollListener(new TopicDetailsScrollListener(this));
    }

    final void loadTopic() {
        // Sent with the same tid as the banner requests, and independently of them, so either
        // reply may arrive first.
        ApiClient.getTopicDetails(tid, new TopicDetailsLoadCallback(this));
    }

    final void loadBanners() {
        // Asks for whatever page bannerPageIndex holds at call time, together with the current
        // user token.
        ApiClient.getSelectTopicCollocations(tid, bannerPageIndex, UserHelper.getUnicoToken(),
                new TopicBannerLoadCallback(this));
    }

    /**
     * Called once topic holds the loaded topic.
     */
    final void bindTopic() {
        titleBar.setTitle(topic.name);
        titleBar.setActionBtn0Visibility(View.VISIBLE);
        topicName.setText(topic.name);
        topicInfo.setText(topic.info);
        // A look_num of "120" shows "120人浏览"; an empty or null value leaves the text blank.
        lookNum.setText(UUtil.isEmptyOrNull(topic.look_num) ? "" : topic.look_num + "人浏览");
        // Without an image URL the picture view is removed from the layout instead of showing a
        // placeholder.
        if (UUtil.isEmptyOrNull(topic.big_img)) {
            topicImage.setVisibility(View.GONE);
        } else {
            topicImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(topic.big_img, topicImage,
                    AppConfig.sampleImageOptions, new ImageWidthAdjustListener(this));
        }
    }

    final void hideBannerLoading() {
        // Both are stopped because this is called without knowing whether a refresh or a load-more
        // was running.
        bannerListView.stopRefresh();
        bannerListView.stopLoadMore();
    }

    /**
     * Shows the load error over rootView; actionVisibility is the retry button's visibility.
     */
    final void showErrorView(ViewGroup rootView, int actionVisibility) {
        if (errorView == null) {
            // The first call creates the message view over rootView; later calls only make the
            // existing one visible again.
            errorView = new MessageDialogView(this, rootView);
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
        errorView.actionButton.setVisibility(actionVisibility);
        // A new retry listener is set on every call, replacing the one set before.
        errorView.setActionListener(new TopicRetryClickListener(this));
    }

    final void showEmptyView(ViewGroup rootView) {
        if (errorView == null) {
            errorView = new MessageDialogView(this, rootView);
        }
        // Made visible on both paths, unlike showErrorView, which leaves a freshly created view as
        // it was built.
        errorView.setVisibility(View.VISIBLE);
        errorView.showWithImage(getString(R.string.topic_not_found), R.drawable.illusion_emptylist);
    }

    @Override
    public void onRefresh() {
        // The end-of-list hint from earlier paging is cleared because the list starts again from
        // page 0.
        bannerListView.setPullEndShowHint(false);
        bannerPageIndex = 0;
        // A refresh goes through BannerRefreshCallback instead of TopicBannerLoadCallback.
        ApiClient.getSelectTopicCollocations(tid, bannerPageIndex, UserHelper.getUnicoToken(),
                new BannerRefreshCallback(this));
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request, so after page 0 the first load-more asks for page 1.
        bannerPageIndex++;
        loadBanners();
    }
}
