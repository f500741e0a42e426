/*
 * Holds a group ID, an applicant member ID and an accept value, which can be stored as JSON or in
 * a Parcel. When run, action sends them as a SET FeedBackApplyIQ through the core service. The
 * listener gets success only when a reply packet arrives without an error. It gets failure when
 * the service is absent, when the send throws, or when the reply is null or carries an error.
 */
package com.talnetra.www.model.commandreceiver;

import android.os.Parcel;
import android.os.RemoteException;

import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IPacketReceiver;
import com.talnetra.www.listener.OnResponseListener;
import com.talnetra.www.xmpp.packet.FeedBackApplyIQ;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请加入群组中立：同意/忽略
 **/
public class GroupApplyNeutralReceiver extends CommandReceiver{
	
	/**
	 * These fields have no initializers, so values set by parseChildJson during super(json) are
	 * kept; adding initializers would overwrite them after the super constructor returns.
	 */
	private String groupId;
	private String accept;
	private String appMemberId;
	
	public GroupApplyNeutralReceiver() {
	}
	public GroupApplyNeutralReceiver(String json) {
		super(json);
	}
	public GroupApplyNeutralReceiver(String groupId,String accept,String appMemberId){
		this.groupId = groupId;
		this.accept = accept;
		this.appMemberId = appMemberId;
	}
	
	public String getAppMemberId() {
		return appMemberId;
	}
	public void setAppMemberId(String appMemberId) {
		this.appMemberId = appMemberId;
	}
	
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getAccept() {
		return accept;
	}
	public void setAccept(String accept) {
		this.accept = accept;
	}
	
	@Override
	public void getChildToJson(JSONObject jsonObj) throws JSONException {
		super.getChildToJson(jsonObj);
		// JSONObject.put with a null value removes the key, so a null field does not come back as
		// null from parseChildJson, while the Parcel path keeps null.
		jsonObj.put("groupId", groupId);
		jsonObj.put("appMemberId", appMemberId);
		jsonObj.put("accept", accept);
	}
	
	@Override
	public void parseChildJson(JSONObject jsonObj) {
		super.parseChildJson(jsonObj);
		groupId = jsonObj.optString("groupId");
		appMemberId = jsonObj.optString("appMemberId");
		accept = jsonObj.optString("accept");
	}
	
	@Override
	protected void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		// The read order must match writeToParcel: groupId, appMemberId, accept, all after the
		// class name read by super.
		groupId=in.readString();
		appMemberId=in.readString();
		accept=in.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(groupId);
		dest.writeString(appMemberId);
		dest.writeString(accept);
	}
	
	/** * 执行 */
	public void action(final OnResponseListener onResponseListener){
		// With no service, failure is reported at once on the calling thread; the listener must
		// not be null.
		if(FaFaCoreService.getService() == null){
			onResponseListener.onFailed();
		}else{
			FeedBackApplyIQ iq = new FeedBackApplyIQ();
			// Pins the packet ID on the IQ before it is sent.
			iq.setPacketID(iq.getPacketID());
			iq.setType(IQ.Type.SET);
			iq.setGroupid(groupId);
			iq.setEmployeeid(appMemberId);
			iq.setAccept(accept);
			try {
				FaFaCoreService.getService().sendPacketWithResponse(iq, new IPacketReceiver.Stub() {
					@Override
					public void onRecivePacket(Packet packet)throws RemoteException {
						if(packet != null && packet.getError() == null){
							onResponseListener.onSuccess();
						}else{
							onResponseListener.onFailed();
						}
					}
				});
			}catch (Exception e) {
				// Any exception from the send, including a RemoteException from the service, is
				// reported as failure.
				e.printStackTrace();
				onResponseListener.onFailed();
			}
		}
	}
}
