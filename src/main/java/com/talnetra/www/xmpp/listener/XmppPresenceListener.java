/*
 * Turns incoming XMPP presence packets into app state: contacts, chat and meeting groups, popups,
 * notifications and broadcasts. processPacket answers a "subscribed" presence with a subscribe
 * request. For any other presence it may refresh the sender's contact, then dispatches on the
 * packet's first extension only. Business messages go through caption-specific handling or
 * onBusinessMessage, which builds, counts and persists popups. Group changes go through
 * onAddGroup, removeGroup and joinChatGroup, which keep ChatGroupManager, the ImChatGroupDao table
 * and the UI in step by broadcasting CHATGROUP_CHANGED. A static list of jids, shared by all
 * instances, records which contacts count as mutually subscribed.
 */
package com.talnetra.www.xmpp.listener;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.widget.ImageView;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.R;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.activity.ActFileTransfer;
import com.talnetra.www.activity.home.ActMessage;
import com.talnetra.www.activity.home.ActNoticeList;
import com.talnetra.www.activity.home.ActSnsAtMe;
import com.talnetra.www.activity.meeting.ActMeeting;
import com.talnetra.www.common.StatusUtils;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.BusinessMessageDao;
import com.talnetra.www.database.dao.ImChatGroupDao;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.database.dao.WeGroupDao;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.listener.GetDataCallback;
import com.talnetra.www.manager.ChatGroupManager;
import com.talnetra.www.manager.ContactsManager;
import com.talnetra.www.manager.FaFaNotificationManager;
import com.talnetra.www.manager.MeetingManager;
import com.talnetra.www.manager.PopupManager;
import com.talnetra.www.manager.RoleManager;
import com.talnetra.www.manager.SettingsManager;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.media.WEBRTCMediaEngine;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.popup.ChatMeetingPopup;
import com.talnetra.www.model.popup.CirclePopup;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.popup.VoicePopup;
import com.talnetra.www.model.popup.WeAtMePopup;
import com.talnetra.www.model.popup.WeBusinessPopup;
import com.talnetra.www.model.popup.WeMessagePopup;
import com.talnetra.www.model.popup.WeNoticePopup;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.Group;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.xmpp.packet.ApplyMessage;
import com.talnetra.www.xmpp.packet.FeedBackInviteExtension;
import com.talnetra.www.xmpp.packet.GroupChatItems;
import com.talnetra.www.xmpp.packet.InvitePresence;
import com.talnetra.www.xmpp.packet.ShiftActionExtension;
import com.talnetra.www.xmpp.packet.SubscribePresence;
import com.talnetra.www.xmpp.packet.TakeShareFileEx;
import com.talnetra.www.xmpp.packet.TogetherAttention;
import com.talnetra.www.xmpp.packet.business.BusinessMessage;
import com.talnetra.www.xmpp.packet.group.DeleteGroupPresence;
import com.talnetra.www.xmpp.packet.group.FinishMeetingPresence;
import com.talnetra.www.xmpp.packet.group.RawRequest;
import com.talnetra.www.xmpp.packet.offlinefile.HasOfflineFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;
import org.json.JSONObject;
import org.json.JSONTokener;

public class XmppPresenceListener implements PacketListener  {
	/**
	 * Used for resources, broadcasts, starting activities and getting every manager singleton.
	 */
	private Context mContext;
	/**
	 * Service binder used to send packets. Each call can throw RemoteException, which is only
	 * printed.
	 */
	private IFaFaMainService mService;
	/**
	 * Read for the tone and vibration preferences when an offline file or a business-message popup
	 * arrives.
	 */
	private SettingsManager mSettings;
	/**
	 * Static and shared across instances. Each new listener replaces it with an empty list, so it
	 * holds only the jids added since the latest construction. All access is synchronized on the
	 * list itself.
	 */
	private static List<String> subscribe;
	
	public XmppPresenceListener(Context context,IFaFaMainService service){
		mContext=context;
		mService=service;
		// The replacement happens before any packet is processed, so addSubscribe and
		// getContactIsBoth depend on at least one listener having been built.
		subscribe=new ArrayList<String>();
		mSettings = SettingsManager.getSettingsManager(mContext);
	}
	
	/**
	 * Appends without a duplicate check. The same jid can appear twice, which does not change what
	 * getContactIsBoth returns.
	 */
	public static void addSubscribe(String jid) {
		synchronized (subscribe) {
			subscribe.add(jid);
		}
	}
	
	/**
	 * Compares the contact's full jid string exactly against the recorded entries, so a bare and a
	 * resource-qualified form of the same user do not match.
	 */
	public static boolean getContactIsBoth(Contact c){
		synchronized(subscribe){
			return subscribe.contains(c.getJid());
		}
	}
	
	@Override
	public void processPacket(Packet packet) {
		if (packet instanceof Presence) {
			Presence presence = (Presence)packet;
			Presence.Type type = presence.getType();
			String from=presence.getFrom();
			String to = presence.getTo();
			
			// When a peer confirms our subscription, a subscribe presence carrying the status
			// "fafa:approve" is sent back to the same full address.
			if (Presence.Type.subscribed.equals(type)) {
				Presence pres = new Presence(Presence.Type.subscribe);
				pres.setTo(from);
				pres.setStatus("fafa:approve");
				try {
					mService.sendPacket(pres);
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
			}else{
				Collection<PacketExtension> pCollection = presence.getExtensions();
				// The contact is refreshed when the presence has no extensions, or when the sender
				// is non-empty. Its name and status are then kept current even for presences that
				// also carry an extension.
				if(pCollection==null || pCollection.size()==0 || !Utils.stringIsNull(from)){
					String BareAddress = StringUtils.parseBareAddress(from);
					// The staff record comes from the local WeStaffDao table first, matched on the
					// bare jid. Utils.getStaffFull is tried only when no local row exists.
					StaffFull staff = (StaffFull) SQLiteManager
							.getInstance(mContext).querySingle(
									WeStaffDao.class,
									"fafa_jid=?",
									new String[] { BareAddress });
					if(staff==null){
						staff = Utils.getStaffFull(BareAddress);
					}
					Contact con = new Contact(BareAddress);
					if (staff != null) {
						con.setChName(staff.getNickName());
					}
					// Every contact built here is flagged as a non-friend before ContactsManager
					// merges it with the presence. Any friend handling is left to
					// ContactsManager.add.
					con.setNonFriend(true);
					con.addDevice(new Contact.Device(presence));
					con.setStatusType(StatusUtils.getTypeFromPresence(presence));
					ContactsManager.getInstance(mContext).add(con, presence);
				}
				// Only the first extension is dispatched. Any later extensions on the same
				// presence are ignored.
				Iterator<PacketExtension> iterator = pCollection.iterator();
				if(iterator.hasNext()){
					PacketExtension packetExtension=iterator.next();
					if(packetExtension instanceof InvitePresence){
						String curBare = StringUtils.parseBareAddress(FaFa.getCurrentJid());
						InvitePresence iPresence = (InvitePresence)packetExtension;
						String groupid = iPresence.getGroupId();
						
						String bareAddress = StringUtils.parseBareAddress(iPresence.getEmployeeid());
						// For Add, only the invited user themselves searches and joins the group.
						// Every other client just sends command 46 to the sub-screen receiver.
						if(iPresence.getPresenceType()==InvitePresence.PresenceType.Add){
							if(curBare.equals(bareAddress)){
								ChatGroupManager.getInstance(mContext).searchGroup(mService,groupid);
								joinChatGroup(groupid);
							}else{
								mContext.sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SUB", 46));
							}
						}else if(iPresence.getPresenceType()==InvitePresence.PresenceType.Delete){
							ChatGroupManager cgm = ChatGroupManager.getInstance(mContext);
							// A Delete for a group this client does not hold in memory is ignored
							// entirely.
							GroupChatItems.Item item = cgm.getGroup(groupid);
							if(item!=null){
								// The local group is removed only when the current user is the one
								// deleted. The broadcast carries key_removed_groupid so listeners
								// can drop exactly that group.
								if(curBare.equals(bareAddress)){
									String s;
									if(ChatGroupManager.isMeetingGroup(item)){
										s=mContext.getResources().getString(R.string.msg_quit_out_meetinggroup);
									}else{
										s=mContext.getResources().getString(R.string.msg_quit_out_chatgroup);
									}
									cgm.removeGroup(groupid);
									SQLiteManager.getInstance(mContext).delete(ImChatGroupDao.class,
											"groupid=?",
											new String[] { groupid });
									Intent intent = new Intent(
											"com.talnetra.www.action.CHATGROUP_CHANGED");
									intent.putExtra("key_removed_groupid",
											groupid);
									mContext.sendBroadcast(intent);
									FaFaCoreService.displayToast(String.format(s, item
											.getGroupName()));
								}
								// For meeting groups, command 46 goes out whoever was removed, so
								// member views refresh.
								if(ChatGroupManager.isMeetingGroup(item)){
									mContext.sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SUB", 46));
								}
							}
						}else{
							// Any other invite type triggers a full reload of the current user's
							// groups.
							ChatGroupManager.getInstance(mContext).loadFromServer(mService, FaFa.getCurrentBare());
						}
					}else if(packetExtension instanceof ApplyMessage){
						ApplyMessage msg = (ApplyMessage)packetExtension;
						// An accept value of "0" means rejected. The toast falls back to the raw
						// group id when the group is still unknown after searchGroup.
						if("0".equals(msg.getAccpt())){
							ChatGroupManager chatGroupManager = ChatGroupManager.getInstance(mContext);
							chatGroupManager.searchGroup(mService,msg.getGroupId());
							GroupChatItems.Item item = chatGroupManager.getGroup(msg.getGroupId());
							String s=mContext.getResources().getString(R.string.msg_reject_join_chatgroup);
							FaFaCoreService.displayToast(String.format(s, item == null ? msg.getGroupId() : item.getGroupName()));
						}
					}else if(packetExtension instanceof FeedBackInviteExtension){
						FeedBackInviteExtension pe = (FeedBackInviteExtension)packetExtension;
						String accept = pe.getAccept();
						// The group name comes from the database table rather than
						// ChatGroupManager. The toast falls back to the group id when no row
						// exists.
						GroupChatItems.Item item = (GroupChatItems.Item)SQLiteManager
								.getInstance(mContext).querySingle(
										ImChatGroupDao.class, "groupid=?",
										new String[] { pe.getGroupId() });
						if ("0".equals(accept)) {
							FaFaCoreService.displayToast(String.format("%s 拒绝加入群组[%s]",pe.getEmployName(), item == null ? pe.getGroupId() : item.getGroupName()));
						}
					}else if(packetExtension instanceof GroupChatItems){
						ChatGroupManager cgm = ChatGroupManager.getInstance(mContext);
						List<GroupChatItems.Item> list = ((GroupChatItems)packetExtension).getItems();
						// Each item is merged into memory first. The whole list is then persisted
						// in a single save.
						for(GroupChatItems.Item item:list){	
							cgm.updateGroup(item,true);
						}
						SQLiteManager.getInstance(mContext).save(ImChatGroupDao.class, list);
					}else if(packetExtension instanceof HasOfflineFile){
						// Opens the transfer screen with TransferType 3 and passes the whole
						// presence as the "Pres" extra. NEW_TASK is needed because the context
						// need not be an activity.
						Intent i = new Intent(mContext,ActFileTransfer.class);
						i.putExtra("TransferType", 3);
						i.putExtra("Pres", presence);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
						mContext.startActivity(i);
						if(mSettings.isMessageTone())
							FaFa.ring(R.raw.new_msg);
						if(mSettings.isMessageVibrator())
							Utils.vibrator(0,500,false);
					}else if(packetExtension instanceof RawRequest){
						ChatGroupManager cgm = ChatGroupManager.getInstance(mContext);
						String groupId = ((RawRequest)packetExtension).getGroupID();
						// The meeting count is refreshed for every voice request, even when the
						// request is then refused.
						cgm.refreshMeetingNum(groupId);
						if(WEBRTCMediaEngine.canUseWEBRTCMediaEngine(null,false)){
							// An empty voice target means no call is in progress. Only then is the
							// request shown; otherwise it is refused with a toast. If the media
							// engine cannot be used, nothing beyond the count refresh happens.
							if(Utils.stringIsNull(PopupManager.getInstance(mContext).getVoiceTarget())){
								PopupManager pm = PopupManager.getInstance(mContext);
								String bareAdd = StringUtils.parseBareAddress(groupId);
								GroupChatItems.Item uiA = cgm.getGroup(groupId);
								String s1 = (uiA == null ? groupId : uiA.getGroupName());
								// The voice popup is keyed by the bare group address and reused if
								// present. Its count is set to 1 rather than incremented, so
								// repeated requests show a single pending call.
								VoicePopup pop = (VoicePopup) pm.findPopup(bareAdd, Popup.getType(VoicePopup.class));
								if(pop == null){
									pop = new VoicePopup(bareAdd, Popup.getType(VoicePopup.class));
								}
								pop.setContentTitle(s1);
								pop.setContentText(mContext.getString(R.string.txt_meeting_voice_apply));
								pop.setDate(System.currentTimeMillis());
								pop.setOperationTime(System.currentTimeMillis());
								pop.setNum(1); 
								pop.setPre(presence);

								Intent i = new Intent(mContext, ActMeeting.class);
								i.putExtra("chat_group_id", groupId);
								i.putExtra("mode_key", 10);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								pop.setPopupIntent(i);
								// Brings the app to the front before the popup is added and the
								// ringtone started, so the incoming call is visible.
								Intent it = Utils.openApp();
								it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(it);
								pm.addPopup(pop);
								pm.notifyDataSetChanged();
								pm.startMediaPlayer();
								mContext.sendBroadcast(new Intent("com.talnetra.www.action.VOICE_MESSAGE"));
							}else{
								GroupChatItems.Item uiA = cgm.getGroup(groupId);
								String groupName = (uiA == null ? groupId : uiA.getGroupName());
								FaFaCoreService.displayToast(String.format("{%s}邀请语音会议通话，已经拒绝（您正在和其它用户进行通话） ", groupName));
							}
						}	
					}else if(packetExtension instanceof ShiftActionExtension||packetExtension instanceof TogetherAttention){
						// these extensions are ignored here
					}else if(packetExtension instanceof DeleteGroupPresence){
						//删除群组
						ChatGroupManager cgm = ChatGroupManager.getInstance(mContext);
						Iterator<DeleteGroupPresence.Item> itemIterator = ((DeleteGroupPresence)packetExtension).getItems();
						if(itemIterator.hasNext()){
							// Deletion is applied only when the presence is addressed to the
							// current user's bare jid. Only the first item in the packet is
							// processed.
							if(StringUtils.parseBareAddress(to).equals(StringUtils.parseBareAddress(FaFa.getCurrentJid()))){
								String groupid = itemIterator.next().getGroupid();
								GroupChatItems.Item item = cgm.getGroup(groupid);
		
								if(item!=null){
									String s;
									// A meeting group whose name contains the fixed substring is
									// announced with the chat-group wording instead of the meeting
									// wording.
									if(ChatGroupManager.isMeetingGroup(item)&&item.getGroupName().indexOf("舆情讨论")<0){
										s=mContext.getResources().getString(R.string.msg_delete_meetinggroup);
									}else{
										s=mContext.getResources().getString(R.string.msg_delete_chatgroup);
									}
									cgm.removeGroup(groupid);
									SQLiteManager.getInstance(mContext).delete(ImChatGroupDao.class,
											"groupid=?",
											new String[] { groupid });
									FaFaCoreService.displayToast(String.format(s, item
											.getGroupName()));
									//发送广播刷新界面
									Intent intent = new Intent(
											"com.talnetra.www.action.CHATGROUP_CHANGED");
									intent.putExtra("key_removed_groupid",
											groupid);
									mContext.sendBroadcast(intent);
								}
							}
						}
					}else if(packetExtension instanceof FinishMeetingPresence){
						Iterator<FinishMeetingPresence.Item> items = ((FinishMeetingPresence) packetExtension)
								.getItems();
						if (items.hasNext()) {
							// Only the first item is read; its meeting id is used as the group id
							// below.
							String groupId = items.next().getMeetingId();
							MeetingManager mm = MeetingManager.getInstance(mContext);
							// The local call is torn down only if this meeting is the active one
							// and has started. EndVoice runs before Close.
							if (mm.isMeeting(groupId)&& mm.isStart()) {
								mm.EndVoice(mService);
								mm.Close(mService);
							}
							PopupManager pm = PopupManager.getInstance(mContext);
							// Ringing stops unconditionally. The chat-meeting popup loses its
							// voice flag, and any pending voice popup for the group is removed.
							pm.stopMediaPlayer();
							Popup p = null;
							p = pm.findPopup(groupId, Popup
									.getType(ChatMeetingPopup.class));
							if (p != null) {
								p = (ChatMeetingPopup) p;
								((ChatMeetingPopup) p).setVoice(false);
								pm.notifyDataSetChanged();
							}
							
							Popup voice = pm.findPopup(groupId, Popup.getType(VoicePopup.class));
							if(voice != null){
								pm.remove(voice);
								pm.notifyDataSetChanged();
							}

							ChatGroupManager.getInstance(mContext).refreshEndMeetingNum(groupId);
						}
					}else if(packetExtension instanceof BusinessMessage){
						BusinessMessage bm = (BusinessMessage)packetExtension;
						if("staff-changeinfo".equals(bm.getCaption())){
							SQLiteManager slm = SQLiteManager.getInstance(mContext);
							String fromBare = Utils.jidToBareAddr(from);
							StaffFull staff = null;
							// For the current user, the cached staff object is updated in place
							// and the self-profile screens are told to reload.
							if(FaFa.getCurrentBare().equals(fromBare)){
								staff = StaffFullManager.getInstance(mContext).getCurrentStaffFull();
								updateStaffHead(bm, slm, fromBare, staff);
								FaFa.getApp().sendBroadcast(new Intent("com.talnetra.www.action.UPDATE_SELF_STAFF"));
							}else{
								// For other users, a fresh record is saved first and group member
								// screens get it via broadcast. The row is then re-read, falling
								// back to a fresh fetch, before the photo and description changes
								// from the message body are applied.
								slm.save(WeStaffDao.class, staff = Utils.getStaffFull(fromBare));
								if(staff != null){//更新群详情界面用户的头像等
									Intent i = new Intent("com.jalvitia.fafa.extension.ACTION_GROUP_MEMBER_INFO_CHANAGE");
									i.putExtra("staff", staff);
									FaFa.getApp().sendBroadcast(i);
								}
								
							    staff = (StaffFull) slm.querySingle(
										WeStaffDao.class,
										"fafa_jid=?",
										new String[] { fromBare });
								
								if(staff == null){
									staff = Utils.getStaffFull(fromBare);
								}
								
								updateStaffHead(bm, slm, fromBare, staff);
								Contact c = ContactsManager.getInstance(mContext).getFriend(fromBare);
								if(c != null && staff != null){
									c.setSignature(staff.getSelfDesc());
									c.setChName(staff.getNickName());
									// A throwaway ImageView gives UILHelper a target, so the
									// contact's cached photo is reloaded from the new path.
									ImageView imageView = new ImageView(mContext);
									UILHelper.displayStaffImage(staff.getFafaJid(), imageView, 0, true);
									UILHelper.refreshStaffImage(staff.getFafaJid(), staff.getPhotoPathBig(), staff, imageView, 0, true);
									FaFa.getApp().sendBroadcast(new Intent("com.talnetra.www.action.CONTACT_CHANGED"));
								}
							}
						}else if("group_addmember".equals(bm.getCaption())){
							// Waits 10 seconds on a pooled thread before reloading groups, giving
							// the server time to apply the membership change.
							ThreadPoolHelper.execInCached(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(10000);
										ChatGroupManager.getInstance(mContext).loadFromServer(mService, StringUtils.parseBareAddress(FaFa.getCurrentJid()));
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							});
						}else if("eno-identify-auth".equals(bm.getType())){
							ThreadPoolHelper.execInCached(new Runnable() {
								@Override
								public void run() {
									try {
										Thread.sleep(10000);
										RoleManager.getInstance(mContext).loadFromServer(mService);
										ChatGroupManager.getInstance(mContext).loadFromServer(mService, StringUtils.parseBareAddress(FaFa.getCurrentJid()));
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							});
						}else if("add_meetingplan".equals(bm.getCaption())){
							onAddGroup(bm.getBody(),"meeting");
						}else if("start_meetingplan".equals(bm.getCaption())){
							// The body must be a JSON object with a non-empty groupid. Any parse
							// or cast error is swallowed, and the message is dropped.
							try{
								JSONObject obj = (JSONObject)new JSONTokener(bm.getBody()).nextValue();
								if(!Utils.stringIsNull(obj.optString("groupid"))){
									ChatGroupManager.getInstance(mContext).refreshMeetingNum(obj.getString("groupid"));
								}
							}catch(Exception e){
								
							}
						}else if("end_meetingplan".equals(bm.getCaption())){
							// Same body shape as start_meetingplan. The local call is closed only
							// when this meeting is the active, started one, and then the end count
							// is refreshed.
							try{
								JSONObject obj = (JSONObject)new JSONTokener(bm.getBody()).nextValue();
								if(!Utils.stringIsNull(obj.optString("groupid"))){
									MeetingManager mm = MeetingManager.getInstance(mContext);
									if (mm.isMeeting(obj.getString("groupid"))&& mm.isStart()) {
										mm.EndVoice(mService);
										mm.Close(mService);
									}
									ChatGroupManager.getInstance(mContext).refreshEndMeetingNum(obj.getString("groupid"));
								}
							}catch(Exception e){
								
							}
						}else if("circle_addmember".equals(bm.getCaption())){
							// Circles are reloaded before the group is added from the message
							// body.
							SnsManager.getInstance(mContext).loadSnsCircles();
							onAddGroup(bm.getBody(), "circlegroup");
						}else if("trend-reply".equals(bm.getCaption())){
							// Reply notices are stored as opera_message and sent to the home
							// screen with command 39. No popup is raised.
							bm.setMsgDate(new Date());
							bm.setFlag(0);
							Intent intent = Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_HOME", 39);
							bm.setType("opera_message");
							bm.initButton();
							SQLiteManager.getInstance(mContext).save(BusinessMessageDao.class,bm);
							intent.putExtra(BusinessMessage.class.getName().toString(), bm);
							mContext.sendBroadcast(intent);
						}else if("creategroup".equals(bm.getCaption())){
							// An empty group class selects the JSON branch of onAddGroup, which
							// reads groupid and groupname.
							onAddGroup(bm.getBody(), "");
						}else if("group_deletemeber".equals(bm.getCaption())){
							String groupId = "";
							// Keeps the last match of id='digits'. For a body containing id='12'
							// and later id='345', groupId ends as "id='345'". removeGroup strips
							// the wrapper to get 345.
							Matcher m = Pattern.compile("id='[0-9]*'").matcher(bm.getBody());
							while(m.find()){
								groupId = m.group(0);
							}
							if(!Utils.stringIsNull(groupId)){
								removeGroup(groupId,bm);
							}
						}else if("group_info_change".equals(bm.getCaption())){
							// Only a group already held in memory is renamed, and the name is
							// saved to memory and the table. An unknown group_id is ignored.
							JSONObject json = Utils.tryParse(bm.getBody());
							String groupId = json.optString("group_id");
							ChatGroupManager cgm = ChatGroupManager.getInstance(mContext);
							GroupChatItems.Item group =cgm.getGroup(groupId);
							if(group != null){
								group.setGroupName(json.optString("group_name"));
								cgm.updateGroup(group, true);
								SQLiteManager.getInstance(mContext).save(ImChatGroupDao.class, group);
							}
						}else{

							onBusinessMessage(bm);
						}
					}else if(packetExtension instanceof TakeShareFileEx){
						Iterator<TakeShareFileEx.Item> items = ((TakeShareFileEx) packetExtension).getItems();
						// One refresh broadcast goes out per item whose state is "add", so a
						// packet with several added files sends several.
						while(items.hasNext()){
							if(items.next().getState().equals("add")){
								Intent is = new Intent("com.talnetra.www.ACTION_REFRESH_GROUP_SHARE");
								mContext.sendBroadcast(is);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Chooses a popup kind, target screen and title from the message type or caption. Captions
	 * needing no popup return early. Non-JSON bodies then increment, show and persist the popup
	 * and store the message.
	 */
	private void onBusinessMessage(final BusinessMessage bm) {
		PopupManager pm = PopupManager.getInstance(mContext);
		Popup pop = null;
		String title = "";
		Intent intent = null;
		// The receive time and flag 0 are set before any branch, so stored messages carry the
		// local arrival time.
		bm.setMsgDate(new Date());
		bm.setFlag(0);
		bm.setFrom(bm.getFrom());
		// Broadcast notices share the single WeNoticePopup with NOTICE_ID, so all notices
		// accumulate into one counter.
		if ("broadcast".equals(bm.getType())) {
			pop = pm.findPopup(
					WeNoticePopup.NOTICE_ID, Popup
							.getType(WeNoticePopup.class));
			if (pop == null) {
				pop = new WeNoticePopup(
						WeNoticePopup.NOTICE_ID, Popup
								.getType(WeNoticePopup.class));
			}
			intent = new Intent(
					mContext,
					ActNoticeList.class);
			title = mContext
					.getString(R.string.notice);
		}else if("system-message".equals(bm.getType())){
			// These three system-message captions are signals only. They refresh the portal, force
			// a duplicate-login flow with key_message 0, or do nothing, and never reach the popup
			// block.
			if("app_publish".equals(bm.getCaption())){
				return ;
			}else if("portal_publish".equals(bm.getCaption())){
				mContext.sendBroadcast(new Intent("com.talnetra.www.action.ACTION_REFRESH_PORTAL_PUBLISH"));
				return ;
			}else if("staff-changepasswod".equals(bm.getCaption())){
				mContext.sendBroadcast(new Intent("com.talnetra.www.XMPP.DUPLE_LOGIN").putExtra("key_message", 0));
				return;
			}else{
				pop = pm.findPopup(
						WeMessagePopup.MSG_ID, Popup
								.getType(WeMessagePopup.class));
				if (pop == null) {
					pop = new WeMessagePopup(
							WeMessagePopup.MSG_ID, Popup
									.getType(WeMessagePopup.class));
				}
				intent = new Intent(
						mContext,
						ActMessage.class);
				intent.putExtra("type", 0);
				title = mContext
						.getString(R.string.msg);
				bm.setType("system-message");
				// When the body mentions together-attention, the jid is taken from the last
				// friendJid='…' match with its wrapper and quotes stripped. That bare value is
				// broadcast as login_account and passed to updateContact.
				if(bm.getBody()!=null && bm.getBody().indexOf("together-attention") != -1){
					String jid = "";
					Matcher m = Pattern.compile("friendJid='([a-zA-Z0-9_\\.-])+@([a-zA-Z0-9_-])*(\\.([a-zA-Z0-9])+)+'").matcher(bm.getBody());
					while(m.find()){
						jid = m.group(0);
					}
					if(!Utils.stringIsNull(jid)){
						Intent it = new Intent("com.talnetra.www.action.ATTEN_CHANGE");
						it.putExtra("login_account", jid.replaceAll("friendJid='", "").replaceAll("'", ""));
						mContext.sendBroadcast(it);
					}
					updateContact(jid.replaceAll("friendJid='", "").replaceAll("'", ""));
				}
			}
		}else if("group_newtrend".equals(bm.getType())
				||"circle_newtrend".equals(bm.getType())
				||"private_newtrend".equals(bm.getType())){
			//推送数目+1
			addNewConvNum(bm);
			
		}else if("atme".equals(bm.getCaption())){
			// The type is rewritten to at_me before storage. The at-me branch below is therefore
			// selected by caption, not by type.
			bm.setType("at_me");
			pop = pm.findPopup(
					WeAtMePopup.AT_ME_ID, Popup
							.getType(WeAtMePopup.class));
			if (pop == null) {
				pop = new WeAtMePopup(
						WeAtMePopup.AT_ME_ID, Popup
								.getType(WeAtMePopup.class));
			}
			intent = new Intent(
					mContext,
					ActSnsAtMe.class);
			title = mContext
					.getString(R.string.lbl_at_me);
		}else if("add_meetingmember".equals(bm.getCaption())){
			// Adds a meeting group from the JSON body and returns before any popup is made.
			onAddGroup(bm.getBody(), "meeting");
			return;
		}else if("startend__meetingmember".equals(bm.getCaption())){
			return;
		}else{
			pop = pm.findPopup(
					WeBusinessPopup.BUS_ID, Popup
							.getType(WeBusinessPopup.class));
			if (pop == null) {
				pop = new WeBusinessPopup(
						WeBusinessPopup.BUS_ID, Popup
								.getType(WeBusinessPopup.class));
			}
			intent = new Intent(
					mContext,
					ActMessage.class);
			intent.putExtra("type", 1);
			title = mContext
					.getString(R.string.lbl_bms);
			// Unclassified messages become opera_message and share the single WeBusinessPopup,
			// opened on ActMessage tab 1.
			bm.setType("opera_message");
		}
		// Bodies wrapped in braces are treated as JSON payloads and produce no popup or stored
		// message. Anything else is treated as displayable text.
		if(!bm.getBody().startsWith("{")||!bm.getBody().endsWith("}")){
			bm.initButton();
			SQLiteManager mSqLiteManager=SQLiteManager
					.getInstance(mContext);
			// Each message bumps the shared popup's counter; a popup at 4 becomes 5. It is then
			// shown and saved, so the count survives restarts.
			pop.setNum(pop.getNum()+1);
			pop.setContentTitle(title);
			pop.setContentText(
					bm.getBody());
			pop.setDate(System
					.currentTimeMillis());
			pop.setOperationTime(System
					.currentTimeMillis());
			pop.setPopupIntent(intent);
			pm.addPopup(pop);
			pm.showPopup(pop);
			pm.notifyDataSetChanged();
			mSqLiteManager.save(
					PopupDao.class, pop);
			mSqLiteManager
					.save(
							BusinessMessageDao.class,
							bm);
			if (!Utils.isAppOnForeground()) {
				// 显示前台通知
				FaFaNotificationManager.getInstace(mContext).notify(bm);
			}
			if(mSettings.isMessageTone()){
				FaFa.ring(R.raw.new_msg);
			}
			if(mSettings.isMessageVibrator()){
				Utils.vibrator(0,500,false);
			}
			// The receiver depends on the final type or caption. Notices and at-me messages have
			// their own actions; system and business messages both use SYSTEM_MESSAGE.
			if ("broadcast".equals(bm.getType())) {
				Intent i = new Intent("com.talnetra.www.action.NOTICE_LIST");
				i.putExtra("BussinessMessage", bm);
				mContext.sendBroadcast(i);
			}else if("atme".equals(bm.getCaption())){
				Intent i = new Intent("com.talnetra.www.action.SNS_AT_ME");
				i.putExtra("BussinessMessage", bm);
				mContext.sendBroadcast(i);
			}else if("system-message".equals(bm.getType())){
				Intent i = new Intent("com.talnetra.www.action.SYSTEM_MESSAGE");
				i.putExtra("BussinessMessage", bm);
				mContext.sendBroadcast(i);
			}else{
				Intent i = new Intent("com.talnetra.www.action.SYSTEM_MESSAGE");
				i.putExtra("BussinessMessage", bm);
				mContext.sendBroadcast(i);
			}
		}	
	}
	
	/**
	 * 为群组动态数目+1
	 * @param bm
	 */
	private void addNewConvNum(BusinessMessage bm){
		// Reads the conversation kind from key "t" to build a label. Body keys groupid, or
		// circleid or privateid, choose between a group counter and a circle counter.
		String body = bm.getBody();
		SnsManager sm = SnsManager.getInstance(mContext);
		SQLiteManager mSqLiteManager = SQLiteManager.getInstance(mContext);
		PopupManager pm = PopupManager.getInstance(mContext);
		try{
			JSONTokener jsonTokenner = new JSONTokener(body);
	    	JSONObject jsonObject = (JSONObject)jsonTokenner.nextValue();
	    	String type = "";
	    	String convType = jsonObject.optString("t");
	    	if("trend".equals(convType)){
	    		type = "动态";
	    	}else if("ask".equals(convType)){
	    		type = "提问";
	    	}else if("vote".equals(convType)){
	    		type = "投票";
	    	}else if("together".equals(convType)){
	    		type = "活动";
	    	}
	    	// The key test runs on the raw text, so a body mentioning groupid anywhere takes this
	    	// branch. An empty id or a group missing from WeGroupDao ends processing with no
	    	// broadcasts.
	    	if(body.indexOf("groupid")!=-1){
	    		String groupId = jsonObject.optString("groupid");
	    		if(Utils.stringIsNull(groupId)){
	    			return;
	    		}
	    		Group g = (Group) SQLiteManager.getInstance(mContext).querySingle(
						WeGroupDao.class, "group_id=?",
						new String[] { groupId });
	    		if(g==null){
	    			return;
	    		}
	    		// The in-memory group count is incremented, for example from 2 to 3. The circle's
	    		// popup, keyed by circle id, gets new text and is saved.
	    		Group group =sm.getGroup(g.getCircleId(),groupId);
	    		if(group!=null){
	    			group.setNewConvNum(group.getNewConvNum()+1);
	    		}
	    		Popup pop = pm.findPopup(g.getCircleId(), Popup.getType(CirclePopup.class));
	    		if(pop!=null){
	    			pop.setContentText(bm.getSendername()+" 在群组上发布新的"+type);
	    			pop.setDate(System.currentTimeMillis());
	    			pop.setOperationTime(System.currentTimeMillis());
	    			mSqLiteManager.save(PopupDao.class, pop);
	    			pm.addPopup(pop);
	    			pm.notifyDataSetChanged();
	    		}
	    	}else if(body.indexOf("circleid")!=-1||body.indexOf("privateid")!=-1){
	    		String circleId = "";
	    		if(body.indexOf("circleid")!=-1){
	    			circleId = jsonObject.optString("circleid");
	    		}
	    		// When both keys appear, privateid wins because it is read second.
	    		if(body.indexOf("privateid")!=-1){
	    			circleId = jsonObject.optString("privateid");
	    		}
	    		
	    		if(Utils.stringIsNull(circleId)){
	    			return;
	    		}
	    		Circle cir = sm.getCircle(circleId);
	    		if(cir!=null){
	    			cir.setNewConvNum(cir.getNewConvNum()+1);
	    		}
	    		Popup pop = pm.findPopup(circleId, Popup.getType(CirclePopup.class));
	    		if(pop!=null){
	    			pop.setContentText(bm.getSendername()+" 在圈子上发布新的"+type);
	    			pop.setDate(System.currentTimeMillis());
	    			pop.setOperationTime(System.currentTimeMillis());
	    			mSqLiteManager.save(PopupDao.class, pop);
	    			pm.addPopup(pop);
	    			pm.notifyDataSetChanged();
	    		}
	    	}
	    	//更新主页
	    	mContext.sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_MAIN", 29));
	    	//更新动态页
	    	mContext.sendBroadcast(Utils.getCMDIntent("com.talnetra.www.ACTION_MSGTO_SNS", 31));
	    	
	    	PopupManager.getInstance(mContext).notifyDataSetChanged();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/** 
	 * 更新用户信息
	 * @param jid
	 */
	private void updateContact(final String jid){
		// Runs on a pooled thread after a 10-second wait, so the server's contact list reflects
		// the attention change before reloading.
		ThreadPoolHelper.execInCached(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(10000);
					 SQLiteManager slm = SQLiteManager.getInstance(mContext);	
				     StaffFull staff = (StaffFull)slm.querySingle(WeStaffDao.class, "fafa_jid=?", new String[]{jid});
				     if(staff == null){
				    	 staff = Utils.getStaffFull(jid);
				     }
				     final ContactsManager cm = ContactsManager.getInstance(mContext);
				     // The subscribe check runs only once the contact reload completes, so
				     // getFriend sees fresh data.
				     cm.loadFromServer(mService,FaFa.getCurrentBare(),new GetDataCallback() {
						
						@Override
						public void onFinish() {
							// A friend whose status type is 6 gets a subscribe IQ SET for their
							// jid, with item type 2.
							if(cm.getFriend(jid) != null && cm.getFriend(jid).getStatusType()== 6){
								SubscribePresence sp = new SubscribePresence();
								SubscribePresence.Item item =new  SubscribePresence.Item();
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
	
	/** 
	 * 更新用户头像
	 * @param bm
	 * @param slm
	 * @param fromBare
	 * @param staff
	 */
	private void updateStaffHead(BusinessMessage bm, SQLiteManager slm,
			String fromBare, StaffFull staff) {
		// The body is parsed by Utils.tryParse; keys "path" and "desc" carry the new photo and
		// signature.
		JSONObject json = Utils.tryParse(bm.getBody());
		String address = json.optString("path");
		String signate = json.optString("desc");
		if(!Utils.stringIsNull(address)){
			// Only the part after the last slash is kept as the file id; a path of a/b/p1.jpg
			// gives p1.jpg.
			String fileId = address.substring(address.lastIndexOf("/")+1);
			if(staff!=null){
				// The cached image is refreshed only when the file id really changed, and the old
				// id is passed along. With a null staff nothing is stored.
				if(!staff.getPhotoPathBig().equals(fileId)){
					String old = staff.getPhotoPathBig();
					staff.setPhotoPathBig(fileId);
					UILHelper.refreshStaffImage(staff.getFafaJid(), old, staff, null, 0, true);
				}else{
					staff.setPhotoPathBig(fileId);
				}
				slm.save(WeStaffDao.class,staff);
			}
		}
		// The description is saved separately, so a message with both keys writes the row twice.
		if(!Utils.stringIsNull(signate)&&staff!=null){
			staff.setSelfDesc(signate);
			slm.save(WeStaffDao.class, staff);
		}
	}
	
	/** 
	 * delete group
	 * @param groupid
	 * @param bm
	 */
	private void removeGroup(String groupid,BusinessMessage bm){		
		// Strips the id=' wrapper produced by the caller's match, so "id='345'" becomes 345.
		String dealGroupId = groupid.replaceAll(
				"id='",
				"")
				.replaceAll(
						"'",
						"");
		ChatGroupManager.getInstance(mContext)
				.removeGroup(dealGroupId);
		SQLiteManager.getInstance(mContext).delete(ImChatGroupDao.class,
				"groupid=?",
				new String[] { dealGroupId });
		// Unlike the presence-driven removals, this broadcast carries no removed-group extra, so
		// receivers must reload the whole list.
		mContext.sendBroadcast(new Intent(
				"com.talnetra.www.action.CHATGROUP_CHANGED"));
		// The HTML body is rendered to plain text for the toast.
		SpannableStringBuilder span = (SpannableStringBuilder) Html
				.fromHtml(bm
						.getBody());
		FaFaCoreService.displayToast(span.toString());
	}
	
	/** 
	 * join group
	 * @param groupid
	 */
	private void joinChatGroup(final String groupid) {
		// Builds an IQ GET query for one group id and sends it through the service with a response
		// callback.
		GroupChatItems disco = new GroupChatItems();
		GroupChatItems.Item item = new GroupChatItems.Item();
		item.setGroupId(groupid);
		disco.addItem(item);
		disco.setType(IQ.Type.GET);
		disco.setItemType(GroupChatItems.ItemType.Query);
		disco.setFrom(FaFa
				.getCurrentJid());
		try {
			mService
					.sendPacketWithResponse(
							disco,
							new IPacketReceiver.Stub() {
								@Override
								public void onRecivePacket(
										Packet packet)
										throws RemoteException {
									// Error replies, null replies and other packet types are
									// ignored, so a failed lookup leaves the user without the
									// group and without a message.
									if (packet != null
											&& packet
													.getError() == null) {
										if (packet instanceof GroupChatItems) {
											GroupChatItems dItems = (GroupChatItems) packet;
											List<GroupChatItems.Item> its = dItems
													.getItems();
											ChatGroupManager cgm = ChatGroupManager
													.getInstance(mContext);
											for (GroupChatItems.Item i : its) {
												// Only the item whose id matches the requested group
												// is added. It is announced by toast and popup,
												// saved and broadcast.
												if (i.getGroupId().equals(groupid)) {
													cgm.addGroup(i);
													String s;
													// Meeting groups get the meeting join message;
													// discussion groups and every other class share the
													// chat-group message.
													if ("meeting"
															.equals(i
																	.getGroupClass())) {
														s = mContext
																.getResources()
																.getString(
																		R.string.msg_join_meetinggroup_success);
													} else if ("discussgroup"
															.equals(i
																	.getGroupClass())) {
														s = mContext
																.getResources()
																.getString(
																		R.string.msg_join_chatgroup_success);
													} else {
														s = mContext
																.getResources()
																.getString(
																		R.string.msg_join_chatgroup_success);
													}

													FaFaCoreService.displayToast(String
															.format(s,
																	i.getGroupName()));
													SQLiteManager
															.getInstance(
																	mContext)
															.save(ImChatGroupDao.class,
																	i);
													mContext.sendBroadcast(new Intent(
															"com.talnetra.www.action.CHATGROUP_CHANGED"));
													Popup pop = new Popup();
													pop.setContentText(String
															.format(s,
																	i.getGroupName()));
													PopupManager
															.getInstance(
																	mContext)
															.showPopup(
																	pop);
												}
											}

										}
									}
								}
							});
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	
	/** 
	 * 创建群组（会议），添加成员等
	 * @param s
	 * @param groupClass
	 */
	private void onAddGroup(String s,String groupClass){
		// Does nothing for an empty body. Any parse or regex failure is printed, and the group is
		// not added.
		if(!Utils.stringIsNull(s)){
			try{
				// Meeting bodies are JSON objects with groupid, name, subject, item and
				// create_staff. The group is added to memory only, not saved to the table.
				if(groupClass.equals("meeting")){
					JSONTokener jsonTokenner = new JSONTokener(s);
					JSONObject jsonObject = (JSONObject)jsonTokenner.nextValue();
					GroupChatItems.Item item = new GroupChatItems.Item(jsonObject.optString("groupid"));
					item.setGroupName(jsonObject.optString("name"));
					item.setGroupClass(groupClass);
					item.setGroupDesc(jsonObject.optString("subject"));
					item.setGroupPost(jsonObject.optString("item"));
					item.setGroupCreator(jsonObject.optString("create_staff"));
					ChatGroupManager.getInstance(mContext).addGroup(item);
					mContext.sendBroadcast(new Intent("com.talnetra.www.action.MEETINGGROUP_ADD"));
				}else if(groupClass.equals("circlegroup")){
					String groupId="";
					String groupName="";
					
					// Circle-group bodies are HTML. The id comes from the last id='digits' match,
					// and the name from the bracketed text in the rendered body.
					Matcher m = Pattern.compile("id='[0-9]*'").matcher(s);
					while(m.find()){
						groupId = m.group(0);
					}

					// The pattern is greedy, so it spans from the first opening bracket to the
					// last closing one. Brackets are then stripped and the result trimmed, so
					// 【Team A】 yields "Team A".
					m = Pattern.compile("【.*】").matcher(Html.fromHtml(s).toString());
					while(m.find()){
						groupName = m.group(0);
					}
					String dealGroupId=groupId.replaceAll("id=","").replaceAll("'", "").trim();
					if(!Utils.stringIsNull(dealGroupId)){
						GroupChatItems.Item item = ChatGroupManager
								.getInstance(mContext)
								.getGroup(
										dealGroupId);
						// An existing group is left unchanged; only unknown ids are added and
						// announced.
						if (item == null) {
							item = new GroupChatItems.Item(dealGroupId);
							item.setGroupName(groupName.replaceAll("【", "").replaceAll("】", "").trim());
							item.setGroupClass(groupClass);
							ChatGroupManager.getInstance(mContext).addGroup(item);
							mContext.sendBroadcast(new Intent(
											"com.talnetra.www.action.CHATGROUP_CHANGED"));	
						}
					}
					
				}else{
					// Any other class expects a JSON object with groupid and groupname, and stores
					// the group with an empty class.
					JSONTokener jsonTokenner = new JSONTokener(s);
					JSONObject jsonObject = (JSONObject)jsonTokenner.nextValue();
					GroupChatItems.Item item = new GroupChatItems.Item(jsonObject.optString("groupid"));
					item.setGroupName(jsonObject.optString("groupname"));
					item.setGroupClass("");
					ChatGroupManager.getInstance(mContext).addGroup(item);
					mContext.sendBroadcast(new Intent("com.talnetra.www.action.CHATGROUP_CHANGED"));
				}	
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
