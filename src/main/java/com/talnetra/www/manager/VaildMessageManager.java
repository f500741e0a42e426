/*
 * Turns incoming group applications, group invitations and friend requests into stored
 * ValidMessage rows with a positive and a neutral button, then bumps one shared validation popup.
 * Each builder looks for a ValidMessageDao row with the same title and content. If none exists, it
 * saves a new message under a fresh UUID with two buttons carrying command receivers. If one
 * exists, it reuses it with a reset date and flag 0. Both paths broadcast VAILD_MESSAGE_CHANGE
 * with the message and call builderPopup. Friend-request presences are handled on a dedicated
 * HandlerThread. receiveFriendRequest keeps a separate FriendRequestMsgDao record.
 */
package com.talnetra.www.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.FriendRequestMsgDao;
import com.talnetra.www.database.dao.PopupDao;
import com.talnetra.www.database.dao.ValidMessageDao;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.FriendRequestMsg;
import com.talnetra.www.model.ValidButton;
import com.talnetra.www.model.ValidMessage;
import com.talnetra.www.model.commandreceiver.GroupApplyNeutralReceiver;
import com.talnetra.www.model.commandreceiver.GroupApplyPositiveReceiver;
import com.talnetra.www.model.commandreceiver.GroupInviteNeutralReceiver;
import com.talnetra.www.model.commandreceiver.GroupInvitePositiveReceiver;
import com.talnetra.www.model.commandreceiver.ReceiveAddfriendNeutralReceiver;
import com.talnetra.www.model.commandreceiver.ReceiveAddfriendPositiveReceiver;
import com.talnetra.www.model.popup.Popup;
import com.talnetra.www.model.popup.ValidMessagePopup;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.xmpp.packet.ApplyMessage;
import com.talnetra.www.xmpp.packet.InviteMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

public class VaildMessageManager {
	/**
	 * Bound to a looper started once during class initialization. Every builderReceiveAddfriend
	 * call posts here, so requests run one at a time in posting order, off the caller's thread.
	 */
	private static Handler mHandler;
	static {
		HandlerThread ht = new HandlerThread("VaildMessageManager");
		ht.start();
		mHandler = new Handler(ht.getLooper());
	}

	/**
	 * 群申请
	 * 
	 * @param context
	 * @param bundle
	 */
	public static void builderGroupApply(Context context, Bundle bundle) {
		ApplyMessage aMessage = (ApplyMessage) bundle.getParcelable(ApplyMessage.class.getName());
		String title = bundle.getString("title");// 设置标题
		String message = bundle.getString("message");
		// Used only on the new-row path, as both the message id and the owner id of its buttons.
		String guid = UUID.randomUUID().toString();
		ValidMessage dbValid = (ValidMessage) SQLiteManager.getInstance(context).querySingle(ValidMessageDao.class,
				"title=? and content=?", new String[] { title, message });
		if (dbValid == null) {
			ValidMessage vm = new ValidMessage(guid);
			vm.setTitle(title);
			vm.setContent(message);// 设置内容
			vm.setSendDate(new Date());
			vm.setFlag(0L);
			List<ValidButton> vbs = new ArrayList<ValidButton>();
			ValidButton vlPositive = new ValidButton(guid, "确定", 1);
			// Button value 1 is positive and 0 is neutral. Both receivers get the group id, the
			// matching "1" or "0", and the applicant's member id.
			vlPositive.setReceiver(new GroupApplyPositiveReceiver(aMessage.getGroupId(), "1", aMessage.getAppMemberId()));
			ValidButton vlNeutral = new ValidButton(guid, "取消", 0);
			vlNeutral.setReceiver(new GroupApplyNeutralReceiver(aMessage.getGroupId(), "0", aMessage.getAppMemberId()));
			vbs.add(vlPositive);
			vbs.add(vlNeutral);
			vm.setVaildButtons(vbs);
			SQLiteManager.getInstance(context).save(ValidMessageDao.class, vm);
			Intent intent = new Intent("com.talnetra.www.action.VAILD_MESSAGE_CHANGE");
			intent.putExtra(ValidMessage.class.getName(), vm);
			context.sendBroadcast(intent);
			builderPopup(context, message);
		} else {
			// The stored buttons are kept as they are; only the date and the flag 0 are reset, so
			// the message shows again as new.
			dbValid.setSendDate(new Date());
			dbValid.setFlag(0L);
			SQLiteManager.getInstance(context).update(ValidMessageDao.class, dbValid);
			Intent intent = new Intent("com.talnetra.www.action.VAILD_MESSAGE_CHANGE");
			intent.putExtra(ValidMessage.class.getName(), dbValid);
			context.sendBroadcast(intent);
			builderPopup(context, message);
		}
	}

	/**
	 * 群邀请
	 * 
	 * @param context
	 * @param bundle
	 */
	public static void builderGroupInvite(Context context, Bundle bundle) {
		InviteMessage iMessage = (InviteMessage) bundle.getParcelable(InviteMessage.class.getName());
		String title = bundle.getString("title");// 设置标题
		String message = bundle.getString("message");
		String guid = UUID.randomUUID().toString();
		String nickName = StaffFullManager.getInstance(context).getCurrentStaffFull().getNickName();
		ValidMessage dbValid = (ValidMessage) SQLiteManager.getInstance(context).querySingle(ValidMessageDao.class,
				"title=? and content=?", new String[] { title, message });
		if (dbValid == null) {
			ValidMessage vm = new ValidMessage(guid);
			vm.setTitle(title);
			vm.setContent(message);// 设置内容
			vm.setSendDate(new Date());
			vm.setFlag(0L);
			List<ValidButton> vbs = new ArrayList<ValidButton>();
			ValidButton vlPositive = new ValidButton(guid, "同意", 1);
			vlPositive.setReceiver(new GroupInvitePositiveReceiver(iMessage.getGroupId(), iMessage.getAppMemberId(),
					"1", nickName));
			ValidButton vlNeutral = new ValidButton(guid, "拒绝", 0);
			vlNeutral.setReceiver(new GroupInviteNeutralReceiver(iMessage.getGroupId(), iMessage.getAppMemberId(), "0",
					nickName));
			vbs.add(vlPositive);
			vbs.add(vlNeutral);
			vm.setVaildButtons(vbs);
			SQLiteManager.getInstance(context).save(ValidMessageDao.class, vm);
			Intent intent = new Intent("com.talnetra.www.action.VAILD_MESSAGE_CHANGE");
			intent.putExtra(ValidMessage.class.getName(), vm);
			context.sendBroadcast(intent);
			builderPopup(context, message);
		} else {
			dbValid.setSendDate(new Date());
			dbValid.setFlag(0L);
			SQLiteManager.getInstance(context).update(ValidMessageDao.class, dbValid);
			Intent intent = new Intent("com.talnetra.www.action.VAILD_MESSAGE_CHANGE");
			intent.putExtra(ValidMessage.class.getName(), dbValid);
			context.sendBroadcast(intent);
			builderPopup(context, message);
		}
	}

	/**
	 * 接收加好友验证
	 * 
	 * @param context
	 * @param bundle
	 */
	public static void builderReceiveAddfriend(final Context context, final Bundle bundle) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				String group_home = context.getResources().getString(R.string.txt_friend_home);
				String group_partner = context.getResources().getString(R.string.txt_friend_partner);
				Presence pres = (Presence) bundle.getParcelable(Presence.class.getName());
				// The sender's bare address is the lookup key and the address given to the neutral
				// receiver.
				String login = StringUtils.parseBareAddress(pres.getFrom());
				String guid = UUID.randomUUID().toString();
				String title = "好友验证";// 设置标题
				String remarkName = "";
				String message = "";
				String content = "";
				String eshortname = "";
				String groupName = group_home;
				// eshortname is filled only on the no-status path; otherwise it stays empty.
				if (pres.getStatus() != null) {
					String status[] = pres.getStatus().split(",");
					remarkName = status[0];
					if (Utils.stringIsNull(remarkName)) {
						StaffFull staff = Utils.getStaffFull(login);
						if (staff != null) {
							remarkName = staff.getNickName();
						}
					}
				} else {
					String jid = StringUtils.parseBareAddress(pres.getFrom());
					Object staff = SQLiteManager.getInstance(context).querySingle(WeStaffDao.class, "fafa_jid=?",
							new String[] { jid });
					if (staff != null && staff instanceof StaffFull) {
						StaffFull sf = (StaffFull) staff;
						remarkName = sf.getNickName();
						eshortname = sf.getEshortname();
					} else {
						StaffFull sf = Utils.getStaffFull(jid);
						if (sf != null) {
							remarkName = sf.getNickName();
							eshortname = sf.getEshortname();
						} else {
							remarkName = StringUtils.parseName(jid);
						}
					}
				}
				// The content is built from the resolved name and the title is fixed.
				// Deduplication therefore depends on the name alone: two senders resolving to the
				// same name share one row.
				content = context.getString(R.string.txt_receive_add_friend, remarkName);
				message = content;
				// The partner group is chosen when parseEno of the sender differs from parseEno of
				// the current jid; otherwise the home group stays.
				if (!StringUtils.parseEno(pres.getFrom()).equals(StringUtils.parseEno(FaFa.getCurrentJid()))) {
					groupName = group_partner;
				}
				ValidMessage dbValid = (ValidMessage) SQLiteManager.getInstance(context).querySingle(
						ValidMessageDao.class, "title=? and content=?", new String[] { title, content });
				if (dbValid == null) {
					ValidMessage vm = new ValidMessage(guid);
					vm.setTitle(title);
					vm.setContent(content);// 设置内容
					vm.setSendDate(new Date());
					vm.setFlag(0L);
					List<ValidButton> vbs = new ArrayList<ValidButton>();
					ValidButton vlPositive = new ValidButton(guid, "同意", 1);
					vlPositive.setReceiver(new ReceiveAddfriendPositiveReceiver(pres.getFrom(), login, remarkName,
							groupName, eshortname));
					ValidButton vlNeutral = new ValidButton(guid, "拒绝", 0);
					ReceiveAddfriendNeutralReceiver ranr = new ReceiveAddfriendNeutralReceiver();
					ranr.setBareAddr(login);
					vlNeutral.setReceiver(ranr);
					vbs.add(vlPositive);
					vbs.add(vlNeutral);
					vm.setVaildButtons(vbs);
					SQLiteManager.getInstance(context).save(ValidMessageDao.class, vm);
					Intent intent = new Intent("com.talnetra.www.action.VAILD_MESSAGE_CHANGE");
					intent.putExtra(ValidMessage.class.getName(), vm);
					context.sendBroadcast(intent);
					builderPopup(context, message);
				} else if (dbValid.getFlag() == 2L || dbValid.getFlag() == 3L
						|| dbValid.getFlag() == 4L) {
					dbValid.setSendDate(new Date());
					dbValid.setFlag(0L);
					SQLiteManager.getInstance(context).update(ValidMessageDao.class, dbValid);
					Intent intent = new Intent("com.talnetra.www.action.VAILD_MESSAGE_CHANGE");
					intent.putExtra(ValidMessage.class.getName(), dbValid);
					context.sendBroadcast(intent);
					builderPopup(context, message);
				}

			}
		});
	}

	/**
	 * All validation messages share one popup, keyed by VAILDMSG_ID and the ValidMessagePopup
	 * type. Each call adds one to its count (a new popup starts at 1), overwrites the text and
	 * both timestamps, re-adds it, notifies PopupManager and saves it. After three calls the count
	 * is 3 and the text is the third content.
	 */
	private static void builderPopup(Context context, String content) {
		PopupManager pm = PopupManager.getInstance(context);
		Popup p = pm.findPopup(ValidMessagePopup.VAILDMSG_ID,
				Popup.getType(ValidMessagePopup.class));
		if (p != null) {
			p.setNum(p.getNum() + 1);
		} else {
			p = new ValidMessagePopup(ValidMessagePopup.VAILDMSG_ID, Popup.getType(ValidMessagePopup.class));
			p.setNum(1);
		}
		p.setContentText(content);
		p.setDate(System.currentTimeMillis());
		p.setOperationTime(System.currentTimeMillis());
		pm.addPopup(p);
		pm.notifyDataSetChanged();
		SQLiteManager.getInstance(context).save(PopupDao.class, p);
	}

	/**
	 * Uses the application context. A null staff does nothing. If a row exists and already has
	 * flag 3, or the staff is already a friend, it returns with no broadcast. Otherwise the record
	 * ends with flag 3, and a broadcast and popup follow.
	 */
	public static void receiveFriendRequest(StaffFull staff) {
		if (staff != null) {
			List<FriendRequestMsg> list = (List<FriendRequestMsg>) SQLiteManager.getInstance(FaFa.getApp()).query(
					FriendRequestMsgDao.class, "bare_id=? ", new String[] { staff.getFafaJid() });
			if (list != null && list.size() > 0) {
				// Only the first row returned for this bare_id is used.
				FriendRequestMsg friendRequestMsg = list.get(0);
				if (friendRequestMsg.getFlag() == 3) {
					return;
				}
				Contact contact = ContactsManager.getInstance(FaFa.getApp()).getMySelfFriend(staff.getFafaJid());
				if (contact != null) {
					return;
				}
				friendRequestMsg.setFlag(3);
				// Every row with this bare_id is deleted, then the single updated record is saved
				// in their place.
				SQLiteManager.getInstance(FaFa.getApp()).delete(FriendRequestMsgDao.class, "bare_id=? ",
						new String[] { staff.getFafaJid() });
				SQLiteManager.getInstance(FaFa.getApp()).save(FriendRequestMsgDao.class, friendRequestMsg);
			} else {
				FriendRequestMsg friendRequestMsg = new FriendRequestMsg();
				friendRequestMsg.setId(UUID.randomUUID().toString());
				friendRequestMsg.setDate(System.currentTimeMillis());
				friendRequestMsg.setNickName(staff.getNickName());
				friendRequestMsg.setBareId(staff.getFafaJid());
				friendRequestMsg.setFlag(3);
				SQLiteManager.getInstance(FaFa.getApp()).save(FriendRequestMsgDao.class, friendRequestMsg);
			}
			// Unlike the builders, this broadcast carries no ValidMessage extra.
			Intent intent = new Intent("com.talnetra.www.action.VAILD_MESSAGE_CHANGE");
			FaFa.getApp().sendBroadcast(intent);
			builderPopup(FaFa.getApp(), String.format("[%s]请求加您为好友", staff.getNickName()));
		}
	}
}
