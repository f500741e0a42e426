/*
 * The user's footprint list, grouped by day under pinned date headers, with swipe-to-delete.
 * onCreate sets up the views and title bar, then calls listView.startRefresh. onRefresh resets to
 * page 1 and clears dateHeaders, and each page is turned into rows by buildItemsWithDates, which
 * puts a header string before the first item of each new day. Because dateHeaders lasts across
 * pages until a refresh, a day that continues onto the next page does not get a second header.
 * Deletes go through deleteFootprint and FootprintDeleteCallback, and removeItemAndHeader removes
 * a header that is left with no items.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.view.extend.list.PinnedSectionXListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.extend.list.swipemenu.SwipeMenuCreator;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.FootprintVo;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的足迹
 */
public class FootprintActivity extends UBaseActivity implements XListViewListener {

    private static final String TAG = FootprintActivity.class.getName();
    FootprintAdapter adapter;
    PinnedSectionXListView listView;
    View emptyView;
    TopTitleBarView titleBar;
    private SwipeMenuCreator scrollListener;
    private MessageDialogView tipView;

    /**
     * Day labels already emitted since the last refresh. It is filled by buildItemsWithDates and
     * shrunk by removeItemAndHeader.
     */
    List<String> dateHeaders;
    int pageIndex = 1;

    /**
     * 按日期处理
     */
    List buildItemsWithDates(FootprintVo[] array) {
        ArrayList data = new ArrayList<Object>();
        for (int i = 0; i < array.length; i++) {
            FootprintVo order = array[i];
            String dateStr = order.update_time;
            Date formated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateStr, new ParsePosition(0));
            String dateInfo = new SimpleDateFormat("MM月dd日").format(formated);
            if (!dateHeaders.contains(dateInfo)) {
                dateHeaders.add(dateInfo);
                // 添加时间头
                data.add(dateInfo);
            }
            // 添加条目
            data.add(order);
        }
        return data;
    }

    /**
     * Does nothing until showEmptyTip has created the dialog.
     */
    void setTipVisibility(final int visibility) {
        if (tipView != null)
            tipView.setVisibility(visibility);
    }

    /**
     * 删除足迹
     */
    void deleteFootprint(int screenPosition, int position) {
        String id = "";
        if (position == 0) {
            FootprintVo product = (FootprintVo) adapter.getItem(screenPosition);
            id = product.id;
        }
        ApiClient.footPrintDelete(id, position, new FootprintDeleteCallback(this, position, screenPosition));
    }

    /**
     * View type 0 is treated as a date header, since this method removes that row's value from
     * dateHeaders. A header is removed only when the row before screenPosition is a header and the
     * row at screenPosition is the end of the list or another header. For example, after [H1, A,
     * H2, B] loses B, removeItemAndHeader(3) sees H2 at 2 and count 3, so it removes H2.
     */
    void removeItemAndHeader(int screenPosition) {
        int itemCount = adapter.getCount();
        int previousType = adapter.getItemViewType(screenPosition - 1);
        if (previousType != 0) {
            return;
        }

        // 只剩一个product
        if (screenPosition >= itemCount || adapter.getItemViewType(screenPosition) == 0) {
            Object r = adapter.getItem(screenPosition - 1);
            dateHeaders.remove(r);
            adapter.removeData(screenPosition - 1);
        }
    }

    /**
     * Turns off both pulls while the empty tip is showing. Its right button goes to
     * FootprintBackListener.
     */
    final void showEmptyTip() {
        if (tipView == null) {
            tipView = new MessageDialogView(this, (ViewGroup) getWindow().getDecorView());
        }
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        tipView.showWithImage("您还未留下足迹呢", R.drawable.tip_empty_footprint);
        tipView.setRightButton("去逛逛", new FootprintBackListener(this));
    }

    public void initViews() {
        emptyView = findViewById(R.id.loading_view);
        listView = (PinnedSectionXListView) findViewById(R.id.listview);
        listView.setXListViewListener(this);
        adapter = new FootprintAdapter(this, this);
        listView.setAdapter(adapter);
        dateHeaders = new ArrayList<String>();

        // Unlike the comment list, the swipe menu is attached right away, with no login check.
        scrollListener = new FootprintMenuCreator(this);
        listView.setMenuCreator(scrollListener);
        listView.setMenuItemListener(new FootprintSwipeMenuListener(this));
        listView.setEmptyImage(findViewById(R.id.empty_image));
        listView.setItemClickListener(new FootprintItemClickListener(this));
    }

    protected void loadFootprints() {
        ApiClient.getMyFootList(pageIndex, new FootprintCallback(this));
    }

    protected void stopRefreshing() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    public void initTitleBar() {
        titleBar = (TopTitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("我的足迹");
        titleBar.setActionText("全部清空", new FootprintClearClickListener(this));
        // The clear-all action is set up but hidden at start.
        titleBar.setActionTxtVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_footprint);

        initViews();

        initTitleBar();

        // The first load runs through the list's refresh mechanism rather than a direct
        // loadFootprints call.
        listView.startRefresh();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadFootprints();
    }

    @Override
    public void onRefresh() {
        // Hides the tip and empty view, resets to page 1, and clears dateHeaders before the
        // request, so the new first page gets its headers again.
        setTipVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        listView.setPullEndShowHint(false);
        pageIndex = 1;
        dateHeaders.clear();
        loadFootprints();
    }

}
