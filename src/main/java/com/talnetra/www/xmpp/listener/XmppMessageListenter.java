/*
 * Receives every XMPP message packet from the Smack connection and routes it, by sender and packet
 * extension, into chat storage, popup summaries, status-bar notices, group and friend handling,
 * and broadcast intents that refresh screens. processPacket is the single entry point. It looks up
 * the sender's staff record and sends senders with a non-empty micro-use value down the
 * micro-account path. Otherwise it dispatches on the body and on the group, business,
 * offline-file, fafamsg and friend extensions. Most handlers drop a message whose packet id, once
 * "sas-" is removed, already has a stored row; they then persist it, update a shared PopupManager
 * entry and raise sound, vibration or a notice. The mDelayNotify field is shared by all handlers
 * and lets delayed or flagged messages alert only while no alert has fired yet.
 */
package com.talnetra.www.xmpp.listener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Html;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.home.ActMessage;
import com.talnetra.www.activity.home.ActNoticeList;
import com.talnetra.www.activity.home.ActSnsAtMe;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.AddFriendMsgDao;
import com.talnetra.www.database.dao.BusinessMessageDao;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.database.dao.WeCircleDao;
import com.talnetra.www.database.dao.WeGroupDao;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.listener.GetDataCallback;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.ChatMessageManager;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.FaFaNotificationManager;
import com.talnetra.www.manager.ImMessageFileManager;
import com.talnetra.www.manager.NotificationManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.manager.VaildMessageManager;
import com.talnetra.www.model.AddFriendMsg;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.immessage.BaseMessage;
import com.talnetra.www.model.immessage.MessageFile;
import com.talnetra.www.model.immessage.PictureMessage;
import com.talnetra.www.model.immessage.VideoMessage;
import com.talnetra.www.model.immessage.VoiceMessage;
import com.talnetra.www.model.immessage.task.RequestRecveFileTaskNew;
import com.talnetra.www.model.popup.AddFriendPopup;
import com.talnetra.www.model.popup.CirclePopup;
import com.talnetra.www.model.popup.FafaMsgPopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.popup.WeAtMePopup;
import com.talnetra.www.model.popup.WeBusinessPopup;
import com.talnetra.www.model.popup.WeMessagePopup;
import com.talnetra.www.model.popup.WeNoticePopup;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.Group;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.xmpp.packet.ApplyMessage;
import com.talnetra.www.xmpp.packet.GroupChatItems;
import com.talnetra.www.xmpp.packet.GroupMessage;
import com.talnetra.www.xmpp.packet.ImMessage;
import com.talnetra.www.xmpp.packet.InviteMessage;
import com.talnetra.www.xmpp.packet.OfflineFileExtension;
import com.talnetra.www.xmpp.packet.SubscribePresence;
import com.talnetra.www.xmpp.packet.business.BusinessMessage;
import com.talnetra.www.xmpp.packet.contact.FriendMessage;
import com.talnetra.www.xmpp.packet.microaccount.FafaMsg;
import com.talnetra.www.xmpp.packet.microaccount.Item;
import com.talnetra.www.xmpp.packet.microaccount.bizproxy.WeBizProxyMenu;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Apart from mDelayNotify, keeps no per-message state; the context, settings and remote service
 * are fixed at construction and reused by every handler.
 */
public class XmppMessageListenter implements PacketListener {
    //<editor-fold desc="DataMembers">
    private boolean mDelayNotify;
    /**
     * Used to reach every singleton manager and DAO, to read string resources, and to send the
     * broadcasts and start the activities below.
     */
    private Context mContext;
    private SettingsManager mSettings;
    /**
     * Remote service interface; each caller catches the RemoteException its calls can throw and
     * only prints it, with no retry.
     */
    private IFaFaMainService mService;
    //</editor-fold>

    //<editor-fold desc="CtorAndDispose">
    public XmppMessageListenter(Context context, IFaFaMainService service) {
        mContext = context;
        // The settings object is fetched once here; the tone and vibration switches are read from
        // it again on every alert.
        mSettings = SettingsManager.getSettingsManager(mContext);
        mService = service;
    }

    //</editor-fold>

    //<editor-fold desc="Impl">
    @Override
    public void processPacket(Packet packet) {
        // Only Message packets are handled; any other packet type that reaches this listener is
        // ignored.
        if (packet instanceof Message) {
            Message message = (Message) packet;
            // The resource part is stripped so the sender matches stored fafa_jid values; for
            // example name@domain/resource becomes name@domain.
            String bareId = StringUtils.parseBareAddress(message.getFrom());
            //带代理菜单扩展的消息不在此处理
            PacketExtension pe = message.getExtension("webizproxymenu", "http://im.fafacn.com/namespace/webizproxy");
            // A message that carries the proxy-menu extension skips all of the handling below.
            if (pe == null || !(pe instanceof WeBizProxyMenu)) {
                // The local staff table is tried first, and Utils.getStaffFull is the fallback
                // when the sender has no row; sf may still be null afterwards, which the
                // micro-account check and the offline-file toast both allow for.
                SQLiteManager sqm = SQLiteManager.getInstance(mContext);
                Object o = sqm.querySingle(WeStaffDao.class, "fafa_jid=?", new String[]{bareId});
                StaffFull sf;
                if(o != null){
                    sf = (StaffFull)o;
                }else{
                    sf = Utils.getStaffFull(bareId);
                }

                //判断是否是数企账号
                if (sf != null && !Utils.stringIsNull(sf.getMicroUse())) {//对数企消息进行分类处理
                    onFafaMsg(message, sf);
                } else if (message.getType() != Message.Type.error) {//原有消息处理
                    // A message with a body is stored as a one-to-one chat. Only body-less
                    // messages are checked for the group extension, whose concrete class picks
                    // message, join request or invitation.
                    if (message.getBody() != null) {
                        onSingleMessage(message);
                    } else {
                        PacketExtension ext = message.getExtension("http://im.fafacn.com/namespace/group");
                        if (ext instanceof GroupMessage) {
                            onGroupMessage(message, (GroupMessage) ext);
                        } else if (ext instanceof ApplyMessage) {
                            onGroupApply((ApplyMessage) ext);
                        } else if (ext instanceof InviteMessage) {
                            onGroupInvite((InviteMessage) ext);
                        }
                    }
                    // This check runs whether or not the body or group branch above handled the
                    // message, so one packet can be stored as chat and also processed as a
                    // business or fafamsg message.
                    pe = message.getExtension("business", "http://im.fafacn.com/namespace/business");
                    if (pe != null && pe instanceof BusinessMessage) {
                        onBusinessMessage(message, (BusinessMessage) pe);
                    } else {
                        //添加离线文件名
                        pe = message.getExtension("offlinefile", "http://im.fafacn.com/namespace/offlinefile");
                        // The offline file name is only shown as a toast, prefixed with the
                        // sender's nickname or, when no staff record was found, the bare id;
                        // nothing is stored.
                        if (pe != null && pe instanceof OfflineFileExtension) {
                            OfflineFileExtension off = (OfflineFileExtension) pe;
                            String body = off.getOfflinefile();
                            FaFaCoreService.displayToast((sf != null ? sf.getNickName() : bareId) + ":" + body);
                        }

                        pe = message.getExtension("fafamsg", "http://im.fafacn.com/namespace/message");
                        // This overload acts only on the sharemsg type, so other fafamsg types
                        // from ordinary senders are ignored.
                        if (pe != null && pe instanceof FafaMsg) {
                            onFafaMsg(message, (FafaMsg) pe);
                        }else{
                            pe = message.getExtension("friend", "http://im.fafacn.com/namespace/employee");
                            // The friend extension re-reads the sender's staff record and passes
                            // it to the request, agree or reject handler; the Delete type removes
                            // the roster entry through the remote service.
                            if(pe != null && pe instanceof FriendMessage){

                                FriendMessage friendMessage = (FriendMessage)pe;
                                String fromBareId = bareId;
                                StaffFull staff = SQLiteManager.getInstance(mContext).querySingle(WeStaffDao.class, "fafa_jid=?", new String[]{fromBareId});
                                if(staff == null){
                                    staff = Utils.getStaffFull(fromBareId);
                                }
                                if(friendMessage.getType() == FriendMessage.FriendMessageType.Request){
                                    VaildMessageManager.receiveFriendRequest(staff);
                                }else if(friendMessage.getType() == FriendMessage.FriendMessageType.Agree){
                                    onAgreeAddFriend(staff);
                                }else if(friendMessage.getType() == FriendMessage.FriendMessageType.Reject){
                                    onRejectAddFriend(staff);
                                }else if(friendMessage.getType() == FriendMessage.FriendMessageType.Delete){

                                    try {
                                        // If the remote call fails, the error is only printed and
                                        // the roster entry stays.
                                        mService.removeRosterEntry(fromBareId);
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 处理数企消息
     *
     * @param xms 消息包
     * @param fm  数企扩展
     */
    private void onFafaMsg(Message xms, FafaMsg fm) {
        //分享消息，显示到信息列表
        if ("sharemsg".equals(fm.getType())) {
            ImMessage im = Utils.parseImMessage(xms, fm);
            StaffFull staffFull = StaffFullManager.getInstance(mContext).getCurrentStaffFull();
            String fafaJid = staffFull.getFafaJid();
            // Shares whose message bare id equals the current user's jid are dropped, so the
            // user's own shares are not added as incoming chat.
            if (im.getMsgBareId().equals(fafaJid)) {
                return;
            }
            // The packet id becomes the message id here, before the duplicate check further down
            // that relies on it.
            im.setId(xms.getPacketID());
            im.setFromName(fm.getSenderName());
            // When the share carries a groupid attribute, the message is filed under that id
            // instead of under the sender.
            String groupId = fm.getSnsShareMsg().GetAttribute("groupid");
            if (!Utils.stringIsNull(groupId)) {
                im.setMsgBareId(groupId);
            }

            // The message type is set to 1 and the text is replaced by a fixed share label, so the
            // chat summary never shows the raw share content.
            im.setMsgType(1);
            im.setMsgText("[分享]");

            //校验消息是否入库
            String id = im.getId();
            // Ids containing "sas-" have every occurrence of it removed and are looked up in the
            // stored messages; for example, id sas-abc is looked up as abc. An existing row means
            // the message is dropped here, before it is added or alerted.
            if (!Utils.stringIsNull(id) && id.contains("sas-")) {
                String replace = id.replace("sas-", "");
                SQLiteManager manager = SQLiteManager.getInstance(mContext);
                ImMessage imMessage = manager.querySingle(ImMessageDao.class, "id=?", new String[]{replace});
                if (imMessage != null) {
                    return;
                }
            }

            // false marks the message as non-group for ChatMessageManager, the same value
            // onSingleMessage passes.
            ChatMessageManager.getInstance(mContext).addMessage(im, false);
            notifyNewMessage(im);
        }
    }

    /**
     * 处理普通数企消息
     *
     * @param xms 消息包
     * @param sf  发送者
     */
    private void onFafaMsg(Message xms, StaffFull sf) {
        // fm stays null for a plain-body message from a micro-account sender; parseImMessage then
        // receives null, and the popup preview below falls back to the body.
        FafaMsg fm = null;
        PacketExtension pe = xms.getExtension("fafamsg", "http://im.fafacn.com/namespace/message");
        if (pe != null && pe instanceof FafaMsg) {
            //扩展为数企扩展
            fm = (FafaMsg) pe;
        } else {
            //验证body
            String body = xms.getBody();
            // Without the extension, a non-empty body is required; a message with neither is
            // discarded before anything is stored.
            if (Utils.stringIsNull(body)) {
                return;
            }
        }
        ImMessage im = Utils.parseImMessage(xms, fm);
        im.setId(xms.getPacketID());
        //校验消息是否入库
        String id = im.getId();
        // Same "sas-" duplicate check as the share path; it has to follow setId because it reads
        // the packet id.
        if (!Utils.stringIsNull(id) && id.contains("sas-")) {
            String replace = id.replace("sas-", "");
            SQLiteManager manager = SQLiteManager.getInstance(mContext);
            ImMessage imMessage = manager.querySingle(ImMessageDao.class, "id=?", new String[]{replace});
            if (imMessage != null) {
                return;
            }
        }
        SQLiteManager sqm = SQLiteManager.getInstance(mContext);
        PopupManager pm = PopupManager.getInstance(mContext);

        // Unlike the chat paths, the message is saved directly to ImMessageDao rather than through
        // ChatMessageManager, and its popup is kept separately below.
        sqm.save(ImMessageDao.class, im);
        // There is one FafaMsgPopup per message bare id: it is created and registered only for the
        // first message, and later messages update the same entry.
        Popup pop = pm.findPopup(im.getMsgBareId(), Popup.getType(FafaMsgPopup.class));
        if (pop == null) {
            pop = new FafaMsgPopup(im.getMsgBareId());
            pm.addPopup(pop);
        }
        // The title always comes from sf, so this path needs a non-null sender record, which
        // processPacket ensures before calling.
        pop.setContentTitle(sf.getNickName());
        // The preview is chosen by fm type: PICTURE uses the head item's content, TEXTPICTURE the
        // head item's title, and any other type the content of the first text item. For example, a
        // TEXTPICTURE message previews its headline title.
        if (fm != null) {
            if ("PICTURE".equals(fm.getType())) {
                pop.setContentText(fm.getPictureMsg().getHeadItem().getContent());
            } else if ("TEXTPICTURE".equals(fm.getType())) {
                pop.setContentText(fm.getTextPictureMsg().getHeadItem().getTitle());
            } else {
                pop.setContentText(fm.getTextMsg().getItems().get(0).getContent());
            }
        } else {
            pop.setContentText(xms.getBody());
        }
        pop.setDate(im.getMsgTime());
        pop.setOperationTime(System.currentTimeMillis());
        // The count rises by one per message; the manager is notified before the popup is saved,
        // so the list refreshes from the in-memory object.
        pop.setNum(pop.getNum() + 1);
        pm.notifyDataSetChanged();
        sqm.save(PopupDao.class, pop);

        //更新最新消息视图
        Intent intent = new Intent("com.talnetra.www.action.NEW_FAFAMSG");
        // The whole ImMessage travels as an extra keyed by its class name, so receivers get the
        // latest message without a database read.
        intent.putExtra(ImMessage.class.getName(), im);
        mContext.sendBroadcast(intent);

        //判断告诉栏消息通知
        if (!Utils.isAppOnForeground()) {
            FaFaNotificationManager.getInstace(mContext).notify(im);
        }


        //离线消息不执行铃声和震动
        if (!"1".equals(im.getFlag()) || !mDelayNotify) {
            mDelayNotify = true;

            if (mSettings.isMessageTone()) {
                FaFa.ring(R.raw.new_msg);
            }
            if (mSettings.isMessageVibrator()) {
                Utils.vibrator(0, 500, false);
            }
        }
    }


    private void onSingleMessage(Message message) {
        // null is passed where onGroupMessage passes the group extension; the conversion also
        // supplies the id used for the duplicate check.
        ImMessage cm = Utils.convertChatMessage(message, null);
        String id = cm.getId();
        if (!Utils.stringIsNull(id) && id.contains("sas-")) {
            String replace = id.replace("sas-", "");
            SQLiteManager manager = SQLiteManager.getInstance(mContext);
            ImMessage imMessage = manager.querySingle(ImMessageDao.class, "id=?", new String[]{replace});
            if (imMessage != null) {
                return;
            }
        }
        // Attachments are queued before the message is added and announced; requestRecveFile may
        // also fill the message's part list through genBaseMessages.
        requestRecveFile(cm);
        ChatMessageManager.getInstance(mContext).addMessage(cm, false);
        notifyNewMessage(cm);
    }


    private void onGroupMessage(Message message, GroupMessage gMessage) {
        ImMessage cm = Utils.convertChatMessage(message, gMessage);
        String id = cm.getId();
        if (!Utils.stringIsNull(id) && id.contains("sas-")) {
            String replace = id.replace("sas-", "");
            SQLiteManager manager = SQLiteManager.getInstance(mContext);
            ImMessage imMessage = manager.querySingle(ImMessageDao.class, "id=?", new String[]{replace});
            if (imMessage != null) {
                return;
            }
        }
        requestRecveFile(cm);
        // true marks the message as a group message for ChatMessageManager; otherwise the steps
        // match onSingleMessage.
        ChatMessageManager.getInstance(mContext).addMessage(cm, true);
        notifyNewMessage(cm);
    }

    private void requestRecveFile(ImMessage imMessage) {
        String msgText = imMessage.getMsgText();
        // Downloads start only when the whole text is a single file token: an opening brace, [ or
        // (, exactly 32 non-space characters, a dot, a 3 to 5 character extension, ] or ), and a
        // closing brace. For example, {[ followed by 32 characters and .jpg]} matches, while the
        // same token inside other words does not, because matches needs the entire string.
        if (msgText.matches("\\{[\\[\\(](\\S{32}\\.[\\S]{3,5})[\\]\\)]\\}")) {
            // The part list is generated only when it is empty, so a message that was already
            // split is not split again.
            if (imMessage.getBaseMessages().size() <= 0) {
                imMessage.genBaseMessages();
            }
            ImMessageFileManager imf = ImMessageFileManager.getInstance(mContext);
            for (BaseMessage baseMessage : imMessage.getBaseMessages()) {
                // Each picture, voice or video part gets a MessageFile keyed by file id and by
                // whether its self flag equals "1", reusing one ImMessageFileManager already
                // holds. Its type is set to 0, 1 or 2 for picture, voice or video.
                if (baseMessage instanceof PictureMessage) {
                    PictureMessage pic = (PictureMessage) baseMessage;
                    MessageFile mf = imf.getMessageFile(pic.getFileId(), pic.getSelf().equals("1"));
                    if (mf == null) {
                        mf = new MessageFile(pic.getFileId(), pic.getSelf().equals("1"));
                    }
                    mf.setType(0);
                    // addMessageFile runs even when a download is already registered; the check
                    // after it keeps a second RequestRecveFileTaskNew from starting for the same
                    // file. putRunnable runs before runTask, so later messages for that file see
                    // the task.
                    imf.addMessageFile(mf);
                    if (imf.containsRunnable(mf)) {
                        continue;
                    }
                    // The download request names the sender taken from the part, not from the
                    // packet.
                    RequestRecveFileTaskNew task = new RequestRecveFileTaskNew(mf, pic.getFrom());
                    imf.putRunnable(mf, task);
                    imf.runTask(task, null);
                }
                if (baseMessage instanceof VoiceMessage) {
                    VoiceMessage voiceMsg = (VoiceMessage) baseMessage;
                    MessageFile mf = imf.getMessageFile(voiceMsg.getFileId(), voiceMsg.getSelf().equals("1"));
                    if (mf == null) {
                        mf = new MessageFile(voiceMsg.getFileId(), voiceMsg.getSelf().equals("1"));
                    }
                    mf.setType(1);
                    imf.addMessageFile(mf);
                    if (imf.containsRunnable(mf)) {
                        continue;
                    }
                    RequestRecveFileTaskNew task = new RequestRecveFileTaskNew(mf, voiceMsg.getFrom());
                    imf.putRunnable(mf, task);
                    imf.runTask(task, null);
                }
                if (baseMessage instanceof VideoMessage) {
                    VideoMessage videoMsg = (VideoMessage) baseMessage;
                    MessageFile mf = imf.getMessageFile(videoMsg.getFileId(), videoMsg.getSelf().equals("1"));
                    if (mf == null) {
                        mf = new MessageFile(videoMsg.getFileId(), videoMsg.getSelf().equals("1"));
                    }
                    mf.setType(2);
                    imf.addMessageFile(mf);
                    // Same rule as the two branches above, written as a negated check: a video
                    // download starts only when none is registered for that file.
                    if (!imf.containsRunnable(mf)) {
                        RequestRecveFileTaskNew task = new RequestRecveFileTaskNew(mf, videoMsg.getFrom());
                        imf.putRunnable(mf, task);
                        imf.runTask(task, null);
                    }
                }
            }
        }
    }


    /**
     * 用户聊天消息的时候通知
     *
     */
    private void notifyNewMessage(ImMessage imMessage) {
        // Shared alert step for chat messages. A status-bar notice is shown only in the
        // background, and tone and vibration follow the once-only rule of onFafaMsg, here keyed on
        // flag "2", the flag the file-type business path sets.
        if (!Utils.isAppOnForeground()) {
            FaFaNotificationManager.getInstace(mContext).notifyChatImMessage(imMessage);
        }
        if(!"2".equals(imMessage.getFlag())  || !mDelayNotify) {

            mDelayNotify = true;

            if (mSettings.isMessageTone()) {
                FaFa.ring(R.raw.new_msg);
            }
            if (mSettings.isMessageVibrator()) {
                Utils.vibrator(0, 500, false);
            }
        }
    }

    /**
     * 消息中心消息
     *
     * @param xms
     * @param bm
     */
    private void onBusinessMessage(Message xms, BusinessMessage bm) {
        PopupManager pm = PopupManager.getInstance(mContext);
        Popup pop = null;
        String title = "";

        // A delay stamp dates the message at its original time and also counts as the delayed
        // marker in the alert rule at the end; live messages are dated now.
        Date delay = Utils.getDelayDate(xms);
        if (delay != null) {
            bm.setMsgDate(delay);
        } else {
            bm.setMsgDate(new Date());
        }
        // Each business message starts with flag 0 and the full from address; the packet id is
        // copied into messageid, and the duplicate check below looks it up in the message_id
        // column.
        bm.setFlag(0);
        bm.setFrom(xms.getFrom());

        bm.setMessageid(xms.getPacketID());
        String messageid = bm.getMessageid();
        if (!Utils.stringIsNull(messageid) && messageid.contains("sas-")) {
            String msgId = messageid.replace("sas-", "");
            SQLiteManager manager = SQLiteManager.getInstance(mContext);
            BusinessMessage businessMessages = manager.querySingle(BusinessMessageDao.class, "message_id=?", new String[]{msgId});
            if (businessMessages != null) {
                return;
            }
        }

        Intent intent = null;
        // File notices become chat messages and never create a popup or list entry. Only captions
        // whose first |-separated field is CHAT are handled, and the second field is taken as the
        // chat jid; for example, caption CHAT|x gives jid x.
        if ("file".equals(bm.getType())) {
            String sendername = bm.getSendername();
            bm.getSendtime();
            String link = bm.getLink();
            bm.getBody();
            String caption = bm.getCaption();
            String groupCircleJid;
            String[] split = caption.split("\\|");

            //收到CHAT
            if (split[0].equals("CHAT")) {
                groupCircleJid = split[1];
                // The ImMessage built here has self "0", type 1, the link as its attachment and
                // flag "2", so notifyNewMessage lets it alert only while no alert has fired yet.
                ImMessage cm = new ImMessage();
                cm.setSelf("0");
                cm.setFrom(groupCircleJid);
                cm.setMsgType(1);
                cm.setSuccessAttachs(link);
                cm.setFromName(sendername);
                cm.setFlag("2");
                ChatMessageManager.getInstance(mContext).addMessage(cm, false);
                notifyNewMessage(cm);
            }
        } else {
            // Every non-file type picks one shared popup by fixed id and type, an activity intent
            // for tapping it and a title resource, then continues to the common save and alert
            // code.
            if ("broadcast".equals(bm.getType())) {//广播
                pop = pm.findPopup(WeNoticePopup.NOTICE_ID, Popup.getType(WeNoticePopup.class));
                if (pop == null) {
                    pop = new WeNoticePopup(WeNoticePopup.NOTICE_ID, Popup.getType(WeNoticePopup.class));
                }
                intent = new Intent(mContext, ActNoticeList.class);

                title = mContext.getString(R.string.notice);
            } else if ("system-message".equals(bm.getType())) {//系统公告
                // Some system captions are handled silently: app_publish is ignored,
                // portal_publish only broadcasts a portal refresh, and the two info-change
                // captions update a stored circle or group logo from the JSON body.
                if ("app_publish".equals(bm.getCaption())) {
                    return;
                } else if ("portal_publish".equals(bm.getCaption())) {//发送应用上线操作
                    mContext.sendBroadcast(new Intent("com.talnetra.www.action.ACTION_REFRESH_PORTAL_PUBLISH"));
                    return;
                } else if ("circle_info_change".equals(bm.getCaption())) {//圈子图标被修改通知
                    // Only circle_id and logo_path are read, and optString returns empty strings
                    // for missing keys; a circle unknown to SnsManager is left as it is, with no
                    // broadcast.
                    JSONObject json = Utils.tryParse(bm.getBody());
                    String circleId = json.optString("circle_id");
                    String circleLogoPath = json.optString("logo_path");
                    SQLiteManager mSqLiteManager = SQLiteManager.getInstance(mContext);
                    //更新本地圈子图标
                    Circle snsCircle = SnsManager.getInstance(mContext).getCircle(circleId);
                    if (snsCircle != null) {
                        snsCircle.setLogoPathBig(circleLogoPath);
                        mSqLiteManager.save(WeCircleDao.class, snsCircle);
                        mContext.sendBroadcast(new Intent("com.talnetra.www.action.REFRESH_CIRCLE_LOGO"));
                    }
                } else if ("group_info_change".equals(bm.getCaption())) {//群图标被修改通知
                    JSONObject json = Utils.tryParse(bm.getBody());
                    String fafaGroupId = json.optString("jid");
                    // The group is found by the jid field and saved with the new logo path;
                    // circles and groups use the same refresh action.
                    Group goup = SnsManager.getInstance(mContext).getGroup(fafaGroupId);
                    if (goup != null) {
                        goup.setGroupPhotoPath(json.optString("logo_path"));
                        SQLiteManager.getInstance(mContext).save(WeGroupDao.class, goup);
                        mContext.sendBroadcast(new Intent("com.talnetra.www.action.REFRESH_CIRCLE_LOGO"));
                    }
                } else {
                    // Any other system message goes to the attention popup: the intent opens
                    // ActMessage with type extra 0, and the type is set to system-message for the
                    // broadcast at the end.
                    pop = pm.findPopup(WeMessagePopup.MSG_ID, Popup.getType(WeMessagePopup.class));
                    if (pop == null) {
                        pop = new WeMessagePopup(WeMessagePopup.MSG_ID, Popup.getType(WeMessagePopup.class));
                    }
                    intent = new Intent(mContext, ActMessage.class);
                    intent.putExtra("type", 0);
                    title = mContext.getString(R.string.attens_msg);
                    bm.setType("system-message");

                    // For bodies mentioning together-attention, the last friendJid='...' match is
                    // taken and its prefix and quotes are removed. The resulting jid is broadcast
                    // as login_account, but only when a match was found, and is then passed to
                    // updateContact.
                    if(bm.getBody() != null && bm.getBody().indexOf("together-attention") != -1){

                        String regular = "friendJid='([a-zA-Z0-9_\\.-])+@([a-zA-Z0-9_-])*(\\.([a-zA-Z0-9])+)+'";
                        Pattern p = Pattern.compile(regular);
                        String jid = "";
                        Matcher m = p.matcher(bm.getBody());
                        // The loop keeps only the last match, so when the body holds several
                        // friendJid entries, the final one wins.
                        while (m.find()) {
                            jid = m.group(0);
                        }
                        if(!Utils.stringIsNull(jid)){
                            Intent it = new Intent("com.talnetra.www.action.ATTEN_CHANGE");
                            it.putExtra("login_account", jid.replaceAll("friendJid='", "").replaceAll("'","") );
                            mContext.sendBroadcast(it);
                        }
                        updateContact(jid.replaceAll("friendJid='","").replaceAll("'",""));
                    }


                }

            } else if ("atme".equals(bm.getCaption())) {//@我
                bm.setType("at_me");
                pop = pm.findPopup(WeAtMePopup.AT_ME_ID, Popup.getType(WeAtMePopup.class));
                if (pop == null) {
                    pop = new WeAtMePopup(WeAtMePopup.AT_ME_ID, Popup.getType(WeAtMePopup.class));
                }
                pop.setContentText("您的好友在朋友圈上提到了你，快去看看吧！");
                intent = new Intent(mContext, ActSnsAtMe.class);
                title = mContext.getString(R.string.lbl_at_me);
            } else if (!"group_newtrend".equals(bm.getType())
                    && !"circle_newtrend".equals(bm.getType())
                    && !"private_newtrend".equals(bm.getType())) {
                if ("add_meetingmember".equals(bm.getCaption())) {  //创建会议
                    onAddGroup(bm.getBody(), "meeting");
                    return;
                } else if ("startend__meetingmember".equals(bm.getCaption())) {//会议开始结束推送
                    return;
                }
                //运营商消息
                pop = pm.findPopup(WeBusinessPopup.BUS_ID, Popup.getType(WeBusinessPopup.class));
                if (pop == null) {
                    pop = new WeBusinessPopup(WeBusinessPopup.BUS_ID, Popup.getType(WeBusinessPopup.class));
                }
                intent = new Intent(mContext, ActMessage.class);
                intent.putExtra("type", 1);
                title = mContext.getString(R.string.lbl_bms);
                // The original type is kept in busType before the type is replaced with
                // opera_message.
                bm.setBusType(bm.getType());
                bm.setType("opera_message");
            } else {//圈子(私有圈子，群组的新动态)
                //更改快照新贴数
                addNewConvNum(bm);
            }

            // Bodies that start with { and end with } stop here. So JSON payloads, such as the
            // trend bodies read by addNewConvNum and the info-change bodies, never reach the
            // popup, list or alert code.
            if (bm.getBody().startsWith("{") && bm.getBody().endsWith("}")) {
                return;
            }

            //保存到信息列表
            NotificationManager.getInstance().saveData(bm);
            bm.initButton();

            // The shared popup counts unread messages. Its text is filled from the body, with HTML
            // converted to plain text, only while it is empty, so later messages don't replace an
            // existing preview.
            pop.setNum(pop.getNum() + 1);
            pop.setContentTitle(title);
            if (Utils.stringIsNull(pop.getContentText())) {
                pop.setContentText(Html.fromHtml(bm.getBody()).toString());
            }
            pop.setDate(System.currentTimeMillis());
            pop.setOperationTime(System.currentTimeMillis());
            // The intent chosen above is attached for tapping the popup; addPopup is called every
            // time, also for a popup that is already registered.
            pop.setPopupIntent(intent);
            pm.addPopup(pop);
            pm.showPopup(pop);
            pm.notifyDataSetChanged();
            SQLiteManager.getInstance(mContext).save(PopupDao.class, pop);


            //判断告诉栏消息通知
            if (!Utils.isAppOnForeground()) {
                FaFaNotificationManager.getInstace(mContext).notify(bm);
            }

            //离线消息不执行铃声和震动
            if (delay == null || !mDelayNotify) {
                mDelayNotify = true;

                if (mSettings.isMessageTone()) {
                    FaFa.ring(R.raw.new_msg);
                }

                if (mSettings.isMessageVibrator()) {
                    Utils.vibrator(0, 500, false);
                }
                // Type and caption here hold the rewritten values: broadcast goes to the notice
                // list and an atme caption to the @me list, while both system and operator
                // messages use the SYSTEM_MESSAGE action, with the message as extra.
                if ("broadcast".equals(bm.getType())) {
                    //告诉广播消息列表更新
                    Intent i = new Intent("com.talnetra.www.action.NOTICE_LIST");
                    i.putExtra("BussinessMessage", bm);
                    mContext.sendBroadcast(i);
                } else if ("atme".equals(bm.getCaption())) {
                    //通知@我列表更新
                    Intent i = new Intent("com.talnetra.www.action.SNS_AT_ME");
                    i.putExtra("BussinessMessage", bm);
                    mContext.sendBroadcast(i);
                } else if ("system-message".equals(bm.getType())) {//通知信息列表更新：系统消息
                    Intent i = new Intent("com.talnetra.www.action.SYSTEM_MESSAGE");
                    i.putExtra("BussinessMessage", bm);
                    mContext.sendBroadcast(i);
                } else {
                    //通知信息列表更新：运营消息
                    Intent i = new Intent("com.talnetra.www.action.SYSTEM_MESSAGE");
                    i.putExtra("BussinessMessage", bm);
                    mContext.sendBroadcast(i);
                }
            }
        }

    }

    private void addNewConvNum(BusinessMessage bm) {
        String body = bm.getBody();//获取到body
        SnsManager sm = SnsManager.getInstance(mContext);
        SQLiteManager mSqLiteManager = SQLiteManager.getInstance(mContext);
        PopupManager pm = PopupManager.getInstance(mContext);
        try {
            // nextValue must yield a JSONObject. Any other body, including plain text or null,
            // throws and is caught below, so no counter changes and no refresh broadcasts are
            // sent.
            JSONTokener jsonTokenner = new JSONTokener(body);
            JSONObject jsonObject = (JSONObject) jsonTokenner.nextValue();
            String type = "";
            //获取到消息类型
            String convType = jsonObject.optString("t");
            if ("trend".equals(convType)) {//贴子为动态
                type = "动态";
            } else if ("ask".equals(convType)) {//贴子为提问
                type = "提问";
            } else if ("vote".equals(convType)) {//贴子为投票
                type = "投票";
            } else if ("together".equals(convType)) {//贴子为活动
                type = "活动";
            }

            // The key names are searched for anywhere in the raw body text, not only as JSON keys,
            // and groupid is checked first, so it wins over the circle keys.
            if (body.indexOf("groupid") != -1) {//群组消息
                //获取到群组ID
                String groupId = jsonObject.optString("groupid");
                if (Utils.stringIsNull(groupId)) {
                    return;
                }
                // The stored group row supplies its circle id, which is needed both to find the
                // in-memory Group in SnsManager and to find the circle's popup. An unknown group
                // id ends processing before the refresh broadcasts.
                Group g = SQLiteManager.getInstance(mContext).querySingle(WeGroupDao.class, "group_id=?", new String[]{groupId});
                if (g == null) {
                    return;
                }
                Group group = sm.getGroup(g.getCircleId(), groupId);
                //改变群组内最新帖子数（群组）
                if (group != null) {
                    // The counter is raised only on the in-memory object; nothing here saves it.
                    group.setNewConvNum(group.getNewConvNum() + 1);
                }

                // The circle popup is updated only if it already exists: none is created, and its
                // unread count is left unchanged.
                Popup pop = pm.findPopup(g.getCircleId(), Popup.getType(CirclePopup.class));
                if (pop != null) {
                    pop.setContentText(bm.getSendername() + " 在群组上发布新的" + type);
                    pop.setDate(System.currentTimeMillis());
                    pop.setOperationTime(System.currentTimeMillis());
                    mSqLiteManager.save(PopupDao.class, pop);
                    pm.addPopup(pop);
                    pm.notifyDataSetChanged();
                }
            } else if (body.indexOf("circleid") != -1 || body.indexOf("privateid") != -1) {//圈子消息
                //获取到圈子ID
                String circleId = "";
                // When both circleid and privateid appear, privateid is read last and wins.
                if (body.indexOf("circleid") != -1) {
                    circleId = jsonObject.optString("circleid");
                }
                if (body.indexOf("privateid") != -1) {
                    circleId = jsonObject.optString("privateid");
                }
                if (Utils.stringIsNull(circleId)) {
                    return;
                }

                Circle cir = sm.getCircle(circleId);
                if (cir != null) {
                    //改变圈子内最新帖子数（圈子）
                    cir.setNewConvNum(cir.getNewConvNum() + 1);
                }

                Popup pop = pm.findPopup(circleId, Popup.getType(CirclePopup.class));
                if (pop != null) {
                    pop.setContentText(bm.getSendername() + " 在圈子上发布新的" + type);
                    pop.setDate(System.currentTimeMillis());
                    pop.setOperationTime(System.currentTimeMillis());
                    mSqLiteManager.save(PopupDao.class, pop);
                    pm.addPopup(pop);
                    pm.notifyDataSetChanged();
                }
            }
            //更新视图
            mContext.sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_MAIN", 29));//主界面
            mContext.sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 31));//朋友圈界面
            PopupManager.getInstance(mContext).notifyDataSetChanged();//消息界面
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 好友关系接触、添加的时候，自动添加联系人，跟新通讯录
     *
     * @param jid
     */
    private void updateContact(final String jid) {
        // Runs off the packet thread on the cached pool. It waits 10 seconds, fetches the staff
        // record when there is no local row, then reloads contacts from the server; an interrupt
        // during the wait skips all of it.
        ThreadPoolHelper.execInCached(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10000);
                    SQLiteManager sqm = SQLiteManager.getInstance(mContext);
                    Object o = sqm.querySingle(WeStaffDao.class, "fafa_jid=?", new String[]{jid});
                    if(o == null){

                       Utils.getStaffFull(jid);
                    }
                    final ContactsManager cm = ContactsManager.getInstance(mContext);
                    cm.loadFromServer(mService, FaFa.getCurrentBare(), new GetDataCallback() {
                        @Override
                        public void onFinish() {
                            // After the reload, a friend whose status type is 6 is sent a SET
                            // subscribe IQ with item type 2 through the remote service; other
                            // friends, or a jid not in the list, get nothing.
                            if (cm.getFriend(jid) != null && cm.getFriend(jid).getStatusType() == 6) {

                                SubscribePresence sp = new SubscribePresence();
                                SubscribePresence.Item item = new SubscribePresence.Item();
                                item.setId(jid);
                                item.setType(2);
                                item.setSubScribeType(SubscribePresence.SubscribeType.Subscribe);
                                sp.setType(IQ.Type.SET);
                                sp.addItem(item);

                                try {
                                    mService.sendPacket(sp);
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void onAddGroup(String s, String groupClass) {
        // Null or empty input is ignored, and only the meeting and circlegroup classes are
        // handled; any other class does nothing.
        if (Utils.stringIsNull(s)) {
            return;
        }
        try {
            if (groupClass.equals("meeting")) {
                JSONTokener jsonTokenner = new JSONTokener(s);
                JSONObject jsonObject = (JSONObject) jsonTokenner.nextValue();
                // Every key is read with getString, so a body missing groupid, name, subject, item
                // or create_staff throws. The exception is caught below, and neither the group nor
                // the broadcast is added.
                GroupChatItems.Item item = new GroupChatItems.Item(jsonObject.getString("groupid"));
                item.setGroupName(jsonObject.getString("name"));
                item.setGroupClass(groupClass);
                item.setGroupDesc(jsonObject.getString("subject"));
                item.setGroupPost(jsonObject.getString("item"));
                item.setGroupCreator(jsonObject.getString("create_staff"));
                ChatGroupManager.getInstance(mContext).addGroup(item);
                //发送广播
                mContext.sendBroadcast(new Intent("com.talnetra.www.action.MEETINGGROUP_ADD"));
            } else if (groupClass.equals("circlegroup")) {
                //解析数据
                String groupId = "";
                String groupName = "";
                // The circlegroup body is markup. The last id='digits' match gives the id, for
                // example id='42' becomes 42, and the last 【...】 span of the HTML-stripped text
                // gives the name without its brackets. The greedy pattern runs from the first 【 to
                // the last 】 on a line.
                Pattern p = Pattern.compile("id=\'[0-9]*\'");
                Matcher m = p.matcher(s);
                while (m.find()) {
                    groupId = m.group(0);
                }
                p = Pattern.compile("【.*】");
                m = p.matcher(Html.fromHtml(s).toString());
                while (m.find()) {
                    groupName = m.group(0);
                }

                GroupChatItems.Item item = new GroupChatItems.Item(groupId.replaceAll("id=", "").replaceAll("\'", "").trim());
                item.setGroupName(groupName.replaceAll("【", "").replaceAll("】", "").trim());
                item.setGroupClass(groupClass);
                ChatGroupManager.getInstance(mContext).addGroup(item);
                mContext.sendBroadcast(new Intent("com.talnetra.www.action.CHATGROUP_CHANGED"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到群申请邀请
     *
     * @param apply
     */
    private void onGroupApply(ApplyMessage apply) {

        // The app is brought to the front before the request data is built; FLAG_ACTIVITY_NEW_TASK
        // is needed because this context need not be an Activity.
        Intent intent = Utils.openApp();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

        Bundle bundle = new Bundle();
        String title = "申请加入群";
        // The verification field is used as the group name. When it is empty, the locally known
        // group name is used instead, or an empty string when the group is not cached.
        String groupName = apply.getVerification();
        if (Utils.stringIsNull(groupName)) {
            GroupChatItems.Item item = ChatGroupManager.getInstance(mContext).getGroup(apply.getGroupId());
            if (item == null) {
                groupName = "";
            } else {
                groupName = item.getGroupName();
            }
        }

        String message = String.format(
                "%s 申请加入群[%s]",
                apply.getEmployeename(),
                groupName
        );

        // The packet itself travels in the bundle, keyed by its class name, with the title and
        // formatted text, for VaildMessageManager to build the request from.
        bundle.putParcelable(ApplyMessage.class.getName(), apply);
        bundle.putString("title", title);
        bundle.putString("message", message);


        VaildMessageManager.builderGroupApply(mContext, bundle);
    }

    /**
     * 收到加群邀请
     *
     * @param iMessage
     */
    private void onGroupInvite(InviteMessage iMessage) {
        Intent intent = Utils.openApp();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);

        Bundle bundle = new Bundle();
        String title;
        String message;
        // meeting and discussgroup share the meeting wording, circlegroup gets the circle wording,
        // and every other class the plain group wording; each format takes the inviter's name,
        // then the group name.
        if ("meeting".equals(iMessage.getGroupClass()) || "discussgroup".equals(iMessage.getGroupClass())) {
            title = "会议邀请";
            message = "%s 邀请您加入会议[%s]";
        } else if ("circlegroup".equals(iMessage.getGroupClass())) {
            title = "圈子邀请";
            message = "%s 邀请您加入圈子[%s]";
        } else {
            title = "群邀请";
            message = "%s 邀请您加入群[%s]";
        }
        bundle.putParcelable(InviteMessage.class.getName(), iMessage);
        bundle.putString("title", title);
        bundle.putString("message", String.format(message,
                iMessage.getEmployeeName(),
                iMessage.getGroupName()));

        VaildMessageManager.builderGroupInvite(mContext, bundle);
    }

    /**
     * 对方拒绝了添加好友的请求
     * @param staff
     */
    private void onRejectAddFriend(StaffFull staff) {
        // The toast and the stored notice both read the nickname, so staff must be non-null here.
        FaFaCoreService.displayToast(String.format("%s 拒绝了您的好友请求!",  staff.getNickName()));
        String content = "%s 拒绝添加您为好友";

        AddFriendMsg addFriendMsg = new AddFriendMsg();
        addFriendMsg.setBareid(staff.getFafaJid());
        PopupManager pm = PopupManager.getInstance(mContext);
        // One AddFriendPopup with the fixed id AddFriendPopupId collects all such notices: an
        // existing one is incremented, a new one starts at 1, and its text always shows the latest
        // user who declined.
        Popup pop = pm.findPopup("AddFriendPopupId", Popup.getType(AddFriendPopup.class));
        if (pop != null) {
            pop.setNum(pop.getNum() + 1);
        } else {
            pop = new AddFriendPopup("AddFriendPopupId", Popup.getType(AddFriendPopup.class));
            pop.setNum(1);
        }
        pop.setContentText(String.format(content, staff.getNickName()));
        addFriendMsg.setName(staff.getNickName());
        addFriendMsg.setDate(System.currentTimeMillis());
        pop.setDate(System.currentTimeMillis());
        pop.setOperationTime(System.currentTimeMillis());

        pm.addPopup(pop);
        pm.notifyDataSetChanged();
        SQLiteManager.getInstance(mContext).save(PopupDao.class, pop);
        // The popup and the AddFriendMsg are both saved before the broadcast, which carries the
        // AddFriendMsg as an extra keyed by its class name.
        SQLiteManager.getInstance(mContext).save(AddFriendMsgDao.class, addFriendMsg);

        Intent i = new Intent("com.talnetra.www.action.ACTION_ADD_FRIEND_NOTICE");
        i.putExtra(AddFriendMsg.class.getName(), addFriendMsg);
        mContext.sendBroadcast(i);

    }

    /**
     * 对方同意了添加好友的请求
     * @param staff  发送消息者
     */
    private void onAgreeAddFriend(StaffFull staff) {
        try {
            // The roster entry is created through FaFaCoreService.getService() rather than
            // mService, passing the txt_friend_home string; the two refresh broadcasts go out only
            // when a Contact is returned.
            Contact c = FaFaCoreService.getService().createRosterEntry(staff.getFafaJid(), staff.getNickName(),
                    mContext.getString(R.string.txt_friend_home) ,null);

            if(c != null){
                mContext.sendBroadcast(new Intent("com.talnetra.www.action.ACTION_ADD_FRIEND_SUC"));   //更新添加好友界面
                mContext.sendBroadcast(new Intent("com.talnetra.www.action.CONTACT_CHANGED"));  //更新通讯录
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    //</editor-fold>
}
