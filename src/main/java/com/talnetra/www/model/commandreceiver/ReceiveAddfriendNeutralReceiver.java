/*
 * Declines a friend request for one bare address. It can be stored as JSON or in a Parcel. When
 * run, action first removes that address from the roster on a pooled background thread, then sends
 * it an unsubscribed presence. Success is reported only after both steps; any exception in either
 * reports failure.
 */
package com.talnetra.www.model.commandreceiver;

import android.os.Parcel;

import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.ThreadPoolHelper;
import com.talnetra.www.listener.OnResponseListener;

import org.jivesoftware.smack.packet.Presence;
import org.json.JSONException;
import org.json.JSONObject;

/** * 好友请求中立：忽略 **/
public class ReceiveAddfriendNeutralReceiver extends CommandReceiver {

	/**
	 * This is set only through the setter, JSON or a Parcel; no constructor takes it.
	 */
	private String bareAddr;

	public ReceiveAddfriendNeutralReceiver() {
	}

	public ReceiveAddfriendNeutralReceiver(String json) {
		super(json);
	}

	public String getBareAddr() {
		return bareAddr;
	}

	public void setBareAddr(String bareAddr) {
		this.bareAddr = bareAddr;
	}

	@Override
	public void getChildToJson(JSONObject jsonObj) throws JSONException {
		super.getChildToJson(jsonObj);
		jsonObj.put("bareAddr", bareAddr);
	}

	@Override
	public void parseChildJson(JSONObject jsonObj) {
		super.parseChildJson(jsonObj);
		bareAddr = jsonObj.optString("bareAddr");
	}

	@Override
	protected void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		bareAddr = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(bareAddr);
	}

	/** * 执行 */
	public void action(final OnResponseListener onResponseListener) {
		// Only this check runs on the caller's thread; both callbacks otherwise come from the pool
		// thread.
		if (FaFaCoreService.getService() == null) {
			onResponseListener.onFailed();
		} else {
			ThreadPoolHelper.execInCached(new Runnable() {
				@Override
				public void run() {
					try {
						// The roster entry is removed before the presence is sent, so if removal
						// throws, no unsubscribed presence goes out.
						FaFaCoreService.getService().removeRosterEntry(bareAddr);

						Presence pres = new Presence(Presence.Type.unsubscribed);
						pres.setPacketID(pres.getPacketID());
						pres.setTo(bareAddr);
						FaFaCoreService.getService().sendPacket(pres);
						onResponseListener.onSuccess();
					} catch (Exception e) {
						e.printStackTrace();
						onResponseListener.onFailed();
					}
				}
			});
		}
	}
}
