/*
 * Lists all topics a page at a time in a pull-to-refresh list. The first page loads in onCreate;
 * later pulls go to onRefresh and onLoadMore, and TopicsLoadCallback receives each reply.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.pla.lib.PullToRefreshListener;
import com.talnetra.app.view.widget.TopTitleBarView;

/**
 * 专题汇编: every topic, a page at a time; a topic's header opens its details.
 */
public class TopicActivity extends UBaseActivity implements PullToRefreshListener {

    private TopTitleBarView titleBar;
    private View loadingView;
    XListView listView;
    TopicListAdapter adapter;
    /**
     * Pages start at 0; onRefresh resets to 0 and onLoadMore increments.
     */
    int pageIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        initTitleBar();
        initViews();
        // Loads the page in pageIndex, 0 at start, after initViews has set up the list and its
        // adapter.
        loadTopics();
    }

    public void initTitleBar() {
        titleBar = (TopTitleBarView) findViewById(R.id.top_title_bar);
        titleBar.setTitle(getString(R.string.topic_list_title));
        titleBar.setActionBtn0Visibility(View.GONE);
    }

    public void initViews() {
        loadingView = findViewById(R.id.view_loading);
        listView = (XListView) findViewById(R.id.topic_list);
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this);
        adapter = new TopicListAdapter(this, this);
        listView.setAdapter(adapter);
    }

    /**
     * Hides the loading view for good and ends both the refresh and the load-more indicator,
     * whichever one was running.
     */
    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void loadTopics() {
        ApiClient.getTopicList(pageIndex, new TopicsLoadCallback(this));
    }

    @Override
    public void onRefresh() {
        // The end-of-list hint is hidden again because a refresh starts over at page 0.
        listView.setPullEndShowHint(false);
        pageIndex = 0;
        loadTopics();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadTopics();
    }
}
