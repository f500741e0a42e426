/*
 * Lists notifications of one message type in a swipe-menu list with pull-to-refresh and load-more
 * paging. onCreate reads the type in initTitleBar, then initViews builds the list and sends the
 * first request. loadNotifies passes pageIndex and messageType to ApiClient with a
 * NotifyLoadCallback. Separate helper classes handle swipe-menu actions and item clicks. While
 * resumed, the activity is registered on EventBus, so a pushed message of the notify type reloads
 * the list from the first page.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.GsonBuilder;
import com.talnetra.app.ApiClient;
import com.talnetra.app.R;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.PushResultPayload;
import com.talnetra.app.view.extend.list.SwipeMenuXListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.widget.MessageDialogView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.MessageInfo;
import com.talnetra.app.vo.NotifyInfo;

import de.greenrobot.event.EventBus;

public class NotifyActivity extends UBaseActivity implements XListViewListener {
    /**
     * Zero-based page sent with each request; refresh resets it to 0 and load-more increments it.
     */
    int pageIndex = 0;
    /**
     * Values 1, 2 and 3 choose the empty-state text and image; it comes from the "type" extra,
     * with 0 as the default.
     */
    int messageType;
    SwipeMenuXListView listView;
    NotifyListAdapter adapter;

    /**
     * Looks up the row's NotifyInfo and asks the server to delete it by id; the callback receives
     * the same info object.
     */
    void removeNotify(int position) {
        final NotifyInfo info = (NotifyInfo) adapter.getItem(position);
        ApiClient.deMailById(UserHelper.getUnicoToken(), info.id, new NotifyDeleteCallback(NotifyActivity.this, info));
    }

    private void initListView() {
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        adapter = new NotifyListAdapter(this, this);
        listView.setAdapter(adapter);

        // Swipe-menu items, their clicks and row clicks are each handled by a separate class that
        // holds this activity.
        NotifyMenuCreator mNotifyMenuCreator = new NotifyMenuCreator(this);
        // set creator
        listView.setMenuCreator(mNotifyMenuCreator);
        // listener item click event
        listView.setOnMenuItemClickListener(new NotifyMenuItemClickListener(NotifyActivity.this));
        // 设置单击事件
        listView.setOnItemClickListener(new NotifyItemClickListener(NotifyActivity.this));
        loadNotifies();

    }

    final void loadNotifies() {
        ApiClient.getMailList(UserHelper.getUnicoToken(), pageIndex, messageType, new NotifyLoadCallback(NotifyActivity.this));
    }

    /**
     * 显示空view
     */
    final void showEmptyView() {
        // For a type outside 1 to 3, the message stays empty and the image resource stays 0.
        String message = "";
        Integer imgRes = 0;
        switch (messageType) {
            case 1:
                message = "\u60a8\u8fd8\u672a\u6536\u5230\u7cfb\u7edf\u6d88\u606f";
                imgRes = R.drawable.noreply_main_icon;
                break;
            case 2:
                message = "\u60a8\u8fd8\u672a\u83b7\u5f97\u8d5e";
                imgRes = R.drawable.noreply_heart_icon;
                break;
            case 3:
                message = "\u60a8\u8fd8\u672a\u83b7\u5f97\u8bc4\u8bba";
                imgRes = R.drawable.noreply_comment_icon;
                break;
            default:
                break;
        }

        // The empty message is overlaid on the window's decor view rather than placed in the list.
        new MessageDialogView(this, (ViewGroup) getWindow().getDecorView()).showWithImage(message, imgRes);
    }

    public void initTitleBar() {
        // A missing extra gives 0, which leads to the last title branch and the default empty
        // case.
        messageType = getIntent().getIntExtra("type", 0);
        TopTitleBarView titleBar = (TopTitleBarView) this.findViewById(R.id.title_bar);
        titleBar.setActionBtn0Visibility(View.GONE);

        if (messageType == 3) { // 评论
            titleBar.setTitle("\u65b0\u7684\u8bc4\u8bba");
        } else if (messageType == 2) { // 赞
            titleBar.setTitle("\u65b0\u7684\u8d5e");
        } else {
            titleBar.setTitle("\u7cfb\u7edf\u6d88\u606f");
        }
    }

    /**
     * Must run after initTitleBar so messageType is set before the first load starts.
     */
    public void initViews() {
        listView = (SwipeMenuXListView) this.findViewById(R.id.listView);

        initListView();
    }

    protected void finishLoading() {
        // Both indicators are stopped because either a refresh or a load-more may have started the
        // request.
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        initTitleBar();
        initViews();
    }


    @Override
    public void onRefresh() {
        if (listView != null) {
            listView.setPullEndShowHint(false);
        }

        pageIndex = 0;
        loadNotifies();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; for example, after pages 0 and 1 have loaded, the next
        // pull asks for page 2.
        pageIndex++;
        loadNotifies();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registration in onResume and removal here stay balanced, so pushes are handled only
        // while the screen is in front.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(PushResultPayload payload) {
        if (payload.result == null) {
            return;
        }
        // The push's custom content is parsed as MessageInfo JSON; any other message type is
        // ignored.
        MessageInfo messageInfo = new GsonBuilder().create().fromJson(payload.result.getCustomContent(), MessageInfo.class);
        if (messageInfo != null && messageInfo.type == MessageInfo.MESSAGE_TYPE_NOTITY) {
            // Reloads from page 0.
            pageIndex = 0;
            loadNotifies();
        }
    }

}
