/*
 * Runs the group chat screen: it shows stored and live messages for the group whose id is chatID,
 * sends new ones, and offers the group menu. onCreate finds the group record, loads its members,
 * picks a menu set, registers one broadcast receiver and counts the stored history pages. The
 * history adapter is built only in onServiceConnected, after the main service binds, so the
 * receiver, the resend dialog, paging and the clicks all rely on it existing by then. Sent
 * messages are added to the list at once, then sent on a pool thread; the callbacks set the flag
 * to "0" on success or "4" on failure, redraw through handler and save the message. onResume adds
 * a popup filter for this chat and back() removes it again.
 */
package com.talnetra.www.activity.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.www.FaFa;
import com.talnetra.www.IMessageCallback;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.ActGroupDetails;
import com.talnetra.www.activity.ActGroupMember;
import com.talnetra.www.activity.ActGroupShareNew;
import com.talnetra.www.activity.ActInviteMember;
import com.talnetra.www.adapter.ChatGroupAdapter;
import com.talnetra.www.adapter.MenuVFAdapter;
import com.talnetra.www.common.EmotionParser;
import com.talnetra.www.common.MenuUtils;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.dialog.DialogCopyAndForward;
import com.talnetra.www.extension.mb2c.activity.group.ActDiscussGroupDetail;
import com.talnetra.www.extension.mb2c.activity.group.ActGroupInvite;
import com.talnetra.www.extension.mb2c.activity.group.ActGroupList;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.ChatMessageManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.model.ChatGroupCluster;
import com.talnetra.www.model.immessage.BaseMessage;
import com.talnetra.www.model.popup.ChatGroupPopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.view.sns.ContentListView;
import com.talnetra.www.xmpp.packet.DeleteGroupIQ;
import com.talnetra.www.xmpp.packet.DeleteGroupMember;
import com.talnetra.www.xmpp.packet.File;
import com.talnetra.www.xmpp.packet.GroupChatItems;
import com.talnetra.www.xmpp.packet.GroupMemberItems;
import com.talnetra.www.xmpp.packet.ImMessage;
import com.talnetra.www.xmpp.packet.StreamInitiation;

import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.packet.IQ;

/**
 * Listens for pull-to-refresh on the chat list and handles long presses on message bubbles, which
 * the adapter forwards here.
 */
public class ActChatGroup extends ActChatBase implements ContentListView.IXListViewListener, View.OnLongClickListener {
    /**
     * Holds the loaded history plus live messages; it is created in onServiceConnected, not in
     * onCreate.
     */
    private ChatGroupAdapter mChatGroupAdapter;
    /**
     * Group kind (IM, circle or discuss group) from groupOrSns; it decides which menu and share
     * options apply.
     */
    private ChatGroupCluster cgc;
    private LayoutInflater inflater;
    /**
     * Kept so a second tap on the top menu button dismisses the open popup instead of building
     * another.
     */
    private PopupWindow popWin;
    /**
     * Group record from ChatGroupManager; stays null when neither memory nor the database knows
     * the group, and onServiceConnected then asks the server.
     */
    private GroupChatItems.Item item = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = LayoutInflater.from(this);
        // chatID is filled by ActChatBase; an empty id shows an alert and closes the screen, and
        // the else branch skips all setup, so receiver registration and popup filtering never
        // happen.
        if (Utils.stringIsNull(chatID)) {
            alertMessage("群组ID为空");
            finish();
        } else {
            // First tries the in-memory group cache; on a miss the whole cache is reloaded from
            // SQLite and the lookup repeated once.
            item = ChatGroupManager.getInstance(this).getGroup(chatID);
            if (item == null) {
                ChatGroupManager.getInstance(this).loadFromDB(SQLiteManager.getInstance(this));
                item = ChatGroupManager.getInstance(this).getGroup(chatID);
            }

            // Members come from the database for this chat id; a null list means the stored data
            // could not be read, while an empty list is still accepted.
            List<GroupMemberItems.Item> data = ChatGroupManager.getInstance(getApplicationContext()).loadGroupMemberFromDB(chatID);
            if (data == null) {
                alertMessage("数据异常");
                finish();
            }
            if (item != null) {
                // Attaches the member list to the group record so later screens that receive item
                // see the members.
                item.setList(data);
            }

            if (item != null) {
                txtUserName.setText(item.getGroupName());
            }
            // Circle groups get the circle menu set; all other classes, or an unknown group, get
            // the ordinary group menus.
            if (item != null && "circlegroup".equals(item.getGroupClass())) {
                menuVFAdapter = new MenuVFAdapter(getApplicationContext(), MenuUtils.getIMCircleMenus());
            } else {
                menuVFAdapter = new MenuVFAdapter(getApplicationContext(), MenuUtils.getIMGroupMenus());
            }

            // Both values are re-read from the launching intent's "chat_name" and "chat_id" extras
            // after the lookups above used the base class's chatID.
            groupName = getIntent().getStringExtra("chat_name");
            chatID = getIntent().getStringExtra("chat_id");
            // When opened from the invite or group-list flow, those screens are finished so that
            // going back does not return to them.
            boolean isClosePreAct = getIntent().getBooleanExtra("key_flag_group_chat_from", false);
            if (isClosePreAct == true) {
                List<Activity> list = FaFa.getActivitys();
                for (Activity act : list) {
                    if (ActGroupInvite.class.getName().equals(act.getClass().getName()) || ActGroupList.class.getName().equals(act.getClass().getName())) {
                        act.finish();
                    }
                }
            }

            ibChatMenu.setBackgroundResource(R.drawable.selector_btn_chat_group_top);
            bindMainService(getApplicationContext());
            // One filter for all actions the receiver below handles; every action it adds is
            // unregistered together in onDestroy.
            IntentFilter filter = new IntentFilter("com.talnetra.www.action.NEW_CHAT_MESSAGE");
            filter.addAction("com.talnetra.www.action.CHATRECORD_DELETE"); // 删除聊天记录
            filter.addAction("com.talnetra.www.action.SEND_MSG_STATUS_CHANGE"); // 发送消息状态改变
            filter.addAction("com.talnetra.www.action.FILE_REQUEST_SUCCESS"); // 下载文件成功
            filter.addAction("com.talnetra.www.action.FILE_REQUEST_ERROR"); // 下载文件失败
            filter.addAction("com.talnetra.www.action.GROUP_CHAT_MSG"); // 群聊消息删除
            // 群讨论组信息有变化的广播
            filter.addAction("com.jalvitia.fafa.extension.mb2caction.ACTION_DISCUSSGROUP_CHANGE");
            filter.addAction("com.jalvitia.fafa.extension.ACTION_SEND_GROUP_MSG"); // 群讨论组发送消息广播
            registerReceiver(mReceiver, filter);
            // msg_type=1 marks group messages, matching the type that sendChatMessage sets; the
            // page count limits how far onRefresh can page back.
            mPageCount = SQLiteManager.getInstance(this).getPageCount(ImMessageDao.class, "msg_bareid=? and msg_type=1", new String[] { chatID });
            lvChatRecord.setXListViewListener(this);
            // With no stored page, pull-down refresh is disabled, since there is nothing older to
            // load.
            if (mPageCount == 0) {
                lvChatRecord.setPullRefreshEnable(false);
            } else {
                lvChatRecord.setPullRefreshEnable(true);
            }
            // Only pulling down to older history is supported; onLoadMore is empty.
            lvChatRecord.setPullLoadEnable(false);
            lvChatRecord.setHandler(handler);
        }
    }

    /**
     * One receiver dispatches on the intent action; it changes mChatGroupAdapter, so it depends on
     * onServiceConnected having built that adapter.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.talnetra.www.action.CHATRECORD_DELETE".equals(action)) {
                // 清空聊天记录
                mChatGroupAdapter.clear();
            }
            // When the deleted message is the last one shown, the conversation popup summary moves
            // back to the previous message. Example: with 3 items, deleting the last sets index to
            // 1 and the popup shows that message as "sender:text". With only 1 item, index is -1
            // and the popup is deleted.
            if ("com.talnetra.www.action.GROUP_CHAT_MSG".equals(action)) {
                // 删除群聊消息
                String guid = intent.getStringExtra("DeleteMsg");
                BaseMessage lastMsg = mChatGroupAdapter.getItem(mChatGroupAdapter.getCount() - 1);
                if (lastMsg != null && lastMsg.getGuid().equals(guid)) {
                    int index = mChatGroupAdapter.getCount() - 2;
                    PopupManager pm = PopupManager.getInstance(ActChatGroup.this);
                    if (index > -1) {
                        BaseMessage beforeMsg = mChatGroupAdapter.getItem(mChatGroupAdapter.getCount() - 2);
                        Popup pop = pm.findPopup(beforeMsg.getMsgBareId(), Popup.getType(ChatGroupPopup.class));
                        if (pop != null) {
                            pop.setContentText(beforeMsg.getFromName() + ":" + beforeMsg.getMsgText());
                            pop.setDate(beforeMsg.getMsgTime());
                            sendBroadcast(new Intent("com.talnetra.www.ACTION_POPUPS_CHANGE"));
                        }
                    } else {
                        Popup pop = pm.findPopup(lastMsg.getMsgBareId(), Popup.getType(ChatGroupPopup.class));
                        if (pop != null) {
                            pm.delPopup(pop);
                        }
                    }
                }
                // The message leaves both the adapter and the stored table by guid, so it stays
                // gone after the history is reloaded.
                mChatGroupAdapter.remove(guid);
                mChatGroupAdapter.notifyDataSetChanged();
                SQLiteManager.getInstance(ActChatGroup.this).delete(ImMessageDao.class, "guid=?", new String[]{guid});
            }
            // locker serialises these adapter changes with the notify in sendChatMessage.
            synchronized (locker) {
                if ("com.talnetra.www.action.NEW_CHAT_MESSAGE".equals(action)) {
                    // 取群聊消息
                    ImMessage cm = intent.getParcelableExtra(ImMessage.class.getName());
                    // Incoming messages of other chats arrive on the same action and are ignored
                    // here.
                    if (cm != null && chatID.equals(cm.getMsgBareId())) {
                        mChatGroupAdapter.add(cm);
                        // With transcript mode disabled the list does not follow new rows, so the
                        // message is counted in the unread badge; otherwise the badge is reset and
                        // hidden.
                        if (lvChatRecord.getTranscriptMode() == ListView.TRANSCRIPT_MODE_DISABLED) {
                            unReadNewMsg++;
                            unreadMsg.setText(unReadNewMsg + "");
                            unreadMsg.setVisibility(View.VISIBLE);
                        } else {
                            unReadNewMsg = 0;
                            if (unreadMsg.getVisibility() != View.GONE) {
                                unreadMsg.setText("");
                                unreadMsg.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                if ("com.talnetra.www.action.SEND_MSG_STATUS_CHANGE".equals(action)) {
                    // 发送消息状态有变化
                    String status = intent.getStringExtra("SEND_MSG_STATUS");
                    String guid = intent.getStringExtra("SEND_MSG_STATUS_GUID");
                    // getItem(guid) returns the message that owns this guid; an unknown guid ends
                    // the whole onReceive without a redraw.
                    ImMessage msg = mChatGroupAdapter.getItem(guid);
                    if (msg == null) {
                        return;
                    }
                    msg.setFlag(status);
                    // The display rows are rebuilt from the message so the new send status shows;
                    // the redraw happens in the final else below.
                    msg.clearBaseMessages();
                    msg.genBaseMessages();
                }

                // Each action other than the two file results reaches the else branch, so it ends
                // with notifyDataSetChanged, including deletes, new messages and status changes.
                if ("com.talnetra.www.action.FILE_REQUEST_SUCCESS".equals(action)) {
                    // 下载文件成功
                    String fileId = intent.getStringExtra("filename");
                    mChatGroupAdapter.setSuccessAttach(fileId);
                } else if ("com.talnetra.www.action.FILE_REQUEST_ERROR".equals(action)) {
                    // 下载文件失败
                    String fileId = intent.getStringExtra("filename");
                    mChatGroupAdapter.setErrorAttach(fileId);
                } else {
                    // 群讨论组资料变化
                    if ("com.jalvitia.fafa.extension.mb2caction.ACTION_DISCUSSGROUP_CHANGE".equals(action)) {
                        String groupid = intent.getStringExtra("key_groupid");
                        // A change broadcast without a group id is dropped before any redraw.
                        if (Utils.stringIsNull(groupid)) {
                            return;
                        }
                        // The title is read back from ChatGroupManager by the broadcast's id, so
                        // it shows whatever name the manager holds at that moment.
                        GroupChatItems.Item group = ChatGroupManager.getInstance(getApplicationContext()).getGroup(groupid);
                        if (group != null) {
                            txtUserName.setText(group.getGroupName());
                        }
                    }
                    // 群讨论组消息变化
                    else if ("com.jalvitia.fafa.extension.ACTION_SEND_GROUP_MSG".equals(intent.getAction())) {
                        // Messages sent from the discuss group screens arrive as a ready ImMessage
                        // under "group_msg" and are appended as they are.
                        ImMessage msg = intent.getParcelableExtra("group_msg");
                        mChatGroupAdapter.add(msg);
                    }
                    //更新界面
                    mChatGroupAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Builds the managed dialog shown by showDialog(0) from the adapter's click listener; args
     * carries the tapped row's "index", defaulting to -1.
     */
    @Override
    protected Dialog onCreateDialog(int id, final Bundle args) {

        final int index = args.getInt("index", -1);
        AlertDialog.Builder builder = new AlertDialog.Builder(ActChatGroup.this);
        builder.setTitle("消息重发");
        builder.setMessage("是否重新发送？");
        builder.setPositiveButton("重发", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Guards against the list having shrunk since the dialog opened.
                if (mChatGroupAdapter.getCount() > index) {
                    // Maps the row position to its guid and then to the owning ImMessage, because
                    // rows are display parts of a message.
                    final ImMessage msg = mChatGroupAdapter.getItem(mChatGroupAdapter.getItem(index).getGuid());
                    ChatMessageManager.sendMessage(msg, null, getApplicationContext(), getMainService(), new IMessageCallback.Stub() {

                        @Override
                        public void onSuccess() throws RemoteException {
                            // On success the flag goes back to "0" and the message leaves
                            // ChatMessageManager's pending set; the redraw is posted to handler
                            // because the callback runs off the UI thread.
                            msg.setFlag("0");
                            ChatMessageManager.remove(msg.getGuid());
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mChatGroupAdapter.notifyDataSetChanged();
                                }
                            });
                            SQLiteManager.getInstance(ActChatGroup.this).save(ImMessageDao.class, msg);
                        }

                        @Override
                        public void onFailure() throws RemoteException {
                            // Failure sets flag "4" both on the callback's message and on the
                            // adapter's copy found by guid, then rebuilds its rows so the failed
                            // state shows.
                            msg.setFlag("4");
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ImMessage im = mChatGroupAdapter.getItem(msg.getGuid());
                                    if (im != null) {
                                        im.setFlag("4");
                                        im.clearBaseMessages();
                                        im.genBaseMessages();
                                    }
                                    mChatGroupAdapter.notifyDataSetChanged();
                                }
                            });
                            SQLiteManager.getInstance(ActChatGroup.this).save(ImMessageDao.class, msg);
                        }
                    });
                }
                // Both buttons dismiss dialog id 0, the only id this screen creates.
                dismissDialog(0);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissDialog(0);
            }
        });
        return builder.create();
    }

    @Override
    protected void back() {
        // without a group id onCreate closed the screen before pm was set
        if (Utils.stringIsNull(chatID)) {
            return;
        }
        // Undoes the filter that onResume added for this chat, clears its unread count and saves
        // the popup so the conversation list shows it as read.
        pm.removeFilter(new Popup(chatID, Popup.getType(ChatGroupPopup.class)));
        Popup pop = pm.findPopup(chatID, Popup.getType(ChatGroupPopup.class));
        if (pop != null) {
            pop.setNum(0);
            SQLiteManager.getInstance(getApplicationContext()).save(PopupDao.class, pop);
        }
        pm.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the receiver is registered only when onCreate had a group id
        if (!Utils.stringIsNull(chatID)) {
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        // 本地没有群组信息时向服务器查询
        if (item == null) {
            ChatGroupManager.getInstance(getApplicationContext()).searchGroup(getMainService(), chatID);
            item = ChatGroupManager.getInstance(ActChatGroup.this).getGroup(chatID);
        }
        // The group kind must be known before the menu or the share screen is used; groupOrSns
        // also falls back to IM when item is still null.
        cgc = groupOrSns();
        mChatGroupAdapter = new ChatGroupAdapter(ActChatGroup.this);
        // Loads page 0 of the stored group messages, and refrenshBaseMessages builds their display
        // rows before the list gets the adapter.
        mChatGroupAdapter.addAll(ImMessageDao.queryPaged(SQLiteManager.getInstance(this), 0, chatID, 1));
        mChatGroupAdapter.refrenshBaseMessages();
        lvChatRecord.setAdapter(mChatGroupAdapter);
        mChatGroupAdapter.setOnLongClickListener(this);
        mChatGroupAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.has3gOrWifi(v.getContext()) == false) {
                    alertMessage("网络连接不可用，请稍后重试！");
                } else {
                    // The button's tag holds the row position as text; anything unparsable becomes
                    // -1 before the resend dialog opens.
                    int index = Utils.tryParse(v.getTag().toString(), -1);
                    Bundle bdl = new Bundle();
                    bdl.putInt("index", index);
                    showDialog(0, bdl);
                }
            }
        });

        // Touching the input box hides the emoji and menu panels and scrolls to the end; returning
        // false lets the text field still take the touch.
        etxContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (emoView != null) {
                    emoView.setVisibility(View.GONE);
                    etxContent.requestFocus();
                }

                if (menuView != null) {
                    menuView.setVisibility(View.GONE);
                }
                if (mChatGroupAdapter.getCount() > 0) {
                    lvChatRecord.setSelection(mChatGroupAdapter.getCount());
                }
                return false;
            }
        });
        // Setting the selection to the count scrolls to the newest message on first display.
        if (mChatGroupAdapter.getCount() > 0) {
            lvChatRecord.setSelection(mChatGroupAdapter.getCount());
        }
        // 转发
        if (getIntent().getBooleanExtra("ForWard", false)) {
            sendChatMessage(mClipboardManager.getText().toString());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Adds this chat's popup filter while the screen is in front and zeroes its unread count;
        // back() removes the filter again.
        pm.addFilter(new Popup(chatID, Popup.getType(ChatGroupPopup.class)));
        Popup pop = pm.findPopup(chatID, Popup.getType(ChatGroupPopup.class));
        if (pop != null) {
            pop.setNum(0);
            pm.notifyDataSetChanged();
            SQLiteManager.getInstance(getApplicationContext()).save(PopupDao.class, pop);
        }
        isSendMessage();
    }

    @Override
    public void sendChatMessage(final String s) {
        // Builds the outgoing group message: type 1 like the stored ones, flag "0", self "1", and
        // the room id as msgBareId so this screen's receiver and queries find it.
        final ImMessage cm = new ImMessage();
        Date d = new Date();
        cm.setMsgType(1);

        // string 解析 string to loc [favorites.icon] or pix [{[{}]}] ,
        cm.setMsgText(tParser.addSpansSns(s).toString());
        cm.setFlag("0");
        cm.setMsgTime(d.getTime());
        cm.setFrom(mBareID); // 发送人
        cm.setMsgBareId(chatID);// 这指的是房间号
        // The sender's profile is fetched from sfm once and reused for later messages.
        if (mStaffFull == null) {
            mStaffFull = sfm.getCurrentStaffFull();
            cm.setFromName(mStaffFull.getNickName());
        } else {
            cm.setFromName(mStaffFull.getNickName());
        }
        /**
         * 设置是否是自己插入
         */
        cm.setSelf("1");
        // The message is shown and copied to the conversation popup before sending, so it appears
        // at once and only its flag changes later.
        mChatGroupAdapter.add(cm);
        synchronized (locker) {
            mChatGroupAdapter.notifyDataSetChanged();
        }
        pm.messageToPopup(cm, txtUserName.getText().toString(), false);

        // The send runs on a cached pool thread so the network call does not block the UI thread.
        ThreadPoolHelper.execInCached(new Runnable() {
            @Override
            public void run() {
                ChatMessageManager.sendMessage(cm, null, getApplicationContext(), getMainService(), new IMessageCallback.Stub() {
                    @Override
                    public void onSuccess() throws RemoteException {
                        cm.setFlag("0");
                        ChatMessageManager.remove(cm.getGuid());
                        // 发送文件信息
                        Pattern p = Pattern.compile("\\{[\\[\\(](\\S{32}\\.[\\S]{3,5})[\\]\\)]\\}");
                        Matcher m = p.matcher(s);
                        while (m.find()) {
                            String filename = m.group(1);
                            StreamInitiation si = new StreamInitiation();
                            si.setTo(FaFa.getCurrentJid());
                            si.setType(IQ.Type.GET);
                            File file = new File(filename, 0l);
                            file.setAuto("auto");
                            file.setRanged(true); // 支持断点续传
                            si.setFile(file);
                            si.setSesssionID(String.valueOf(new Random().nextInt()));
                            getMainService().sendPacket(si);
                        }
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mChatGroupAdapter.notifyDataSetChanged();
                            }
                        });
                        SQLiteManager.getInstance(ActChatGroup.this).save(ImMessageDao.class, cm);
                    }

                    @Override
                    public void onFailure() throws RemoteException {
                        // Failure marks the message "4" and rebuilds the adapter copy's rows on
                        // the UI thread, then saves it, so the failed state remains after reload.
                        cm.setFlag("4");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ImMessage im = mChatGroupAdapter.getItem(cm.getGuid());
                                if (im != null) {
                                    im.setFlag("4");
                                    im.clearBaseMessages();
                                    im.genBaseMessages();
                                }
                                mChatGroupAdapter.notifyDataSetChanged();
                            }
                        });
                        SQLiteManager.getInstance(ActChatGroup.this).save(ImMessageDao.class, cm);
                    }
                });
            }
        });
    }

    @Override
    public void btnFileClick(View target) {
        // Hides the keyboard before leaving for the share screen, passing the group id and the
        // group kind from cgc.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etxContent.getWindowToken(), 0);

        Intent intent = new Intent(this, ActGroupShareNew.class);

        Bundle bundle = new Bundle();
        bundle.putString("groupid", chatID);
        bundle.putSerializable("GroupType", cgc.getType());

        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 下拉刷新内容
    @Override
    public void onRefresh() {
        // Page 0 is loaded in onServiceConnected, so each pull loads the next page and inserts it
        // at the top. Selecting list.size() keeps the row that was on top in view. Example: with
        // mPageCount 3, two pulls load pages 1 and 2, and a third only stops the spinner.
        if (mCurrentPage < mPageCount - 1) {
            mCurrentPage++;
            List<ImMessage> list = ImMessageDao.queryPaged(SQLiteManager.getInstance(this), mCurrentPage, chatID, 1);
            mChatGroupAdapter.addAll(0, list);
            mChatGroupAdapter.notifyDataSetChanged();
            lvChatRecord.setSelection(list.size());
            lvChatRecord.setRefreshTime(Utils.getStringDateTime(new Date()));
        }
        // Called on every path so the pull spinner always ends, even when no page is left.
        lvChatRecord.stopRefresh();
    }

    // 上拉加载内容
    @Override
    public void onLoadMore() {

    }

    @Override
    public void btnUnreadMsgClick(View v) {
        // After the base class handles the badge, this scrolls to the last message.
        super.btnUnreadMsgClick(v);
        if (mChatGroupAdapter.getCount() > 0) {
            lvChatRecord.setSelection(mChatGroupAdapter.getCount());
        }
    }

    /**
     * The top menu button toggles the popup: a showing one is dismissed, otherwise a new one is
     * built.
     */
    public void btnTopChatMenu(View v) {
        if (popWin != null && popWin.isShowing()) {
            popWin.dismiss();
        } else {
            initPopWinow();
        }
    }

    private void initPopWinow() {
        // Needs both the group kind and the group record, so nothing happens before
        // onServiceConnected or for groups whose kind stayed null.
        if (cgc != null && item != null) {
            // Discuss groups have no popup; their detail screen opens instead with the group
            // record and chat id.
            if (ChatGroupCluster.ChatGroupType.DISCUSSGROUP.equals(cgc.getType())) {
                Intent intent = new Intent(ActChatGroup.this, ActDiscussGroupDetail.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_discuss_group_info", item);
                bundle.putString("chat_id", chatID);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                View view = inflater.inflate(R.layout.chat_group_menu, null);
                LinearLayout deleteGroup = (LinearLayout) view.findViewById(R.id.deleteGroup);
                LinearLayout exitGroup = (LinearLayout) view.findViewById(R.id.exitGroup);
                LinearLayout groupInfo = (LinearLayout) view.findViewById(R.id.showGroupInfo);
                LinearLayout groupMember = (LinearLayout) view.findViewById(R.id.showGroupMember);
                LinearLayout groupShare = (LinearLayout) view.findViewById(R.id.showGroupShare);
                LinearLayout groupRecord = (LinearLayout) view.findViewById(R.id.showGroupRecord);
                RelativeLayout rlInviteMember = (RelativeLayout) view.findViewById(R.id.rlInviteMember);
                TextView tvInfo = (TextView) view.findViewById(R.id.tvInfo);
                TextView tvMember = (TextView) view.findViewById(R.id.tvMember);
                TextView tvShare = (TextView) view.findViewById(R.id.tvShare);
                TextView tvGroupRecord = (TextView) view.findViewById(R.id.tvGroupRecord);
                View splitAfter = view.findViewById(R.id.splitAfter);
                View groupShareLine = view.findViewById(R.id.groupShareLine);
                // In IM groups anyone but the creator sees "exit" instead of "delete" and no
                // invite entry; the creator keeps the layout's default entries.
                if (ChatGroupCluster.ChatGroupType.IM.equals(cgc.getType())) {
                    if (!FaFa.getCurrentBare().equals(item.getGroupCreator())) {
                        deleteGroup.setVisibility(View.GONE);
                        exitGroup.setVisibility(View.VISIBLE);
                        rlInviteMember.setVisibility(View.GONE);
                    }
                    deleteGroup.setOnClickListener(onClickListener);
                    exitGroup.setOnClickListener(onClickListener);
                    rlInviteMember.setOnClickListener(onClickListener);
                } else if (ChatGroupCluster.ChatGroupType.CIRCLEGROUP.equals(cgc.getType())) {
                    rlInviteMember.setVisibility(View.GONE);
                    groupShare.setVisibility(View.GONE);
                    groupShareLine.setVisibility(View.GONE);
                    splitAfter.setVisibility(View.GONE);
                    deleteGroup.setVisibility(View.GONE);
                    exitGroup.setVisibility(View.GONE);
                    tvInfo.setText(R.string.txt_show_sns_info);
                    tvMember.setText(R.string.txt_show_sns_member);
                    tvShare.setText(R.string.txt_show_sns_share);
                    tvGroupRecord.setText(R.string.txt_show_chat_record);
                }
                groupInfo.setOnClickListener(onClickListener);
                groupMember.setOnClickListener(onClickListener);
                groupShare.setOnClickListener(onClickListener);
                groupRecord.setOnClickListener(onClickListener);
                // The popup is as wide as its background image's minimum width and drops 15 pixels
                // up so it overlaps the menu button.
                int widthPic = getResources().getDrawable(R.drawable.public_menu_bg_right).getMinimumWidth();
                popWin = new PopupWindow(view, widthPic, LinearLayout.LayoutParams.WRAP_CONTENT);
                popWin.setBackgroundDrawable(getResources().getDrawable(R.drawable.public_menu_bg_right));
                popWin.setFocusable(true);
                popWin.showAsDropDown(ibChatMenu, 0, -15);
            }
        }
    }

    /**
     * Shared handler for the menu entries; it dismisses the popup first, then opens the chosen
     * screen or runs the group action.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            popWin.dismiss();
            switch (v.getId()) {
                case R.id.showGroupInfo:
                    Intent intent = new Intent(ActChatGroup.this, ActGroupDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("item", item);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;

                case R.id.showGroupMember:
                    Intent intentMember = new Intent(ActChatGroup.this, ActGroupMember.class);
                    intentMember.putExtra("groupid", item.getGroupId());
                    intentMember.putExtra("grouptype", cgc.getType());
                    startActivity(intentMember);
                    break;

                case R.id.showGroupShare:
                    Intent intentShareNew = new Intent(ActChatGroup.this, ActGroupShareNew.class);
                    Bundle bundleShareNew = new Bundle();
                    bundleShareNew.putString("groupid", item.getGroupId());
                    bundleShareNew.putSerializable("GroupType", cgc.getType());
                    intentShareNew.putExtras(bundleShareNew);
                    startActivity(intentShareNew);
                    break;
                case R.id.rlInviteMember:
                	 Intent intent_invite = new Intent(ActChatGroup.this, ActInviteMember.class);
                	 intent_invite.putExtra("GroupId", item.getGroupId());
                	 startActivity(intent_invite);
                	 break;
                case R.id.showGroupRecord:
                    // 群聊-聊天记录
                    Intent intentRecord = new Intent(ActChatGroup.this, ActChatRecord.class);
                    intentRecord.putExtra("chat_id", chatID);
                    startActivity(intentRecord);
                    break;
                // The screen closes right after the request is sent, without waiting for a reply,
                // and also when the helper only showed the no-network alert.
                case R.id.deleteGroup: // 想删除群的时候
                    deleteGroup();
                    finish();
                    break;
                case R.id.exitGroup: // 想退出群的时候
                    exitGroup();
                    finish();
                    break;
            }

        }
    };

    /**
     * 删除群
     */
    private void deleteGroup() {
        if (Utils.has3gOrWifi(ActChatGroup.this) == false) {
            alertMessage(getString(R.string.txt_waiting_for_network));
        } else {
            // Asks the server to delete the whole group with an IQ of type SET; a RemoteException
            // from the service is only printed.
            DeleteGroupIQ mdDeleteGroupIQ = new DeleteGroupIQ();
            mdDeleteGroupIQ.setGroupId(item.getGroupId());
            mdDeleteGroupIQ.setType(IQ.Type.SET);
            try {
                getMainService().sendPacket(mdDeleteGroupIQ);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 退出群
     */
    private void exitGroup() {
        if (Utils.has3gOrWifi(ActChatGroup.this) == false) {
            alertMessage(getString(R.string.txt_waiting_for_network));
        } else {
            // Leaving a group is a member removal for the current user's own bare id, sent as an
            // IQ of type SET.
            DeleteGroupMember mDeleteGroupMember = new DeleteGroupMember();
            mDeleteGroupMember.setType(IQ.Type.SET);
            mDeleteGroupMember.setGroupId(item.getGroupId());
            mDeleteGroupMember.setMemberId(FaFa.getCurrentBare());
            try {
                getMainService().sendPacket(mDeleteGroupMember);
            } catch (RemoteException e1) {
                e1.printStackTrace();
            }
        }
    }

    private ChatGroupCluster groupOrSns() {
        ChatGroupCluster cluster = null;
        // Without a group record the kind falls back to IM and is also stored in cgc directly.
        if (item == null) {
            cluster = new ChatGroupCluster(ChatGroupCluster.ChatGroupType.IM);
            cgc = cluster;
            return cgc;
        }
        if ("circlegroup".equals(item.getGroupClass())) {
            cluster = new ChatGroupCluster(ChatGroupCluster.ChatGroupType.CIRCLEGROUP);
        } else if ("discussgroup".equals(item.getGroupClass())) {
            cluster = new ChatGroupCluster(ChatGroupCluster.ChatGroupType.DISCUSSGROUP);
        } else if ("meeting".equals(item.getGroupClass())) {

        } else {
            cluster = new ChatGroupCluster(ChatGroupCluster.ChatGroupType.IM);
        }
        return cluster;
    }

    @Override
    public boolean onLongClick(View v) {
        if (Utils.has3gOrWifi(ActChatGroup.this) == false) {
            alertMessage("网络已断开");
        } else {
            // The long-pressed view's tag is the message itself; hasPictureOrAMR gives the flag
            // the copy/forward dialog uses for picture content.
            BaseMessage msg = (BaseMessage) v.getTag();
            int flag = Utils.hasPictureOrAMR(msg.getMsgText());// 消息是否包含图片
            String delMsg = "";
            DialogCopyAndForward builder;
            // Own messages pass their stored text as is; others first go through EmotionParser's
            // emotionStringToSns conversion.
            if ("1".equals(msg.getSelf())) {
                builder = new DialogCopyAndForward(ActChatGroup.this, msg, msg.getMsgText(), flag);
            } else {
                delMsg = EmotionParser.getInstance(this).emotionStringToSns(msg.getMsgText()).toString();
                builder = new DialogCopyAndForward(ActChatGroup.this, msg, delMsg, flag);
            }

            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
        // Returns true in both branches, so the long press is consumed and no click follows, even
        // when only the offline alert was shown.
        return true;
    }
}
