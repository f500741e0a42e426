/*
 * Lists all scenes in a pull-to-refresh XListView whose first row is a header image, loaded
 * through ApiClient.getMoreAttrList with a SceneDataCallback that holds this activity. Both
 * refresh and load-more send that same request with no paging, and load-more is switched off. The
 * first load is posted 300 ms after onCreate. The ResponseSink methods are empty.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.TopTitleBarView;

// 全部场景
public class SceneActivity extends UBaseActivity implements ResponseSink, XListViewListener{

    private TopTitleBarView titleBar;

    XListView listView;

    SceneAdapter adapter;

    private ImageView headerImage;

    private void initViews() {
        titleBar = (TopTitleBarView) findViewById(R.id.title_bar);
        listView = (XListView) findViewById(R.id.recv_listview);
        listView.setXListViewListener(this);
        listView.setPullRefreshEnable(true);//是否使用下拉刷新功能
        listView.setPullLoadEnable(false);//是否使用加载更多功能
        // Called with true on the list; its effect is defined in XListView.
        listView.setmPullUpBounce(true);

        adapter = new SceneAdapter(this, this);
        listView.setAdapter(adapter);

        headerImage = (ImageView) findViewById(R.id.scene_hader);
        // The header image counts as a list position, which SceneItemClickListener has to account
        // for. It is laid out in the page; the list takes it as its own header.
        ((ViewGroup) headerImage.getParent()).removeView(headerImage);
        listView.addHeaderView(headerImage);

        listView.setOnItemClickListener(new SceneItemClickListener(this));
    }

    private void initTitleBar() {
        titleBar.setTitle("全部场景");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scene);

        initViews();
        initTitleBar();

        // Delayed 300 ms on the base activity's handler. It shows the refresh indicator, then
        // requests the scenes.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                listView.startRefresh();
                loadScenes();
            }
        },300);
    }

    /**
     * Clears both indicators, whichever one started the request.
     */
    final void stopRefreshing(){
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    /**
     * Empty; loadScenes passes SceneDataCallback, not this sink.
     */
    @Override
    public void bindHandler(Handler handler) {

    }

    @Override
    public void deliver(Object o) {

    }

    @Override
    public void onRefresh() {
        loadScenes();
    }

    @Override
    public void onLoadMore() {
        // Reloads the whole list with the same unpaged request; with load-more disabled in
        // initViews, this is not reached through the list's pull-up gesture.
        loadScenes();
    }

    private void loadScenes() {
        ApiClient.getMoreAttrList(new SceneDataCallback(this));
    }
}
