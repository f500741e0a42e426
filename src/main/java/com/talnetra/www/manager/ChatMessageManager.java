/*
 * Saves incoming chat messages and shows them as popups, and sends outgoing messages either as
 * one-to-one chat or as group packets. Offline messages, flagged "1", collect in a buffer; a
 * background handler thread retries each second until StaffFullManager reports loaded, then hands
 * the batch to PopupManager. Failed messages, flagged "4", are reloaded from the database into a
 * static list and resent on a pooled thread, with status broadcasts before and after each attempt.
 * Successful resends are removed from that list by guid, and the new flag is saved.
 */
package com.talnetra.www.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.RemoteException;

import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.IMessageCallback;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.xmpp.packet.File;
import com.talnetra.www.xmpp.packet.GroupMessage;
import com.talnetra.www.xmpp.packet.ImMessage;
import com.talnetra.www.xmpp.packet.StreamInitiation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;

public class ChatMessageManager {
    private Context mContext;
    private static ChatMessageManager sChatMessageManager = null;
    /**
     * Offline messages waiting until the staff list has loaded; emptied only by
     * insertOfflineMessage.
     */
    private List<ImMessage> mOfflineMessage;
    /**
     * Replaced on each sendFailMessage call and null before the first one, which remove allows
     * for.
     */
    public static List<ImMessage> mFailMsgs;
    public static final int TYPE_CHATWINDOW_SINGLE = 0;
    public static final int TYPE_CHATWINDOW_GROUP = 1;
    public static final int TYPE_CHATWINDOW_SNS = 2;
    public static final int TYPE_CHATWINDOW_MEET = 3;
    public static ChatMessageManager getInstance(Context context) {
        if (sChatMessageManager == null) {
            synchronized (ChatMessageManager.class) {
                if (sChatMessageManager == null) {
                    sChatMessageManager = new ChatMessageManager(context);
                }
            }
        }
        return sChatMessageManager;
    }

    private Handler mHandler;
    /**
     * Polls each second until staff data is loaded; removing before reposting keeps at most one
     * pending run.
     */
    private Runnable recv = new Runnable() {

        @Override
        public void run() {
            if (StaffFullManager.IsLoaded()) {
                insertOfflineMessage();
            } else {
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Popups are loaded from the database first so the offline batch merges with stored ones. The
     * buffer is cleared after hand-off, and any pending retry is cancelled.
     */
    public void insertOfflineMessage() {
        if (mOfflineMessage.size() == 0)
            return;
        PopupManager pm = PopupManager.getInstance(mContext);
        pm.loadFromDB();
        pm.addPopupOffline(mOfflineMessage);
        pm.notifyDataSetChanged();
        mOfflineMessage.clear();
        mHandler.removeCallbacks(recv);
    }

    public int getOfflineMessageCount() {
        return mOfflineMessage.size();
    }

    private ChatMessageManager(Context context) {
        mContext = context;
        mOfflineMessage = new CopyOnWriteArrayList<ImMessage>();
        // A dedicated thread so recv's polling and popup work run off the caller's thread.
        HandlerThread thread = new HandlerThread("recv_offlinemsg");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    /**
     * 聊天数据入库
     * 
     * @param msg
     */
    public void addMessage(final ImMessage msg, boolean isgroup) {
        if ("1".equals(msg.getFlag())) {// 离线消息
            SQLiteManager.getInstance(mContext).save(ImMessageDao.class, msg);
            mOfflineMessage.add(msg);
            mHandler.removeCallbacks(recv);
            mHandler.postDelayed(recv, 1000);
        } else {
            SQLiteManager.getInstance(mContext).save(ImMessageDao.class, msg);
            PopupManager pm = PopupManager.getInstance(mContext);
            pm.messageToPopup(msg, null);
            pm.notifyDataSetChanged();
            Intent intent = new Intent("com.talnetra.www.action.NEW_CHAT_MESSAGE");
            intent.putExtra(ImMessage.class.getName(), msg);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * 发送消息
     */
    public static void sendMessage(ImMessage cm, String chatId, Context mContext, IFaFaMainService service, IMessageCallback reveiver) {
        if (cm != null) {
            try {
                // A bare id that passes the email check is sent as one-to-one chat, to chatId when
                // it is non-empty; any other id is treated as a group id.
                if (Utils.checkEmail(cm.getMsgBareId())) {
                    // 单人
                    Message msg = new Message(Utils.stringIsNull(chatId) ? cm.getMsgBareId() : chatId, Message.Type.chat);
                    msg.setBody(cm.getMsgText());
                    msg.setNickName(cm.getFromName());
                    msg.setSendTime(Utils.XEP_0082_UTC_FORMAT.format(new Date()));
                    service.sendMessage(msg, reveiver);
                } else {
                    // 群组
                    GroupMessage gms = new GroupMessage(cm.getMsgBareId(), cm.getMsgText());
                    gms.setNickname(cm.getFromName());
                    gms.setSendTime(Utils.XEP_0082_UTC_FORMAT.format(new Date()));
                    gms.setType(IQ.Type.SET);
                    service.sendMessage(gms, reveiver);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The database query runs on the caller's thread, and sending runs on a pooled thread. A "3"
     * status broadcast precedes each send; the same Intent is reused, so its extras are
     * overwritten per message.
     */
    public static void sendFailMessage(final Context mContext, final IFaFaMainService service) {
        mFailMsgs = new ArrayList<ImMessage>();
        mFailMsgs = new CopyOnWriteArrayList<ImMessage>(SQLiteManager.getInstance(mContext).query(ImMessageDao.class, " flag=?", new String[] { "4" }));
        ThreadPoolHelper.execInCached(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent("com.talnetra.www.action.SEND_MSG_STATUS_CHANGE");
                for (final ImMessage chatMessage : mFailMsgs) {
                    intent.putExtra("SEND_MSG_STATUS", "3");
                    intent.putExtra("SEND_MSG_STATUS_GUID", chatMessage.getGuid());
                    mContext.sendBroadcast(intent);
                    sendMessage(chatMessage, null, mContext, service, new IMessageCallback.Stub() {
                        @Override
                        public void onSuccess() throws RemoteException {
                            chatMessage.setFlag("0");
                            // Matches "{[" or "{(", then 32 non-space characters, a dot, a 3–5
                            // character extension, then "]" or ")" and "}". For a name of 32
                            // characters plus ".jpg", group 1 is that whole name. Each match sends
                            // a ranged, auto stream-initiation GET with size 0 to the message's
                            // bare id.
                            Pattern p = Pattern.compile("\\{[\\[\\(](\\S{32}\\.[\\S]{3,5})[\\]\\)]\\}");
                            Matcher m = p.matcher(chatMessage.getMsgText());
                            while (m.find()) {
                                // 文件自动接收
                                String filename = m.group(1);
                                StreamInitiation si = new StreamInitiation();
                                si.setTo(chatMessage.getMsgBareId());
                                si.setType(IQ.Type.GET);
                                File file = new File(filename, 0L);
                                file.setAuto("auto");
                                file.setRanged(true);
                                si.setFile(file);
                                // The session id is a random int.
                                si.setSesssionID(String.valueOf(new Random().nextInt()));
                                service.sendPacket(si);
                            }
                            // Dropped from the failed list before the "0" status is broadcast and
                            // the flag saved.
                            remove(chatMessage.getGuid());
                            Intent intent = new Intent("com.talnetra.www.action.SEND_MSG_STATUS_CHANGE");
                            intent.putExtra("SEND_MSG_STATUS", "0");
                            intent.putExtra("SEND_MSG_STATUS_GUID", chatMessage.getGuid());
                            mContext.sendBroadcast(intent);
                            SQLiteManager.getInstance(mContext).save(ImMessageDao.class, chatMessage);
                        }

                        @Override
                        public void onFailure() throws RemoteException {
                            // The message stays in mFailMsgs and is saved with flag "4" again, so
                            // the next sendFailMessage picks it up.
                            chatMessage.setFlag("4");
                            Intent intent = new Intent("com.talnetra.www.action.SEND_MSG_STATUS_CHANGE");
                            intent.putExtra("SEND_MSG_STATUS", "4");
                            intent.putExtra("SEND_MSG_STATUS_GUID", chatMessage.getGuid());
                            mContext.sendBroadcast(intent);
                            SQLiteManager.getInstance(mContext).save(ImMessageDao.class, chatMessage);

                        }
                    });
                }
            }
        });
    }

    /**
     * Builds a probe from the guid, so it relies on ImMessage equality matching by guid; an
     * unknown guid changes nothing.
     */
    public static void remove(String guid) {
        if (mFailMsgs != null) {
            ImMessage msg = new ImMessage(guid);
            int index = mFailMsgs.indexOf(msg);
            if (index != -1) {
                mFailMsgs.remove(index);
            }
        }
    }
}
