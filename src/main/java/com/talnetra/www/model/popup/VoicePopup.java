/*
 * Represents a voice call request. It is either a one-to-one request carrying a Jingle IQ, or a
 * group voice meeting when no IQ is set. The IQ and Presence are written to the parcel after the
 * base fields. createDefaultIntent picks the chat screen or the meeting screen depending on
 * whether the IQ is present. Deleting the entry also declines a pending one-to-one request through
 * JingleManager.
 */
package com.talnetra.www.model.popup;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.ImageView;

import com.talnetra.www.FaFa;
import com.talnetra.www.FaFaCoreService;
import com.talnetra.www.IFaFaMainService;
import com.talnetra.www.R;
import com.talnetra.www.activity.chat.ActChatSingle;
import com.talnetra.www.activity.meeting.ActMeeting;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.xmpp.packet.jingle.JingleManager;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Presence;

public class VoicePopup extends Popup{
	
	/**
	 * Set only for a one-to-one request. Whether it is null decides the branch in
	 * createDefaultIntent and whether declineVoice sends anything.
	 */
	private IQ iq;
	private Presence pre;
	public VoicePopup() {}
	
	public VoicePopup(String id) {
		super(id);
	}
	
	public VoicePopup(String id,String type) {
		super(id, type);
	}
	

	/**
	 * @return the iq
	 */
	public IQ getIq() {
		return iq;
	}

	/**
	 * @param iq the iq to set
	 */
	public void setIq(IQ iq) {
		this.iq = iq;
	}

	/**
	 * @return the pre
	 */
	public Presence getPre() {
		return pre;
	}

	/**
	 * @param pre the pre to set
	 */
	public void setPre(Presence pre) {
		this.pre = pre;
	}



	@Override
	public void setIcon(ImageView view) {
		view.setImageResource(R.drawable.voice_apply_image);
		UILHelper.prepareDisplayTaskFor(view, getId());
	}

	@Override
	public Intent createDefaultIntent() {
		
		Intent intent = null;
		// With an IQ, opens the single chat in voice mode with the IQ as an extra. Without one,
		// the id is used as the group id for the meeting screen, which is started with
		// FLAG_ACTIVITY_NEW_TASK.
		if (iq != null) {
			intent = new Intent(FaFa.getApp(), ActChatSingle.class);//打开单聊语音界面
			intent.putExtra("OpenType", 2);
			intent.putExtra("IQ", iq);
			intent.putExtra("chat_id", getId());
			intent.putExtra("chatsingle_model_key", 1);
		}else{
			intent = new Intent(FaFa.getApp(), ActMeeting.class); //打开群聊的语音会议界面
			intent.putExtra("chat_group_id", getId());
			intent.putExtra("mode_key", 10);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	@Override
	protected void readFromParcel(Parcel in) {
		// Must read iq, then pre, matching the order writeToParcel appends them after the base
		// fields.
		super.readFromParcel(in);
		this.iq = in.readParcelable(IQ.class.getClassLoader());
		this.pre = in.readParcelable(Presence.class.getClassLoader());
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(this.iq, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
		dest.writeParcelable(this.pre, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
	}
	
	/**
	 * Declines the stored request unless currentIq carries the same packet id. Example: stored
	 * packet id A with a currentIq of id B sends a decline for A. The same id A sends nothing, and
	 * a null stored iq never sends.
	 */
	public void declineVoice(IFaFaMainService mService,IQ currentIq) {
		if(currentIq==null){
			if(iq != null){
				JingleManager jm = new JingleManager(mService);
				// Answers the sender and packet id of the stored request, passing the current
				// user's JID.
				jm.Decline(iq.getFrom(), iq.getPacketID(),FaFa.getCurrentJid(),"");
			}	
		}else if(iq != null){
			if (!iq.getPacketID().equals(currentIq.getPacketID())) {
				JingleManager jm = new JingleManager(mService);
				jm.Decline(iq.getFrom(), iq.getPacketID(),FaFa.getCurrentJid(),"");
			}
		}
		
	}

	@Override
	public void delete() {
		super.delete();
		// No current call is passed, so a pending one-to-one request is declined.
		declineVoice(FaFaCoreService.getService(),null);
	}	
}
