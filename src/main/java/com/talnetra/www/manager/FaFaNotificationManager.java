/*
 * Builds and posts the app's status-bar notifications for business updates, service messages and
 * chat messages, all under one shared new-message id so each new post replaces the previous one.
 * Chat messages are also collected per conversation in mNotifyMessages, which lets later
 * notifications summarise every conversation still waiting. Each builder sets the shared
 * mPendingIntent, attaches it to a Notification and hands the result to notify(int, Notification).
 * The collected messages stay until clearNotifyMessage is called, so the summary grows across
 * calls.
 */
package com.talnetra.www.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.talnetra.www.R;
import com.talnetra.www.activity.chat.ActChatGroup;
import com.talnetra.www.activity.chat.ActChatSingle;
import com.talnetra.www.activity.meeting.ActMeeting;
import com.talnetra.www.activity.sns.SnsConvInfo;
import com.talnetra.www.common.Utils;
import com.talnetra.www.designer.activity.MessageCenterActivity;
import com.talnetra.www.xmpp.packet.GroupChatItems;
import com.talnetra.www.xmpp.packet.ImMessage;
import com.talnetra.www.xmpp.packet.business.BusinessMessage;
import com.talnetra.www.xmpp.packet.microaccount.FafaMsg;
import com.talnetra.www.xmpp.packet.microaccount.Item;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FaFaNotificationManager {
    private Context mContext = null;
    private NotificationManager mNotificationManager = null;
    /**
     * Each builder below overwrites this field. A notification keeps the PendingIntent it was
     * given in setLatestEventInfo, so reassigning the field later does not retarget notifications
     * already built. With request code 0 and FLAG_UPDATE_CURRENT, an intent that matches an
     * earlier one reuses that PendingIntent and has its extras replaced.
     */
    private PendingIntent mPendingIntent = null;
    public static final int ID_NOTIFICATION_CONNECTION = 1;// 创建当前连接状态的通知Id
    public static final int ID_NOTIFICATION_NEW_MESSAGE = 2;// 创建新消息通知的Id
    
    public static final int TYPE_ONLINE = 0;// 该值表示用户已上线
    public static final int TYPE_DUPLE_LOGIN = 1;// 该值表示用户被顶
    public static final int TYPE_LOGIN_TIMEOUT = 2;// 该值表示用户登录超时
    public static final int TYPE_OFFLINE = 9;
    
    private static FaFaNotificationManager instance = null;
    
    /**更新未读消息时*/
    private Map<String,List<ImMessage>> mNotifyMessages;
    
    /**
     * The Context from the first call is kept for the life of the instance; contexts passed on
     * later calls are ignored.
     */
    public static FaFaNotificationManager getInstace(Context context) {
        if (instance == null) {
            synchronized (FaFaNotificationManager.class) {
                if (instance == null) {
                    instance = new FaFaNotificationManager(context);
                }
            }
        }
        return instance;
    }
    
    private FaFaNotificationManager(Context context) {
        mContext = context;
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotifyMessages = new ConcurrentHashMap<String, List<ImMessage>>();
    }
    
    /**
     * Produces a fixed-text notification whose tap opens the app through Utils.openApp; the type
     * argument does not change the result. The flags mark it as ongoing and not clearable by the
     * user.
     */
    public Notification getNotification(int type) {
        Notification n = new Notification();
        n.defaults = Notification.DEFAULT_LIGHTS;
        n.flags = Notification.FLAG_NO_CLEAR | Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;

        Intent intent = Utils.openApp();
        mPendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        CharSequence cTitle = "Wefafa";
        CharSequence cPassword = "";

        n.setLatestEventInfo(mContext, cTitle, cPassword, mPendingIntent);
        return n;
    }
    
    public void cancelNotification(int notifyId) {
        mNotificationManager.cancel(notifyId);
    }
    
    
    public void clearNotifyMessage(){
        mNotifyMessages.clear();
    }
    
    /**
     * The notification is posted under ID_NOTIFICATION_NEW_MESSAGE whatever id is passed.
     * Cancelling first means at most one new-message notification is shown, and every builder here
     * routes through this method.
     */
    public void notify(int id, Notification notification) {
        mNotificationManager.cancel(ID_NOTIFICATION_NEW_MESSAGE);
        mNotificationManager.notify(ID_NOTIFICATION_NEW_MESSAGE, notification);
    }
    
    /**
     * 通知动态消息
     * @param bm
     */
    public void notify(BusinessMessage bm){
        // Default tap target, used for captions other than the two recognised ones; in that case
        // the raw caption becomes the title.
        Intent intent = Utils.openMessageApp();
        String title;
        // Mention and reply captions both open the conversation screen for the message's convId,
        // and they differ only in the title.
        if("atme".equals(bm.getCaption())){//提到我的
            title = "提到我的";
            intent = new Intent(mContext, SnsConvInfo.class);
            intent.putExtra("convId", bm.getConvId());
        }else if("trend-reply".equals(bm.getCaption())){//评论
            title = "评论";
            intent = new Intent(mContext, SnsConvInfo.class);
            intent.putExtra("convId", bm.getConvId());
        }else{
            title = bm.getCaption();
        }
        String ticker = title;
        String content = "";
        
        mPendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification(R.drawable.notify_logo, ticker, System.currentTimeMillis());
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        // The LED is green and blinks 1000 ms on, 300 ms off (0x3e8 and 0x12c); FLAG_SHOW_LIGHTS
        // is needed for these LED fields to take effect.
        notification.ledARGB = 0xff00ff00;
        notification.ledOffMS = 0x12c;
        notification.ledOnMS = 0x3e8;
        notification.setLatestEventInfo(mContext, title, content,mPendingIntent);
        notify(ID_NOTIFICATION_NEW_MESSAGE, notification);
    }
    
    /**
     * 通知粉粉消息
     * @param im
     */
    public void notify(final ImMessage im) {
        // The extension element is cast to FafaMsg without a check. For PICTURE and TEXTPICTURE
        // messages the content is the head item's title; for any other type it is the title of the
        // first text item.
        FafaMsg fm = (FafaMsg) im.getExtendElement();
        String title = fm.GetAttribute("sendername");
        String ticker = String.format("来自%s的微信消息", title);
        String content = "";
        if("PICTURE".equals(fm.getType())){
            content = fm.getPictureMsg().getHeadItem().getTitle();
        }else if("TEXTPICTURE".equals(fm.getType())){
            content = fm.getTextPictureMsg().getHeadItem().getTitle();
        }else{
            content = fm.getTextMsg().getItems().get(0).getTitle();
        }
        // The sender name is used as the status-bar ticker, while the formatted ticker string is
        // shown as the content title.
        Notification notification = new Notification(R.drawable.notify_logo, title, System.currentTimeMillis());
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        notification.ledARGB = 0xff00ff00;
        notification.ledOffMS = 0x12c;
        notification.ledOnMS = 0x3e8;
        // Builds its own PendingIntent that opens the message app.
        mPendingIntent = PendingIntent.getActivity(mContext, 0, Utils.openMessageApp(), PendingIntent.FLAG_UPDATE_CURRENT);
        notification.setLatestEventInfo(mContext, ticker, content,mPendingIntent);
        notify(ID_NOTIFICATION_NEW_MESSAGE, notification);
    }
    
    /**
     * 聊天通知
     * @param chatMessage
     */
    public void notifyChatImMessage(ImMessage chatMessage){
        // The group lookup decides whether a single-conversation tap goes to the meeting screen.
        ChatGroupManager cgm = ChatGroupManager.getInstance(mContext);
        GroupChatItems.Item groupItem = cgm.getGroup(chatMessage.getMsgBareId());
        
        List<ImMessage> lastMessage;
        // Assign-and-test: the first message from a conversation creates and stores its list, and
        // later messages from that conversation append to the same list.
        if((lastMessage = mNotifyMessages.get(chatMessage.getMsgBareId()))==null){
            lastMessage = new ArrayList<ImMessage>();
            mNotifyMessages.put(chatMessage.getMsgBareId(), lastMessage);
        }
        lastMessage.add(chatMessage);
        
        Intent intent;
        
        // size() counts conversations, not messages. Once two or more conversations are waiting,
        // the tap opens the message center instead of a specific chat.
        if(mNotifyMessages.size()> 1){
            intent = new Intent(mContext, MessageCenterActivity.class);
        }else if(groupItem!=null && ChatGroupManager.isMeetingGroup(groupItem)){
            intent = new Intent(mContext, ActMeeting.class);
            intent.putExtra("mode_key", 12);
            intent.putExtra("chat_group_id", chatMessage.getMsgBareId());
        }else{
            // An id that passes the email check is treated as a one-to-one chat, and the full
            // sender address goes in chat_from alongside the bare id.
            if(Utils.checkEmail(chatMessage.getMsgBareId())){// 单聊
                intent = new Intent(mContext, ActChatSingle.class);
                intent.putExtra("chat_from", chatMessage.getFrom());
            }else{ // 普通群组
                intent = new Intent(mContext, ActChatGroup.class);
            }
            intent.putExtra("chat_id", chatMessage.getMsgBareId());
        }
        
        // One-to-one chats get a generic label; group ids get a meeting or group label from
        // getGroupClass.
        String groupTitle = Utils.checkEmail(chatMessage.getMsgBareId())?"新消息":getGroupClass(chatMessage.getMsgBareId());
        String sendTitle = chatMessage.getFromName();
        String msg = Utils.messageToString(chatMessage.getMsgText(), mContext).toString();
        String content;String ticker;
        mPendingIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Example: conversation A with 3 messages and B with 2 give a size of 2 and a countMsg of
        // 5. Ticker and content then both carry the 2-contact, 5-message summary, and the title
        // becomes the app name.
        if(mNotifyMessages.size()>1){
            int countMsg = 0;
            for(List<ImMessage> ls:mNotifyMessages.values()){
                countMsg+=ls.size();
            }
            content = ticker = String.format("%s 个联系人发来 %s 条消息", mNotifyMessages.size(),countMsg);
            sendTitle = "Wefafa";
        }else{
            // With a single conversation, only the newest message is shown; the ticker prefixes it
            // with the sender name.
            content = msg;
            ticker = String.format("%s：%s",sendTitle,msg);
            sendTitle = String.format("来自%s的%s",sendTitle,groupTitle);
        }
        
        
        Notification notification = new Notification(R.drawable.notify_logo, ticker, System.currentTimeMillis());
        
        notification.setLatestEventInfo(mContext, sendTitle, content, mPendingIntent);
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        
        notification.ledARGB = 0xff00ff00;
        notification.ledOffMS = 0x12c;
        notification.ledOnMS = 0x3e8;
        notify(ID_NOTIFICATION_NEW_MESSAGE, notification);
    }
    
    /**
     * 返回群类型
     * @param groupid
     * @return
     */
    private String getGroupClass(String groupid){
        GroupChatItems.Item groupItem = ChatGroupManager.getInstance(mContext).getGroup(groupid);
        return ChatGroupManager.isMeetingGroup(groupItem)?"新会议消息":"新群消息";
    }
}
