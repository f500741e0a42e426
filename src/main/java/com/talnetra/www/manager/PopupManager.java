/*
 * Keeps an in-memory list of notification popups, at most one per chat id and popup type, built
 * from incoming one-to-one, group and meeting messages. Each popup is saved through SQLiteManager,
 * and intents are broadcast so other components can show a popup or refresh counters.
 * messageToPopup works out a display name on the "write popup" handler thread, which may involve a
 * group lookup or search. One of three private builders then finds or creates the popup, raises
 * its unread count unless it is filtered, adds it, re-sorts the list and saves it. A second
 * handler thread only runs the timer that stops the ring tone. clearup quits both threads and
 * drops the singleton, so the next getInstance builds a fresh manager.
 */
package com.talnetra.www.manager;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.activity.chat.ActChatSingle;
import com.talnetra.www.activity.meeting.ActMeeting;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.GroupMemberDao;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.popup.ChatGroupPopup;
import com.talnetra.www.model.popup.ChatMeetingPopup;
import com.talnetra.www.model.popup.ChatPopup;
import com.talnetra.www.model.popup.FafaMsgPopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.popup.VoicePopup;
import com.talnetra.www.xmpp.packet.GroupChatItems;
import com.talnetra.www.xmpp.packet.GroupMemberItems;
import com.talnetra.www.xmpp.packet.ImMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

public class PopupManager {
    private final static String WRITE_POPUP = "write popup";// 写pop 的handlerTread name
    private final static String POPUP_THREAD_NAME = "PopupManagerThread";
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference before the constructor has finished.
     */
    private static volatile PopupManager instance;
    private Context mContext;
    /**
     * A CopyOnWriteArrayList lets loops such as delChatPopup and declineVoice remove entries while
     * iterating over a snapshot. The list object is also the monitor that guards compound
     * read-modify steps.
     */
    private List<Popup> mDataAll;
    private List<Popup> filters;//过滤当前的消息不需要提示
    private boolean isFilterAll;//过滤全部消息不需要提示
    /**
     * Defines the display order that loadFromDB and notifyDataSetChanged apply to mDataAll.
     */
    private Comparator<Popup> mComparator;

    /**
     * Milliseconds before the ring tone is stopped automatically: 20000 ms is 20 seconds.
     */
    private static long sHandlerDelay = 20000;
    private Handler mHandler;
    private Handler mWriteHandler; // 写pop
    private String voiceTarget = "";

    private PopupManager(Context context) {
        this.mContext = context;
        mDataAll = new CopyOnWriteArrayList<Popup>();
        filters = new ArrayList<Popup>();
        mComparator = new Popup.ComparatorPopup();

        // Separate loopers mean the ring-stop timer never waits behind popup-building tasks on the
        // write thread, which can include a network group search.
        HandlerThread ht = new HandlerThread(POPUP_THREAD_NAME);
        ht.start();
        mHandler = new Handler(ht.getLooper());

        HandlerThread htw = new HandlerThread(WRITE_POPUP);
        htw.start();
        mWriteHandler = new Handler(htw.getLooper());

        Log.d("popupmanager=", hashCode() + "");
    }

    /**
     * The context is only used when the first instance is created; later calls ignore their
     * argument and return the same manager.
     */
    public static PopupManager getInstance(Context context) {
        if (null == instance) {
            synchronized (PopupManager.class) {
                if (null == instance) {
                    instance = new PopupManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Quitting the loopers discards pending work, including a scheduled ring stop and any queued
     * popup builds.
     */
    public void clearup() {
        instance = null;
        mHandler.getLooper().quit();
        mWriteHandler.getLooper().quit();
    }

    /**
     * Carries the in-memory VoicePopup entries over a reload, because only the database rows
     * replace everything else. The query orders rows by sort_order, then newest operation_time.
     * The merged list is then re-sorted with mComparator; the sort is stable, so entries that
     * compare equal keep voice-first, then database order.
     */
    public void loadFromDB() {
        List<Popup> voices = new ArrayList<Popup>();
        for (Popup p : mDataAll) {
            if (p instanceof VoicePopup) {
                voices.add(p);
            }
        }
        mDataAll.clear();
        // The cast assumes queryPaged hands back an ArrayList.
        voices.addAll((ArrayList<Popup>) SQLiteManager.getInstance(mContext).queryPaged(PopupDao.class, 0, null, " order by sort_order, operation_time desc limit ?,? ", null));
        Collections.sort(voices, mComparator);
        mDataAll.addAll(voices);
    }

    private MediaPlayer ringPlayer = null;

    /**
     * Runs on the popup thread sHandlerDelay after the ring starts and releases the player the
     * same way stopMediaPlayer does.
     */
    private Runnable mediaPlayerRunnable = new Runnable() {
        @Override
        public void run() {
            if (ringPlayer != null) {
                ringPlayer.stop();
                ringPlayer.release();
                ringPlayer = null;
            }
        }
    };

    /**
     * 播放来电铃声，sHandlerDelay 毫秒后自动停止
     */
    public void startMediaPlayer() {
        // Stopping first releases any earlier player and cancels its timer, so only one player and
        // one pending stop exist at a time.
        stopMediaPlayer();
        ringPlayer = Utils.ring(mContext, 1);
        ringPlayer.start();
        mHandler.postDelayed(mediaPlayerRunnable, sHandlerDelay);
    }

    public void stopMediaPlayer() {
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }
        // Removing the pending stop keeps an earlier timer from cutting short a ring started
        // later.
        mHandler.removeCallbacks(mediaPlayerRunnable);
    }

    public String getVoiceTarget() {
        return voiceTarget;
    }

    public void setVoiceTarget(String voiceTarge) {
        this.voiceTarget = voiceTarge;
    }

    /**
     * Ids that fail Utils.checkEmail are treated as group ids. The group is resolved on the write
     * thread, and the result decides between the meeting path and the group path. For example,
     * with an empty name and no cached group, searchGroup runs, the cache is read again, and if
     * there is still no entry the bare id becomes the title. Ids that pass go straight to the
     * one-to-one path.
     */
    public void messageToPopup(final ImMessage msg, final String name) {
        if (!Utils.checkEmail(msg.getMsgBareId())) {
            mWriteHandler.post(new Runnable() {
                @Override
                public void run() {
                    String from;
                    ChatGroupManager cm = ChatGroupManager.getInstance(mContext);
                    GroupChatItems.Item item = cm.getGroup(msg.getMsgBareId());
                    if (Utils.stringIsNull(name)) {
                        if (item != null) {
                            from = item.getGroupName();
                        } else {
                            cm.searchGroup(FaFaCoreService.getService(), msg.getMsgBareId());
                            item = cm.getGroup(msg.getMsgBareId());
                            if (item != null) {
                                from = item.getGroupName();
                            } else {
                                from = msg.getMsgBareId();
                            }
                        }
                    } else {
                        from = name;
                    }
                    // This call posts a second task to the write thread, so the popup is built
                    // only after the tasks already queued.
                    messageToPopup(msg, from, ChatGroupManager.isMeetingGroup(item));
                }
            });
        } else {
            messageToPopup(msg, name, false);
        }
    }

    /**
     * Three routes: meeting messages go to chatMeetingMessageToPopup; ids passing checkEmail build
     * a one-to-one popup, with the sender's name used when no name is given; all others build a
     * group popup with the same name resolution as above. Every route does its work on the write
     * thread.
     */
    public void messageToPopup(final ImMessage msg, final String name, final boolean isMeeting) {
        if (isMeeting) {
            mWriteHandler.post(new Runnable() {
                @Override
                public void run() {
                    String from;
                    if (Utils.stringIsNull(name)) {
                        ChatGroupManager cm = ChatGroupManager.getInstance(mContext);
                        GroupChatItems.Item item = cm.getGroup(msg.getMsgBareId());
                        if (item != null) {
                            from = item.getGroupName();
                        } else {
                            cm.searchGroup(FaFaCoreService.getService(), msg.getMsgBareId());
                            item = cm.getGroup(msg.getMsgBareId());
                            if (item != null) {
                                from = item.getGroupName();
                            } else {
                                from = msg.getMsgBareId();
                            }
                        }
                    } else {
                        from = name;
                    }
                    chatMeetingMessageToPopup(msg, from);
                }
            });
        } else {
            if (Utils.checkEmail(msg.getMsgBareId())) {
                mWriteHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String from;
                        if (!Utils.stringIsNull(name)) {
                            from = name;
                        } else {
                            from = msg.getFromName();
                        }
                        chatMessageToPopup(msg, from);
                    }
                });
            } else {
                mWriteHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String from;
                        if (Utils.stringIsNull(name)) {
                            ChatGroupManager cm = ChatGroupManager.getInstance(mContext);
                            GroupChatItems.Item item = cm.getGroup(msg.getMsgBareId());
                            if (item != null) {
                                from = item.getGroupName();
                            } else {
                                cm.searchGroup(FaFaCoreService.getService(), msg.getMsgBareId());
                                item = cm.getGroup(msg.getMsgBareId());
                                if (item != null) {
                                    from = item.getGroupName();
                                } else {
                                    from = msg.getMsgBareId();
                                }
                            }
                        } else {
                            from = name;
                        }
                        // Exceptions from building a group popup are caught and printed, so they
                        // do not propagate out of the handler task.
                        try {
                            chatGroupMessageToPopup(msg, from);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

    }

    /**
     * Reuses the listed popup with the same bare id and type, or creates one. A new popup's title
     * comes from the contact's name, or the bare id if the contact is unknown; a non-empty name
     * always overrides the title. A getSelf value of "1" marks the user's own message, which never
     * raises the unread count or shows a popup. In every case the popup is added, which is skipped
     * if already listed, then re-sorted, broadcast and saved.
     */
    private void chatMessageToPopup(ImMessage msg, String name) {
        Intent popuIntent;
        String type = Popup.getType(ChatPopup.class);
        int index = indexOf(msg.getMsgBareId(), type);
        ChatPopup pop;
        if (index != -1) {
            pop = (ChatPopup) getPopup(index);
        } else {
            pop = new ChatPopup(msg.getMsgBareId(), type);
            pop.setVoice(false);
            if (Utils.stringIsNull(name)) {
                String title;
                ContactsManager cm = ContactsManager.getInstance(mContext);
                Contact c = cm.getFriend(msg.getMsgBareId());
                title = (c != null ? c.getChName() : msg.getMsgBareId());
                pop.setContentTitle(title);
            }
        }
        if (!Utils.stringIsNull(name)) {
            pop.setContentTitle(name);
        }
        pop.setContentText(msg.getMsgText());
        pop.setDate(msg.getMsgTime());
        pop.setOperationTime(System.currentTimeMillis());

        Intent intent = new Intent(mContext, ActChatSingle.class);
        if (pop.getPopupIntent() != null) {
            popuIntent = pop.getPopupIntent();
        } else {
            popuIntent = new Intent(mContext, ActChatSingle.class);
            popuIntent.putExtra("chat_id", msg.getMsgBareId());
        }
        if (!Utils.stringIsNull(name)) {
            popuIntent.putExtra("chat_name", name);
        }
        if (!msg.getSelf().equals("1")) {
            popuIntent.putExtra("chat_from", msg.getFrom());
        }
        if (!msg.getSelf().equals("1") && !isFilter(pop)) {
            pop.setNum(pop.getNum() + 1);
            showPopup(pop);
        }
        addPopup(pop);
        notifyDataSetChanged();
        SQLiteManager.getInstance(mContext).save(PopupDao.class, pop);
    }

    /**
     * The title is an empty string when name is null. The text is prefixed with the sender's name,
     * for example "Ann:hi". The group class is copied only when the group is cached.
     */
    private void chatGroupMessageToPopup(ImMessage msg, String name) {
        String type = Popup.getType(ChatGroupPopup.class);
        GroupChatItems.Item it = ChatGroupManager.getInstance(mContext).getGroup(msg.getMsgBareId());
        int index = indexOf(msg.getMsgBareId(), type);
        ChatGroupPopup pop;
        if (index != -1) {
            pop = (ChatGroupPopup) getPopup(index);
        } else {
            pop = new ChatGroupPopup(msg.getMsgBareId(), type);
        }
        pop.setContentTitle(name == null ? "" : name);
        pop.setContentText(msg.getFromName() + ":" + msg.getMsgText());
        pop.setDate(msg.getMsgTime());
        pop.setOperationTime(System.currentTimeMillis());
        if (it != null) {
            pop.setGroupType(it.getGroupClass());
        }
        if (!msg.getSelf().equals("1") && !isFilter(pop)) {
            pop.setNum(pop.getNum() + 1);
            showPopup(pop);
        }
        addPopup(pop);
        notifyDataSetChanged();
        SQLiteManager.getInstance(mContext).save(PopupDao.class, pop);
    }

    /**
     * When the message lacks a sender name, the member nick is looked up by group id and the
     * sender's bare address. That nick is written back into the message, and the message is saved
     * again, so the popup text and later reads carry it.
     */
    private void chatMeetingMessageToPopup(ImMessage msg, String name) {
        Intent popuIntent;
        String type = Popup.getType(ChatMeetingPopup.class);
        int index = indexOf(msg.getMsgBareId(), type);
        ChatMeetingPopup pop;
        if (index != -1) {
            pop = (ChatMeetingPopup) getPopup(index);
        } else {
            pop = new ChatMeetingPopup(msg.getMsgBareId(), type);
            pop.setVoice(false);
        }
        pop.setContentTitle(name);
        if (Utils.stringIsNull(msg.getFromName())) {
            GroupMemberItems.Item item = (GroupMemberItems.Item) SQLiteManager.getInstance(mContext).querySingle(GroupMemberDao.class, "group_id=? and employee_id=?", new String[]{msg.getMsgBareId(), StringUtils.parseBareAddress(msg.getFrom())});
            if (item != null) {
                msg.setFromName(item.getMemberNick());
                SQLiteManager.getInstance(mContext).save(ImMessageDao.class, msg);
            }
        }
        pop.setContentText(msg.getFromName() + ":" + msg.getMsgText());
        pop.setDate(msg.getMsgTime());
        pop.setOperationTime(System.currentTimeMillis());
        // A voice meeting popup that already has an intent keeps it; every other meeting popup
        // gets a fresh intent opening ActMeeting for this group.
        if (!pop.isVoice() || pop.getPopupIntent() == null) {
            popuIntent = new Intent(mContext.getApplicationContext(), ActMeeting.class);
            popuIntent.putExtra("mode_key", 12);
            popuIntent.putExtra("chat_group_id",
                    msg.getMsgBareId());

            pop.setPopupIntent(popuIntent);
        }
        if (!msg.getSelf().equals("1") && !isFilter(pop)) {
            pop.setNum(pop.getNum() + 1);
            showPopup(pop);
        }
        addPopup(pop);
        notifyDataSetChanged();
        SQLiteManager.getInstance(mContext).save(PopupDao.class, pop);
    }

    /**
     * The synchronization only covers queuing. Each message is posted with a null name, so titles
     * come from the group lookup or the sender name, and the popups are built later on the write
     * thread.
     */
    public synchronized void addPopupOffline(List<ImMessage> list) {
        for (ImMessage msg : list) {
            messageToPopup(msg, null);
        }
    }

    /**
     * Callers already check the per-popup filter; this check also honours isFilterAll, which
     * suppresses only the broadcast, not the count increment done by the builders.
     */
    public synchronized void showPopup(Popup pop) {
        if (!isFilter(pop) && !isFilterAll) {
            Intent intent = new Intent("com.talnetra.www.ACTION_SHOW_POPUP");
            intent.putExtra("SHOW_POPUP", pop);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Sorts a copy, then refills the shared list, all under the mDataAll lock so other locked
     * operations never see it half rebuilt. It then broadcasts a popups-changed intent and a
     * command intent to the main component.
     */
    public void notifyDataSetChanged() {
        synchronized (mDataAll) {
            List<Popup> tmp = new ArrayList<Popup>(mDataAll);
            java.util.Collections.sort(tmp, mComparator);
            mDataAll.clear();
            mDataAll.addAll(tmp);
            mContext.sendBroadcast(new Intent("com.talnetra.www.ACTION_POPUPS_CHANGE"));
            mContext.sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_MAIN", 45));
        }
    }

    /**
     * Sums unread counts of FafaMsgPopup entries and caps the total at 99, for example 60 + 50 =
     * 110 gives 99.
     */
    public synchronized int getFaFaMsgNum() {
        int num = 0;
        for (Popup info : mDataAll) {
            if (info instanceof FafaMsgPopup) {
                num += info.getNum();
            }
        }
        if (num > 99) {
            num = 99;
        }
        return num;
    }

    /**
     * Counts only the chat, group and meeting popups, skipping filtered ones, capped at 99.
     */
    public synchronized int getNewMsgNum() {
        int num = 0;
        for (Popup info : mDataAll) {
            if ((info instanceof ChatPopup || info instanceof ChatGroupPopup
                    || info instanceof ChatMeetingPopup) && !isFilter(info)) {
                num += info.getNum();
            }
        }
        if (num > 99) {
            num = 99;
        }
        return num;
    }

    /**
     * Sums every popup type, filtered ones included, capped at 99.
     */
    public synchronized int getMsgNum() {
        int num = 0;
        for (Popup info : mDataAll) {
            num += info.getNum();
        }
        if (num > 99) {
            num = 99;
        }
        return num;
    }

    /**
     * Each VoicePopup declines the call with the given IQ and is removed; removing during the loop
     * works because the iteration runs over a snapshot.
     */
    public synchronized void declineVoice(IFaFaMainService mService, IQ iq) {
        for (Popup voice : mDataAll) {
            if (voice instanceof VoicePopup) {
                ((VoicePopup) voice).declineVoice(mService, iq);
                remove(voice);
            }
        }
    }

    /**
     * Empties memory, broadcasts the change, then deletes every popup row by passing a null where
     * clause.
     */
    public void delPopups() {
        synchronized (mDataAll) {
            mDataAll.clear();
            notifyDataSetChanged();
            SQLiteManager.getInstance(mContext).delete(PopupDao.class, null,
                    new String[]{});
        }
    }

    /**
     * Removes the popup from memory and broadcasts before calling the popup's own delete.
     */
    public void delPopup(Popup popup) {
        synchronized (mDataAll) {
            remove(popup);
            notifyDataSetChanged();
            popup.delete();
        }
    }

    /**
     * Drops every chat, group and meeting popup from memory. Each inner list supplies the argument
     * for the " type=?" clause, one list per chat popup type.
     */
    public void delChatPopup() {
        synchronized (mDataAll) {
            for (Popup p : mDataAll) {
                if (p instanceof ChatGroupPopup || p instanceof ChatMeetingPopup || p instanceof ChatPopup) {
                    mDataAll.remove(p);// 删除聊天消息
                }
            }
            List<List<String>> list = new ArrayList<List<String>>();
            List<String> l = new ArrayList<String>();
            l.add(Popup.getType(ChatPopup.class));
            List<String> l1 = new ArrayList<String>();
            l1.add(Popup.getType(ChatGroupPopup.class));
            List<String> l2 = new ArrayList<String>();
            l2.add(Popup.getType(ChatMeetingPopup.class));
            list.add(l);
            list.add(l1);
            list.add(l2);
            SQLiteManager.getInstance(mContext).delete(PopupDao.class, " type=?", list);
        }
    }

    /**
     * The map holds the current groups keyed by id. Group and meeting popups whose id is missing
     * from it are removed from memory and from the database, using one [id, type] argument list
     * each. For example, with groups {g1} and popups g1 and g2, only g2 is removed. A null or
     * empty map returns without removing anything.
     */
    public void checkGroupsPopuinfo(Map<String, GroupChatItems.Item> map) {
        synchronized (mDataAll) {
            if (map == null || map.size() == 0) return;
            List<List<String>> list = new ArrayList<List<String>>();
            for (Popup p : mDataAll) {
                if (p instanceof ChatGroupPopup || p instanceof ChatMeetingPopup) {
                    if (map.get(p.getId()) == null) {
                        mDataAll.remove(p);
                        List<String> l = new ArrayList<String>();
                        l.add(p.getId());
                        l.add(p.getPopupType());
                        list.add(l);
                    }
                }
            }
            SQLiteManager.getInstance(mContext).delete(PopupDao.class, " id=? and type=?", list);
        }
    }

    /**
     * Finds a popup by comparing a probe built from id and type with each entry through
     * Popup.equals.
     */
    public int indexOf(String id, String popupType) {
        synchronized (mDataAll) {
            return mDataAll.indexOf(new Popup(id, popupType));
        }
    }

    public Popup findPopup(String id, String popupType) {
        int index = indexOf(id, popupType);
        return index != -1 ? getPopup(index) : null;
    }

    /**
     * An index at or past the size returns null; a negative index is passed on to get unchanged.
     */
    public Popup getPopup(int index) {
        synchronized (mDataAll) {
            return mDataAll.size() <= index ? null : mDataAll.get(index);
        }
    }

    /**
     * Ignores null, and ignores a popup equal to one already listed.
     */
    public void addPopup(Popup pop) {
        synchronized (mDataAll) {
            if (pop != null) {
                if (mDataAll.indexOf(pop) == -1) {
                    mDataAll.add(pop);
                }
            }
        }
    }

    /**
     * Unlike addPopup, this appends without checking for duplicates.
     */
    public void addPopups(List<Popup> pops) {
        synchronized (mDataAll) {
            if (pops != null && !pops.isEmpty()) {
                mDataAll.addAll(pops);
            }
        }
    }

    /**
     * Returns a read-only view over the live list, so later changes show through it.
     */
    public List<Popup> getPopups() {
        synchronized (mDataAll) {
            return Collections.unmodifiableList(mDataAll);
        }
    }

    public void remove(Popup pop) {
        synchronized (mDataAll) {
            mDataAll.remove(pop);
        }
    }

    public void remove(int pos) {
        synchronized (mDataAll) {
            mDataAll.remove(pos);
        }
    }

    /**
     * 添加过滤一个消息解决方案
     *
     * @param popup
     */
    public synchronized void addFilter(Popup popup) {
        // Filters are matched through Popup.equals, and the same popup is never stored twice.
        if (filters.indexOf(popup) == -1) {
            filters.add(popup);
        }
    }

    public synchronized void removeFilter(Popup popup) {
        filters.remove(popup);
    }

    public boolean isFilter(Popup popup) {
        return filters.indexOf(popup) != -1;
    }

    /**
     * 过滤全部消息
     *
     * @param isFilter
     */
    public void filterAll(boolean isFilter) {
        // Only affects showPopup's broadcast; unread counts still rise while this is on.
        this.isFilterAll = isFilter;
    }
}
