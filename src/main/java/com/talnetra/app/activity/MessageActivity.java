/*
 * Shows the user's conversations in a swipe-menu list with pull-to-refresh and load-more. Refresh
 * resets pageIndex to 0 and load-more raises it, and each calls loadMessages, whose callback
 * receives this activity to fill the adapter, stop the pull indicators and show the empty hint.
 * While the screen is resumed, it also listens on EventBus for push results and reloads when a
 * message-type push arrives.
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

import de.greenrobot.event.EventBus;

/**
 * 私信列表: one row per conversation, paged from index 0, with swipe-to-delete and live reload on
 * push.
 */
public class MessageActivity extends UBaseActivity implements XListViewListener {
    /**
     * Page number sent with each request; it counts from 0 and is raised before a load-more
     * request goes out.
     */
    int pageIndex = 0;
    SwipeMenuXListView listView;
    MessageAdapter messageAdapter;

    /**
     * Deletes the conversation with the clicked row's user; the callback removes the row.
     */
    final void deleteMessage(int position) {
        MessageInfo info = (MessageInfo) messageAdapter.getItem(position);
        ApiClient.deMessageByUserId(UserHelper.getUnicoToken(), info.user_id, new MessageDeleteCallback(this, info));
    }

    final void loadMessages() {
        ApiClient.getMessageUserList(UserHelper.getUnicoToken(), pageIndex, new MessageLoadCallback(this));
    }

    /**
     * 显示空view
     */
    final void showEmptyHint() {
        // The window's decor view is the parent, so the hint is laid over the whole screen.
        new MessageDialogView(this, (ViewGroup) getWindow().getDecorView())
                .showWithImage("\u60a8\u8fd8\u672a\u6536\u5230\u79c1\u4fe1", R.drawable.noreply_main_icon);
    }

    final void stopLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    private void initViews() {
        TopTitleBarView titleBar = (TopTitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitle("\u79c1\u4fe1");
        titleBar.setActionBtn0Visibility(View.GONE);

        listView = (SwipeMenuXListView) findViewById(R.id.listView);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        messageAdapter = new MessageAdapter(this, this);
        listView.setAdapter(messageAdapter);
        listView.setMenuCreator(new MessageSwipeMenuCreator(this));
        listView.setOnMenuItemClickListener(new MessageMenuItemListener(this));
        listView.setOnItemClickListener(new MessageItemClickListener(this));
        // The first page is requested as soon as the views are wired.
        loadMessages();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        initViews();
    }

    @Override
    public void onRefresh() {
        if (listView != null) {
            listView.setPullEndShowHint(false);
        }
        // The page is reset before the request, so a refresh always asks for the first page.
        pageIndex = 0;
        loadMessages();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        loadMessages();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the pair balanced and limits
        // push handling to while the screen is in front.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name.
     */
    public void onEventMainThread(PushResultPayload payload) {
        if (payload.result == null) {
            return;
        }
        // The push's custom content is parsed as a MessageInfo; only the message type triggers a
        // reload, and that reload asks for the current pageIndex, not page 0.
        MessageInfo messageInfo = new GsonBuilder().create().fromJson(payload.result.getCustomContent(), MessageInfo.class);
        if (messageInfo.type == MessageInfo.MESSAGE_TYPE_MESSAGE) {
            loadMessages();
        }
    }
}
