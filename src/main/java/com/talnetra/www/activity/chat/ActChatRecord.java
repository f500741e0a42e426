/*
 * Shows one conversation's stored messages page by page. onCreate reads "chat_id" from the intent,
 * picks single or group chat from the id, counts pages in SQLiteManager and sets the starting
 * button state. The adapter is created and the first page loaded only in onServiceConnected, so
 * the button handlers and onRefresh depend on that call having happened. Pull-to-refresh adds the
 * next page to the top of the list, while the navigation buttons replace the list with one page
 * through loadData. Deleting everything or a single message changes the adapter and sends a
 * broadcast.
 */
package com.talnetra.www.activity.chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.activity.BaseActivity;
import com.talnetra.www.adapter.ChatRecordListAdapter;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.model.immessage.BaseMessage;
import com.talnetra.www.model.popup.ChatGroupPopup;
import com.talnetra.www.model.popup.ChatMeetingPopup;
import com.talnetra.www.model.popup.ChatPopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.view.sns.ContentListView;
import com.talnetra.www.xmpp.packet.ImMessage;

import java.util.Date;
import java.util.List;

/**
 * Acts as the list's pull listener and as the long-click listener for rows, which
 * onServiceConnected hands to the adapter.
 */
public class ActChatRecord extends BaseActivity implements
        ContentListView.IXListViewListener, View.OnLongClickListener {
    /**
     * chatType holds one of these two values; it is given to the adapter and chooses the broadcast
     * action in onLongClick.
     */
    public static final String SINGLE_CHAT_TYPE = "singleChat";
    public static final String GROUP_CHAT_TYPE = "groupChat";
    private ChatRecordListAdapter adapter;
    private ContentListView lvChatRecord;

    private String mChatId;
    private String chatType;
    /**
     * mCurrentPage is a zero-based page index and showCurrentPage is its one-based form for the
     * label, e.g. index 0 of 3 pages shows "1/3".
     */
    private int mCurrentPage, mPageCount, showCurrentPage;

    private TextView tvPage;
    private Button ivFirst, ivPrevious, ivNext, ivLast, ivDelete;
    private LinearLayout llFirst, llPrevious, llNext, llLast, llDelete;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // findViewById resolves against the layout, so the layout must be set before initView, and
        // initView must run before initBtnState uses these views.
        setContentView(R.layout.act_chat_record);
        initView();

        String chatid = getIntent().getStringExtra("chat_id");
        // Without a chat id there is nothing to show; the return keeps the rest of onCreate from
        // running on a null id.
        if (Utils.stringIsNull(chatid)) {
            finish();
            return;
        }
        this.mChatId = chatid;
        // An id containing "@" counts as a single chat and any other id as a group chat.
        if (this.mChatId.indexOf("@") == -1) {
            this.chatType = GROUP_CHAT_TYPE;
        } else {
            this.chatType = SINGLE_CHAT_TYPE;
        }
        lvChatRecord = (ContentListView) findViewById(R.id.lvChatRecord);

        // Counts pages only over rows whose msg_bareid equals this chat id.
        this.mPageCount = SQLiteManager.getInstance(ActChatRecord.this)
                .getPageCount(ImMessageDao.class, "msg_bareid=?",
                        new String[] { chatid });
        lvChatRecord.setXListViewListener(this);
        // With zero pages there is nothing to pull, so pull-to-refresh stays off.
        if (mPageCount == 0)
            lvChatRecord.setPullRefreshEnable(false);
        else
            lvChatRecord.setPullRefreshEnable(true);
        // Load-more is turned off, and onLoadMore does nothing anyway.
        lvChatRecord.setPullLoadEnable(false);
        lvChatRecord.setHandler(handler);

        initBtnState();
        // The list stays empty until the service connects and onServiceConnected fills it.
        bindMainService(this);
    }

    /**
     * Sets the controls for starting on page 0. Zero pages hides the label and disables
     * everything, including delete. One page disables navigation but keeps delete. More pages
     * enable only next and last. Each Button and its surrounding LinearLayout are switched
     * together.
     */
    private void initBtnState() {
        if (mPageCount == 0) {
            tvPage.setVisibility(View.INVISIBLE);
            ivFirst.setEnabled(false);
            ivPrevious.setEnabled(false);
            ivNext.setEnabled(false);
            ivLast.setEnabled(false);
            ivDelete.setEnabled(false);
            llFirst.setEnabled(false);
            llPrevious.setEnabled(false);
            llNext.setEnabled(false);
            llLast.setEnabled(false);
            llDelete.setEnabled(false);
        } else if (mPageCount == 1) {
            ivFirst.setEnabled(false);
            ivPrevious.setEnabled(false);
            ivNext.setEnabled(false);
            ivLast.setEnabled(false);
            llFirst.setEnabled(false);
            llPrevious.setEnabled(false);
            llNext.setEnabled(false);
            llLast.setEnabled(false);
        } else {
            ivFirst.setEnabled(false);
            ivPrevious.setEnabled(false);
            ivNext.setEnabled(true);
            ivLast.setEnabled(true);
            llFirst.setEnabled(false);
            llPrevious.setEnabled(false);
            llNext.setEnabled(true);
            llLast.setEnabled(true);
        }
    }

    private void initView() {
        tvPage = (TextView) findViewById(R.id.tvPage);
        ivFirst = (Button) findViewById(R.id.ivFirst);
        ivPrevious = (Button) findViewById(R.id.ivPrevious);
        ivNext = (Button) findViewById(R.id.ivNext);
        ivLast = (Button) findViewById(R.id.ivLast);
        ivDelete = (Button) findViewById(R.id.ivDelete);

        llFirst = (LinearLayout) findViewById(R.id.llFirst);
        llPrevious = (LinearLayout) findViewById(R.id.llPrevious);
        llNext = (LinearLayout) findViewById(R.id.llNext);
        llLast = (LinearLayout) findViewById(R.id.llLast);
        llDelete = (LinearLayout) findViewById(R.id.llDelete);
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        adapter = new ChatRecordListAdapter(this, getMainService(), chatType);
        // mCurrentPage is still 0 here, so the first page is loaded.
        adapter.addAll(ImMessageDao.queryPaged(
                SQLiteManager.getInstance(this), mCurrentPage, mChatId, 1));
        adapter.refrenshBaseMessages();
        lvChatRecord.setAdapter(adapter);
        adapter.setLongClickListener(this);
        showCurrentPage = mCurrentPage + 1;
        // With no pages the label reads "0/0"; otherwise it starts at "1/N".
        tvPage.setText((mPageCount == 0 ? mCurrentPage : showCurrentPage) + "/"
                + mPageCount);

        if (adapter.getCount() > 0) {
            // Selecting at the item count scrolls the list to its end.
            lvChatRecord.setSelection(adapter.getCount());
        }

    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // Id 0 is the delete-all confirmation opened by btnDelete; the Activity keeps the dialog
        // after it is first created.
        if (id == 0) {
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // -1 is DialogInterface.BUTTON_POSITIVE, the "删除" button; the negative button
                    // only dismisses.
                    if (which == -1) {
                        // Only the adapter is emptied here; the broadcast lets receivers of this
                        // action react to the deletion.
                        adapter.clear();
                        adapter.notifyDataSetChanged();
                        sendBroadcast(new Intent(
                                "com.talnetra.www.action.CHATRECORD_DELETE"));
                        PopupManager pm = PopupManager
                                .getInstance(ActChatRecord.this
                                        .getApplicationContext());
                        // The popup for this chat is looked up as a single-chat popup first, then
                        // as a group popup, then as a meeting popup, and the first match is
                        // removed.
                        Popup p = pm.findPopup(mChatId,
                                Popup.getType(ChatPopup.class));
                        if (p == null)
                            p = pm.findPopup(mChatId,
                                    Popup.getType(ChatGroupPopup.class));
                        if (p == null)
                            p = pm.findPopup(mChatId,
                                    Popup.getType(ChatMeetingPopup.class));
                        if (p != null) {
                            pm.delPopup(p);
                            pm.notifyDataSetChanged();
                        }
                        handler.post(new Runnable() {//执行删除操作，将所有操作项隐藏
                            @Override
                            public void run() {
                                tvPage.setVisibility(View.INVISIBLE);
                                ivFirst.setEnabled(false);
                                ivPrevious.setEnabled(false);
                                ivNext.setEnabled(false);
                                ivLast.setEnabled(false);
                                ivDelete.setEnabled(false);
                                llFirst.setEnabled(false);
                                llPrevious.setEnabled(false);
                                llNext.setEnabled(false);
                                llLast.setEnabled(false);
                                llDelete.setEnabled(false);
                            }
                        });
                    }
                    // Runs for both buttons, so the kept dialog is closed and can be shown again
                    // by the next showDialog(0).
                    dismissDialog(0);
                }
            };
            dialog = new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("确认删除聊天记录?")
                    .setPositiveButton("删除", clickListener)
                    .setNegativeButton("取消", clickListener).create();

        } else {
            dialog = super.onCreateDialog(id);
        }
        return dialog;
    }

    @Override
    public void onRefresh() {
        // Adds pages only while the index is below the last one. Example: with 3 pages, index 0
        // becomes 1, that page goes in at the top, and the label reads "2/3". Pages pile up in the
        // list here, unlike loadData, which replaces them.
        if (mCurrentPage < (mPageCount - 1)) {
            mCurrentPage++;
            showCurrentPage = mCurrentPage + 1;
            List<ImMessage> list = ImMessageDao.queryPaged(
                    SQLiteManager.getInstance(ActChatRecord.this),
                    mCurrentPage, mChatId, 1);
            adapter.addAll(0, list);
            adapter.notifyDataSetChanged();
            // Selecting at the size of the added block keeps the rows that were already showing in
            // view below the new ones.
            lvChatRecord.setSelection(list.size());
            lvChatRecord.setRefreshTime(Utils.getStringDateTime(new Date()));
            tvPage.setText(showCurrentPage + "/" + mPageCount);
        }
        // When the last page has been added, the buttons switch to the last-page state.
        if (showCurrentPage == mPageCount)
            changeBtnState();
        // Ends the pull indicator even when no page was added.
        lvChatRecord.stopRefresh();
    }

    @Override
    public void onLoadMore() {
        return;
    }

    /**
     * These public (View) methods match the layout's onClick signature. They do no range checks of
     * their own and rely on changeBtnState disabling buttons that would leave 0..mPageCount-1.
     */
    public void btnFirst(View v) {
        mCurrentPage = 0;
        loadData();
    }

    public void btnPrevious(View v) {
        mCurrentPage--;
        loadData();
    }

    public void btnNext(View v) {
        mCurrentPage++;
        loadData();
    }

    public void btnLast(View v) {
        mCurrentPage = mPageCount - 1;
        loadData();
    }

    public void btnDelete(View v) {
        showDialog(0);
    }

    public void btnBack(View v) {
        finish();
    }

    /**
     * Replaces the list with the single page at mCurrentPage and scrolls to its end, then updates
     * the buttons and the label.
     */
    private void loadData() {
        adapter.clear();
        List<ImMessage> list = ImMessageDao.queryPaged(
                SQLiteManager.getInstance(ActChatRecord.this), mCurrentPage,
                mChatId, 1);
        adapter.addAll(list);
        adapter.notifyDataSetChanged();
        lvChatRecord.setSelection(list.size());
        changeBtnState();
        showCurrentPage = mCurrentPage + 1;
        tvPage.setText(showCurrentPage + "/" + mPageCount);
    }

    private void changeBtnState() {
        // The first-page test comes before the last-page test, so with one page the first branch
        // runs and mPageCount > 1 disables next and last. Delete is never changed here.
        if (mCurrentPage == 0) {// first page
            ivFirst.setEnabled(false);
            ivPrevious.setEnabled(false);
            ivNext.setEnabled(mPageCount > 1);
            ivLast.setEnabled(mPageCount > 1);
            llFirst.setEnabled(false);
            llPrevious.setEnabled(false);
            llNext.setEnabled(mPageCount > 1);
            llLast.setEnabled(mPageCount > 1);
        } else if (mCurrentPage == (mPageCount - 1)) {// last page
            ivFirst.setEnabled(true);
            ivPrevious.setEnabled(true);
            ivNext.setEnabled(false);
            ivLast.setEnabled(false);
            llFirst.setEnabled(true);
            llPrevious.setEnabled(true);
            llNext.setEnabled(false);
            llLast.setEnabled(false);
        } else {
            ivFirst.setEnabled(true);
            ivPrevious.setEnabled(true);
            ivNext.setEnabled(true);
            ivLast.setEnabled(true);
            llFirst.setEnabled(true);
            llPrevious.setEnabled(true);
            llNext.setEnabled(true);
            llLast.setEnabled(true);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Each row view's tag is its BaseMessage; it is captured final for use in the dialog
        // callback.
        final BaseMessage msg = (BaseMessage) v.getTag();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        String[] items = { "删除", "返回" };
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    dialog.dismiss();
                    // The message is removed from the adapter by guid, and its guid goes out in
                    // the "DeleteMsg" extra.
                    adapter.remove(msg.getGuid());
                    adapter.notifyDataSetChanged();
                    Intent intent;
                    // The broadcast action depends on the chat type found in onCreate.
                    if (SINGLE_CHAT_TYPE.equals(chatType))
                        intent = new Intent(
                                "com.talnetra.www.action.SINGLE_CHAT_MSG");
                    else
                        intent = new Intent(
                                "com.talnetra.www.action.GROUP_CHAT_MSG");
                    intent.putExtra("DeleteMsg", msg.getGuid());
                    sendBroadcast(intent);
                }
                if (which == 1) {
                    dialog.dismiss();
                }
            }
        });
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // Returning false reports the long click as not consumed.
        return false;
    }
}
