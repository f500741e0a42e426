/*
 * A paged list of designers, fetched through ApiClient.getAllDesignerList with DesignerCallback.
 * pageIndex starts at 0: refresh resets it to 0 and each load-more raises it by one.
 * Pull-to-refresh and pull-to-load are both turned on.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.TopTitleBarView;

/**
 * 达人列表
 */
public class DesignerActivity extends UBaseActivity implements XListViewListener {
    XListView listView;
    DesignerAdapter adapter;
    private TopTitleBarView titleBar;

    /**
     * Zero-based page number.
     */
    int pageIndex = 0;


    public void initTitleBar() {

        titleBar = (TopTitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle(getString(R.string.txt_daren));
        titleBar.setActionBtn0Visibility(View.GONE);
    }

    public void initViews(){
        listView = (XListView) findViewById(R.id.listview);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        adapter = new DesignerAdapter(this, this);
        listView.setAdapter(adapter);
    }


    protected void loadDesigners() {
        ApiClient.getAllDesignerList(pageIndex, new DesignerCallback(this));
    }

    protected void stopRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_designerlist);

        // The request starts before initTitleBar sets up the title bar. Only the list setup has to
        // come first, because the callback uses listView and adapter.
        initViews();
        loadDesigners();
        initTitleBar();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadDesigners();
    }

    @Override
    public void onRefresh() {
        // Resets to the first page and clears the end-of-list hint. The null check allows a
        // refresh before initViews has run.
        pageIndex = 0;
        if (listView != null)
            listView.setPullEndShowHint(false);
        loadDesigners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
