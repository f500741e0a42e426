/*
 * Keeps an in-memory list of chat groups and a list of group classes, filling them from the local
 * database or from server replies and writing server data back to the database. Each server load
 * sends a request packet through the main service and handles the reply in a callback. The
 * callback clears and rewrites the matching table, stores the reply's version for the next
 * request, and broadcasts an intent so other components refresh. Meeting start flags live on the
 * cached group items and are counted on demand. Group members are not cached; they are read from
 * the database or fetched per group under a version key that includes the group id.
 */
package com.talnetra.www.manager;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.GroupClassDao;
import com.talnetra.www.database.dao.GroupMemberDao;
import com.talnetra.www.database.dao.ImChatGroupDao;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.database.dao.VersionDao;
import com.talnetra.www.listener.GetDataCallback;
import com.talnetra.www.listener.QueryCallBack;
import com.talnetra.www.model.popup.ChatGroupPopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.xmpp.packet.GroupChatItems;
import com.talnetra.www.xmpp.packet.GroupChatItems.Item;
import com.talnetra.www.xmpp.packet.GroupChatItems.ItemType;
import com.talnetra.www.xmpp.packet.GroupClass;
import com.talnetra.www.xmpp.packet.GroupMemberItems;
import com.talnetra.www.xmpp.packet.SubscribePresence;
import com.talnetra.www.xmpp.packet.SubscribePresence.SubscribeType;
import com.talnetra.www.xmpp.packet.group.MeetingIQ;
import com.talnetra.www.xmpp.packet.group.MeetingIQ.MeetingItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;

public class ChatGroupManager {
    public static final String KEY_REMOVED_GROUPID = "key_removed_groupid";
    private Context mContext;
    /**
     * Volatile so that, under the double-checked locking in getInstance, the reference set by one
     * thread is seen by others.
     */
    private static volatile ChatGroupManager sChatGroupClusterManager;
    /**
     * Cached group items; lookups build a probe Item from a group id alone, so they rely on Item
     * equality matching by group id. Being copy-on-write, iterations work on a snapshot and do not
     * throw when reply callbacks change the list.
     */
    private List<Item> mData;
    /**
     * Set false when loadFromServer starts and true only after a valid reply has been processed;
     * it is static, so it outlives the instance until clearup.
     */
    private static boolean sLoaded;
    private List<GroupClass.Item> groupType;
    public static final String GROUP_CLASS_IM = "im";
    public static final String GROUP_CLASS_DISCUSSGROUP = "discussgroup";
    public static final String GROUP_CLASS_CIRCLEGROUP = "circlegroup";
    public static final String GROUP_CLASS_MEET = "meeting";
    public static final String GROUP_ROLE_NORMAL = "normal";
    public static final String GROUP_ROLE_MANAGER = "manager";
    public static final String GROUP_ROLE_OWNER = "owner";
    
    public static boolean IsLoaded(){
        return sLoaded;
    }
    /**
     * The context from the first call is kept for the life of the instance; contexts passed on
     * later calls are ignored.
     */
    public static ChatGroupManager getInstance(Context c) {
        if (sChatGroupClusterManager == null) {
            synchronized (ChatGroupManager.class) {
                if (sChatGroupClusterManager == null) {
                    sChatGroupClusterManager = new ChatGroupManager(c);
                }
            }
        }
        return sChatGroupClusterManager;
    }

    private ChatGroupManager(Context c) {
        mContext = c;
        mData = new CopyOnWriteArrayList<Item>();
        groupType = new CopyOnWriteArrayList<GroupClass.Item>();
    }
    
    /**
     * Drops the singleton so the next getInstance builds a fresh instance with empty lists;
     * callers still holding the old instance keep using it.
     */
    public static void clearup() {
        sLoaded = false;
        sChatGroupClusterManager = null;
    }

    /**
     * Each row goes through addGroup, so the circle-group role filter and the duplicate check
     * apply to database loads too.
     */
    public void loadFromDB(SQLiteManager sm) {
        mData.clear();
        List<Item> items = sm.query(ImChatGroupDao.class, null, null);
        for (Item item : items) {
            addGroup(item);
        }
    }

    /**
     * Asynchronous: returns once the query is sent, and the cache changes later in the reply
     * callback. The stored version goes out with the query, and the reply's version replaces it
     * after processing.
     */
    public void loadFromServer(final IFaFaMainService service, final String bare) {
        sLoaded = false;
        final SQLiteManager sqm = SQLiteManager.getInstance(mContext);
        String version = VersionDao.getVersion(sqm, "im_chatgroup");
        GroupChatItems disco = new GroupChatItems();
        disco.setType(IQ.Type.GET);
        disco.setItemType(ItemType.Query);
        disco.setVersion(version);
        try {
            IPacketReceiver.Stub packetReceiver = new IPacketReceiver.Stub() {
                @Override
                public void onRecivePacket(Packet packet) throws RemoteException {
                    // Null packets, error replies and other packet types are ignored, so sLoaded
                    // stays false and nothing is broadcast.
                    if (packet != null && packet.getError() == null && packet instanceof GroupChatItems) {
                        GroupChatItems dItems = (GroupChatItems) packet;
                        List<Item> its = dItems.getItems();
                        // The table and the cache are wiped only when the reply carries items; an
                        // empty reply keeps both, yet still saves the version, broadcasts and sets
                        // sLoaded.
                        if (its.size() > 0) {
                            sqm.delete(ImChatGroupDao.class, null, (String[]) null);
                            mData.clear();
                        }
                        for (Item item : its) {
                            // The cache was just cleared, so contains is true only for a group
                            // repeated within this reply; its fields are then copied onto the
                            // first copy, with no broadcast.
                            if (mData.contains(item)) {
                                 updateGroup(item, false);
                            } else {
                                addGroup(item);
                            }
                        }
                        // Every reply item is saved, including circle groups that addGroup left
                        // out of the cache because of the role check, so the table can hold groups
                        // the cache lacks.
                        sqm.save(ImChatGroupDao.class, its);
                        VersionDao.saveVersion(sqm, "im_chatgroup", dItems.getVersion());
                        mContext.sendBroadcast(new Intent("com.talnetra.www.action.CHATGROUP_CHANGED"));
                        sLoaded = true;
                    }
                }
            };
            // Send failures are only logged, which leaves sLoaded false.
            service.sendPacketWithResponse(disco, packetReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 订阅Group的presence
     */
    public void groupSubscribePresence(final IFaFaMainService service, String groupId, SubscribeType type) {
        try {
            SubscribePresence sPresence = new SubscribePresence();
            sPresence.setFrom(FaFa.getCurrentJid());
            SubscribePresence.Item sItem = new SubscribePresence.Item();
            sItem.setId(groupId);
            sItem.setType(1);
            sItem.setSubScribeType(type);
            sPresence.addItem(sItem);
            sPresence.setType(IQ.Type.SET);
            service.sendPacket(sPresence);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks until sendPacketWithResult returns. Only the first returned item is cached and
     * stored, and the success broadcast carries the requested id, not the returned item's id.
     */
    public void searchGroup(final IFaFaMainService service, final String groupId) {
        Item item = new Item();
        item.setGroupId(groupId);
        GroupChatItems groupChatItems = new GroupChatItems();
        groupChatItems.addItem(item);
        groupChatItems.setType(IQ.Type.GET);
        groupChatItems.setItemType(ItemType.Search);
        try {
            Packet packet = service.sendPacketWithResult(groupChatItems);
            List<Item> list = new ArrayList<GroupChatItems.Item>();
            if (packet != null && packet.getError() == null && packet instanceof GroupChatItems) {
                GroupChatItems chatItems = (GroupChatItems) packet;
                list = new ArrayList<GroupChatItems.Item>(chatItems.getItems());
                if (!list.isEmpty()) {
                    addGroup(list.get(0));
                    SQLiteManager.getInstance(mContext).save(ImChatGroupDao.class, list.get(0));
                    Intent intent = new Intent("com.jalvitia.fafa.extension.ACTION_ADD_GROUP_SUCCESS");
                    intent.putExtra("key_groupid", groupId);
                    mContext.sendBroadcast(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询所有的会议
     */
    public void queryMeeting(IFaFaMainService service) {
        // Only groups already in the cache get their start flag updated; unknown ids are skipped.
        // The broadcast goes out even when the list is empty, and flags are not written to the
        // database.
        MeetingIQ iq = new MeetingIQ();
        try {
            Packet result = service.sendPacketWithResult(iq);
            if (result != null) {
                PacketExtension ext = result.getExtension("querymeeting", "http://im.fafacn.com/namespace/group");
                if (ext != null && ext instanceof MeetingIQ.QueryMeeting) {
                    List<MeetingItem> list = ((MeetingIQ.QueryMeeting) ext).getMeetingItems();
                    for (MeetingItem mi : list) {
                        Item group = getGroup(mi.getGroupId());
                        if (group != null)
                            group.setIsStart(mi.getIsstart());
                    }
                    mContext.sendBroadcast(new Intent("com.talnetra.www.action.REFRESH_MEETING_NUM"));
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike loadFromServer, a GroupClass reply replaces the cache and the table even when it has
     * no items, and the packet's error is not checked. The callback fires only on such a reply,
     * never on failure.
     */
    public void loadGroupClassServer(final IFaFaMainService service,final GetDataCallback callBack) {
        GroupClass gc = new GroupClass();
        try {
            IPacketReceiver.Stub packetReceiver = new IPacketReceiver.Stub() {
                @Override
                public void onRecivePacket(Packet packet) throws RemoteException {
                    if (packet != null && packet instanceof GroupClass) {
                        Iterator<GroupClass.Item> it = ((GroupClass) packet).getItems();
                        groupType.clear();
                        SQLiteManager.getInstance(mContext).delete(GroupClassDao.class, null, (String[]) null);
                        while (it.hasNext()) {
                            GroupClass.Item item = it.next();
                            groupType.add(item);
                        }
                        SQLiteManager.getInstance(mContext).save(GroupClassDao.class, groupType);
                        if(callBack != null){
                            callBack.onFinish();
                        }
                    }
                }
            };
            service.sendPacketWithResponse(gc, packetReceiver);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    
    /**
     * A null group class throws here. Circle groups are cached only when the role check passes;
     * any other group is added unless an equal item is already cached, so repeated adds change
     * nothing.
     */
    public void addGroup(Item item) {
        if(item.getGroupClass().equals(GROUP_CLASS_CIRCLEGROUP)){
            if(RoleManager.getInstance(mContext).checkRole("EN_CIRCLE_VIEW")){
                if(!mData.contains(item)){
                    mData.add(item);
                }
            }
        }else{
            if (!mData.contains(item)) {
                mData.add(item);
            }
        }
    }

    /**
     * Returns the cached instance itself, so setters called on it change shared state seen by
     * every caller.
     */
    public Item getGroup(String groupId) {
        int idx = mData.indexOf(new Item(groupId));
        if (idx > -1) {
            return mData.get(idx);
        }
        return null;
    }

    /**
     * Removes from the cache only; database rows are untouched.
     */
    public void removeGroup(Item item) {
        mData.remove(item);
    }

    public void removeGroup(String groupId) {
        removeGroup(new Item(groupId));
    }

    /**
     * Copies fields onto the cached item instead of replacing it, so existing references stay
     * current. Nothing happens if the group is not cached, and the copy is not saved. With
     * isRefresh, a change broadcast goes out and a matching chat group popup gets the new title
     * and is saved.
     */
    public void updateGroup(Item item,boolean isRefresh) {
        Item i = getGroup(item.getGroupId());
        if (i != null) {
            i.setAddMethod(item.getAddMethod());
            i.setGroupClass(item.getGroupClass());
            i.setGroupCreator(item.getGroupCreator());
            i.setGroupDesc(item.getGroupDesc());
            i.setGroupName(item.getGroupName());
            i.setGroupPost(item.getGroupPost());
            // 添加会议状态
            i.setIsStart(item.getIsStart());
            if(isRefresh){
                notifyGroupChanged(item.getGroupId());
                Popup pop = PopupManager.getInstance(mContext).findPopup(item.getGroupId(), Popup.getType(ChatGroupPopup.class));
                if(pop != null){
                    pop.setContentTitle(item.getGroupName());
                    PopupManager.getInstance(mContext).notifyDataSetChanged();
                    SQLiteManager.getInstance(mContext).save(PopupDao.class, pop);
                }
                
            }
        }
    }
    public void notifyGroupChanged(String groupid){
        Intent intent = new Intent("com.jalvitia.fafa.extension.mb2caction.ACTION_DISCUSSGROUP_CHANGE");
        // A null id is sent as an empty string so receivers always find the extra.
        intent.putExtra("key_groupid", groupid == null ? "" : groupid);
        mContext.sendBroadcast(intent);
    }
    /**
     * Appends all items without the duplicate and role checks that addGroup makes.
     */
    public void addGroups(List<Item> list) {
        if (list == null || list.size() == 0)
            return;
        mData.addAll(list);
    }

    /**
     * Read-only view over the live list, so later changes show through it.
     */
    public List<Item> getGroups() {
        return Collections.unmodifiableList(mData);
    }

    /**
     * Built fresh on each call; if two cached items share an id, the later one wins.
     */
    public Map<String, Item> getGroupsMap() {
        Map<String, Item> map = new HashMap<String, Item>();
        for (Item item : mData) {
            map.put(item.getGroupId(), item);
        }
        return map;
    }

    /**
     * Counts meeting groups whose start flag is exactly "1"; a null flag counts as not started.
     */
    public int isStartMeetingNum() {
        int num = 0;
        for (Item item : mData) {
            if (isMeetingGroup(item))
                if ("1".equals(item.getIsStart()))
                    num++;
        }
        return num;
    }

    /**
     * True only for items of the meeting class whose name does not contain the fixed text below; a
     * null item gives false, while a null name throws.
     */
    public static boolean isMeetingGroup(Item item) {
        if (item == null)
            return false;
        return item.getGroupName().indexOf("\u8206\u60c5\u8ba8\u8bba") < 0 && GROUP_CLASS_MEET.equals(item.getGroupClass());
    }
    
    /**
     * Marks a cached group's meeting as ended and broadcasts; an empty id or an uncached group
     * causes no change and no broadcast.
     */
    public void refreshEndMeetingNum(String groupId) {
        if (!Utils.stringIsNull(groupId) ) {
            Item group = getGroup(groupId);
            if(group != null){
                group.setIsStart("0");
                mContext.sendBroadcast(new Intent("com.talnetra.www.action.REFRESH_MEETING_NUM"));
            }
        }
    }

    /**
     * Same as refreshEndMeetingNum but sets the flag to "1".
     */
    public void refreshMeetingNum(String groupId) {
        if (!Utils.stringIsNull(groupId) ) {
            Item group = getGroup(groupId);
            if(group != null){
                group.setIsStart("1");
                mContext.sendBroadcast(new Intent("com.talnetra.www.action.REFRESH_MEETING_NUM"));
            }
        }
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter the cache.
     */
    public List<GroupClass.Item> getGroupType() {
        return groupType;
    }
    
    public List<GroupMemberItems.Item> loadGroupMemberFromDB(String groupId){
        List<GroupMemberItems.Item> list = SQLiteManager.getInstance(mContext).query(GroupMemberDao.class,"group_id=?",new String[]{groupId});
        return list;
    }
    
    /**
     * Sends through the core service's static instance. The version key joins "groupmember" with
     * the id, so group "g42" uses "groupmembergroup" style key "groupmemberg42". The listener gets
     * onSuccess with either the reply items or the stored rows, and onFail on an invalid reply or
     * a send exception.
     */
    public void loadGroupMemberFromServer(final String groupId,final QueryCallBack<GroupMemberItems.Item> listener){
        final SQLiteManager sqm = SQLiteManager.getInstance(mContext);
        String version = VersionDao.getVersion(sqm, "groupmember" + groupId);
        GroupMemberItems disco = new GroupMemberItems(groupId);
        disco.setType(IQ.Type.GET);
        disco.setVersion(version);
        try {
            IPacketReceiver.Stub packetReceiver = new IPacketReceiver.Stub() {
                @Override
                public void onRecivePacket(Packet packet) throws RemoteException {
                    if (packet != null && packet.getError() == null && packet instanceof GroupMemberItems) {
                        GroupMemberItems gMemberItems = (GroupMemberItems) packet;
                        String version = gMemberItems.getVersion();
                        Iterator<GroupMemberItems.Item> it = gMemberItems.getItems();
                        List<GroupMemberItems.Item> list = new ArrayList<GroupMemberItems.Item>();
                        while(it.hasNext()){
                            GroupMemberItems.Item mItem = it.next();
                            list.add(mItem);
                        }
                        // Existing rows are replaced only when the reply has items, so an empty
                        // reply leaves that group's stored members in place and hands them on.
                        if (list.size() > 0) {
                            sqm.delete(GroupMemberDao.class,"group_id=?",new String[]{groupId});
                            sqm.save(GroupMemberDao.class,list);
                        } else {
                            list = loadGroupMemberFromDB(groupId);
                        }
                        // The version is saved even when the reply was empty and stored rows were
                        // returned.
                        VersionDao.saveVersion(sqm, "groupmember" + groupId, version);
                        if(listener != null){
                            listener.onSuccess(list);
                        }
                    }else{
                        if(listener != null){
                            listener.onFail();
                        }
                    }
                }
            };
            FaFaCoreService.getService().sendPacketWithResponse(disco, packetReceiver);
        } catch (Exception e) {
            e.printStackTrace();
            if(listener != null){
                listener.onFail();
            }
        }
    }
}
