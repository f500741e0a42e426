/*
 * Holds a group ID, a member ID, an accept value and the inviter's nickname, kept as JSON or in a
 * Parcel. When run, it sends them as a SET InviteMessage through the core service. The listener
 * gets success only for a non-null reply without an error. Failure comes when the service is
 * absent, the send throws, or the reply is missing or an error. The accept value is stored and
 * sent under the name accpt, which the JSON key uses too.
 */
package com.talnetra.www.model.commandreceiver;

import android.os.Parcel;
import android.os.RemoteException;

import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.listener.OnResponseListener;
import com.talnetra.www.xmpp.packet.InviteMessage;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请加入群组中立：同意/忽略
 **/
public class GroupInviteNeutralReceiver extends CommandReceiver{
	
	/**
	 * No field initializers, so values parsed during super(json) are not reset afterward.
	 */
	private String groupId;
	private String appMemberId;
	private String accpt;
	private String nickName; // 邀请人昵称
	
	public GroupInviteNeutralReceiver() { }
	public GroupInviteNeutralReceiver(String json) {
		super(json);
	}
	/**
	 * The parameter order is groupId, appMemberId, accept, nickName, which differs from the apply
	 * receivers, where accept comes second.
	 */
	public GroupInviteNeutralReceiver(String groupId,String appMemberId,String accept,String nickName){
		this.groupId = groupId;
		this.appMemberId = appMemberId;
		this.accpt = accept;
		this.nickName = nickName;
	}
	
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getAppMemberId() {
		return appMemberId;
	}
	public void setAppMemberId(String appMemberId) {
		this.appMemberId = appMemberId;
	}
	public String getAccpt() {
		return accpt;
	}
	public void setAccpt(String accpt) {
		this.accpt = accpt;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	
	@Override
	public void getChildToJson(JSONObject jsonObj) throws JSONException {
		super.getChildToJson(jsonObj);
		jsonObj.put("groupId", groupId);
		jsonObj.put("appMemberId", appMemberId);
		// The key is spelled accpt and must match the key read in parseChildJson; a null field
		// removes its key here.
		jsonObj.put("accpt", accpt);
		jsonObj.put("nickName", nickName);
	}
	
	@Override
	public void parseChildJson(JSONObject jsonObj) {
		super.parseChildJson(jsonObj);
		groupId = jsonObj.optString("groupId");
		appMemberId = jsonObj.optString("appMemberId");
		accpt = jsonObj.optString("accpt");
		nickName = jsonObj.optString("nickName");
	}
	
	@Override
	protected void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		// The read order groupId, appMemberId, accpt, nickName must mirror writeToParcel exactly.
		groupId=in.readString();
		appMemberId=in.readString();
		accpt=in.readString();
		nickName=in.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(groupId);
		dest.writeString(appMemberId);
		dest.writeString(accpt);
		dest.writeString(nickName);
	}
	
	/** * 执行 */
	public void action(final OnResponseListener onResponseListener){
		// With no service, failure is reported at once on the caller's thread.
		if(FaFaCoreService.getService() == null){
			onResponseListener.onFailed();
		}else{
			InviteMessage inm = new InviteMessage();
			// Pins the packet ID on the message before it goes out.
			inm.setPacketID(inm.getPacketID());
			inm.setType(IQ.Type.SET);
			inm.setGroupId(groupId);
			inm.setAppMemberId(appMemberId);
			inm.setAccpt(accpt);
			inm.setNickName(nickName);
			try {
				FaFaCoreService.getService().sendPacketWithResponse(inm, new IPacketReceiver.Stub() {
					@Override
					public void onRecivePacket(Packet packet)throws RemoteException {
						// Success requires both a reply packet and no error on it; anything else
						// is failure.
						if(packet != null && packet.getError() == null){
							onResponseListener.onSuccess();
						}else{
							onResponseListener.onFailed();
						}
					}
				});
			}catch (Exception e) {
				// Any exception while sending is logged and reported as failure.
				e.printStackTrace();
				onResponseListener.onFailed();
			}
		}
	}
}
