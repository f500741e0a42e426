/*
 * Accepts a friend request: to, bareAddress, remark name, group name and ename are kept as JSON or
 * in a Parcel, and action runs the exchange on a pooled thread. It sends a subscribed presence to
 * to, then asks the core service to create a roster entry with a subscribe presence. Once a
 * contact comes back, it reports success, sends a chat message telling the peer the request was
 * accepted, and, if the current staff profile is known, sends a presence with its signature. A
 * null contact or any exception before the contact exists reports failure.
 */
package com.talnetra.www.model.commandreceiver;

import android.os.Parcel;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.common.Utils;
import com.talnetra.www.listener.OnResponseListener;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.Contact;
import com.talnetra.www.model.sns.StaffFull;
import com.talnetra.www.xmpp.listener.XmppPresenceListener;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.json.JSONException;
import org.json.JSONObject;

/** * 接受好友请求 **/
public class ReceiveAddfriendPositiveReceiver extends CommandReceiver {

	/**
	 * to is the target of the presences and the chat message, while bareAddress keys the roster
	 * entry.
	 */
	private String to;
	private String bareAddress;
	private String remarkName;
	private String groupName;
	private String ename;

	public ReceiveAddfriendPositiveReceiver() {
	}

	public ReceiveAddfriendPositiveReceiver(String json) {
		super(json);
	}

	/**
	 * The parameter order matches the field order and the JSON and Parcel order: to, bareAddress,
	 * remarkName, groupName, ename.
	 */
	public ReceiveAddfriendPositiveReceiver(String to, String bareAddress, String remarkName, String groupName, String ename) {
		this.to = to;
		this.bareAddress = bareAddress;
		this.remarkName = remarkName;
		this.groupName = groupName;
		this.ename = ename;
	}

	@Override
	public void getChildToJson(JSONObject jsonObj) throws JSONException {
		super.getChildToJson(jsonObj);
		// A null field removes its key, so a JSON round trip does not keep nulls, while the Parcel
		// round trip does.
		jsonObj.put("to", to);
		jsonObj.put("bareAddress", bareAddress);
		jsonObj.put("remarkName", remarkName);
		jsonObj.put("groupName", groupName);
		jsonObj.put("ename", ename);
	}

	@Override
	public void parseChildJson(JSONObject jsonObj) {
		super.parseChildJson(jsonObj);
		to = jsonObj.optString("to");
		bareAddress = jsonObj.optString("bareAddress");
		remarkName = jsonObj.optString("remarkName");
		groupName = jsonObj.optString("groupName");
		ename = jsonObj.optString("ename");
	}

	@Override
	protected void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		// The reads must stay in the same order as writeToParcel.
		to = in.readString();
		bareAddress = in.readString();
		remarkName = in.readString();
		groupName = in.readString();
		ename = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(to);
		dest.writeString(bareAddress);
		dest.writeString(remarkName);
		dest.writeString(groupName);
		dest.writeString(ename);
	}

	/** * 执行 */
	public void action(final OnResponseListener onResponseListener) {
		if (FaFaCoreService.getService() == null) {
			onResponseListener.onFailed();
		} else {
			// All XMPP work runs on a cached pool thread, so the listener is called from that
			// thread.
			ThreadPoolHelper.execInCached(new Runnable() {
				@Override
				public void run() {
					try {
						// 反向订阅
						Presence presub = new Presence(Presence.Type.subscribed);
						// The subscribed presence is sent first; if it throws, the outer catch
						// reports failure and no roster entry is attempted.
						presub.setTo(to);
						presub.setPacketID(presub.getPacketID());
						FaFaCoreService.getService().sendPacket(presub);

						// 添加好友
						Presence pres = new Presence(Presence.Type.subscribe);
						pres.setTo(to);
						pres.setStatus("fafa:both");// 表示双向关注
						// c stays null unless createRosterEntry returns a contact, and the null
						// check after the inner try, not the inner catch itself, decides onFailed.
						Contact c = null;
						try {
							c = FaFaCoreService.getService().createRosterEntry(bareAddress, remarkName, groupName, pres);
							if (c != null) {
								// Success is reported before the message and signature presence
								// are sent, so a later exception here is only logged and the
								// listener hears nothing more.
								onResponseListener.onSuccess();
								StaffFull staff = StaffFullManager.getInstance(FaFa.getApp()).getCurrentStaffFull();
								// 同意请求时给对方发一条消息
								Message msg = new Message();
								msg.setType(Message.Type.chat);
								msg.setTo(to);
								msg.setBody("我已同意你的好友请求");
								// Without a current staff profile, the message goes out with a
								// null nickname and no signature presence follows.
								msg.setNickName(staff != null ? staff.getNickName() : null);
								msg.setSendTime(Utils.getStringTime() + "");
								// The address is registered with XmppPresenceListener before the
								// greeting is sent.
								XmppPresenceListener.addSubscribe(to);
								FaFaCoreService.getService().sendPacket(msg);
								if (staff != null) {
									Presence p = new Presence();
									p.setTo(to);
									p.setSignature(staff.getSelfDesc());
									p.setPriority(7);
									// This presence is sent only when the staff profile exists,
									// carrying its self description as the signature.
									FaFaCoreService.getService().sendPacketWithResult(p);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (c == null) {
							onResponseListener.onFailed();
						}
					} catch (Exception e) {
						e.printStackTrace();
						onResponseListener.onFailed();
					}
				}
			});
		}
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getBareAddress() {
		return bareAddress;
	}

	public void setBareAddress(String bareAddress) {
		this.bareAddress = bareAddress;
	}

	public String getRemarkName() {
		return remarkName;
	}

	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getEname() {
		return ename;
	}

	public void setEname(String ename) {
		this.ename = ename;
	}

}
