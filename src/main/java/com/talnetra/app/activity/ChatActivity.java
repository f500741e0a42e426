/*
 * Chat screen for one conversation, with the other party taken from the touser extra. Message
 * history is fetched a page at a time through ApiClient.getMessageList and handed to
 * ChatHistoryCallback. While the activity is resumed it is registered on EventBus, and pushed
 * messages from that same user are decoded and appended live. Outgoing messages go through the
 * ChatSendHandler attached to the chat input view.
 */
package com.talnetra.app.activity;

import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnetra.app.ApiClient;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.R;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.payload.PushResultPayload;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.extend.list.XListView;
import com.talnetra.app.view.extend.list.XListViewListener;
import com.talnetra.app.view.ui.ChatView;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.app.vo.MessageInfo;
import com.talnetra.app.vo.UserVo;

import de.greenrobot.event.EventBus;

public class ChatActivity extends UBaseActivity implements XListViewListener {
    XListView listView;
    ChatMessageAdapter adapter;
    private ChatView chatView;

    UserVo user;
    String toUser;

    private String nickName;

    /**
     * Appends the message, refreshes the list and scrolls to the new last row.
     */
    void addMessage(MessageInfo info) {
        adapter.addData(info);
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount());
    }

    /**
     * Starts at 0 by Java default; each pull-down refresh advances it by one before fetching.
     */
    int page;


    @Override
    public void onRefresh() {
        page ++;

        if (listView != null) {
            listView.setPullEndShowHint(false);
        }
        loadMessages();
    }

    private void loadMessages() {
        ApiClient.getMessageList(UserHelper.getUnicoToken(), toUser, page, new ChatHistoryCallback(this));
    }

    protected void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onLoadMore() {
        // Resets to page 0; load-more is disabled in initViews, so only a direct call reaches
        // this.
        page = 0;
        loadMessages();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat);
        nickName = getIntent().getStringExtra("nick_name");
        toUser = getIntent().getStringExtra("touser");
        initViews();
        initTitleBar();
        loadMessages();

    }

    public void initTitleBar() {
        TopTitleBarView titleBarView = (TopTitleBarView) findViewById(R.id.top_title_bar);
        titleBarView.setTitle(nickName);
        titleBarView.setActionBtn0Visibility(View.GONE);
    }

    public void initViews() {
        // The logged-in user is read from preference storage; the result may be null if none is
        // stored.
        user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        chatView = (ChatView) findViewById(R.id.chat);
        listView = (XListView) findViewById(R.id.list_content);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);

        adapter = new ChatMessageAdapter(this, this);
        listView.setAdapter(adapter);

        chatView.setHandler(new ChatSendHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration is tied to the resumed state, so pushes arriving while paused are not
        // delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The push's custom content is parsed from JSON into a MessageInfo, and its message text is
     * Base64-decoded. It is appended only if its user_id equals the current conversation partner.
     */
    public void onEventMainThread(PushResultPayload event) {
        if (event.result != null) {
            String response = event.result.getCustomContent();
            Gson gson = new GsonBuilder().create();
            MessageInfo msgInfo = gson.fromJson(response, MessageInfo.class);

            msgInfo.message = UUtil.base64Decode(msgInfo.message);
            if (toUser.equals(msgInfo.user_id)) {
                addMessage(msgInfo);
            }
        }
    }
}
