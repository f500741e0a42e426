/*
 * A paged buyer-show list fetched through ApiClient.getAllFashionList with FashionNewsCallback.
 * The first request starts inside initViews, after the adapter is attached. Page numbers start at
 * 0: refresh resets to 0 and load-more raises the number by one.
 */
package com.talnetra.app.activity;

import android.os.Bundle;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.TopTitleBarView;

/**
 * 买家秀
 */
public class FashionNewsActivity extends UBaseActivity implements XListViewListener {
    /**
     * Zero-based page number, left at the int default of 0.
     */
    int pageIndex;
    private TopTitleBarView titleBar;
    XListView listView;
    FashionNewsAdapter adapter;

    private void loadNews() {
        ApiClient.getAllFashionList(pageIndex, new FashionNewsCallback(this));
    }

    public void initTitleBar() {

        titleBar = (TopTitleBarView) findViewById(R.id.fashion_titleBar);
        titleBar.setTitle(getString(R.string.txt_buyer));
        titleBar.setActionBtn0Icon(0, null);
    }

    public void initViews(){
        listView = (XListView) findViewById(R.id.fashion_listview);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        adapter = new FashionNewsAdapter(this, this);
        listView.setAdapter(adapter);
        // The first load starts here, after the adapter is set, and before onCreate moves on to
        // the title bar.
        loadNews();
    }

    protected void stopRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fashionlist);

        initViews();
        initTitleBar();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadNews();
    }

    @Override
    public void onRefresh() {
        // Resets to the first page and clears the end-of-list hint before reloading.
        pageIndex = 0;
        if (listView != null)
            listView.setPullEndShowHint(false);
        loadNews();
    }

}
