/*
 * Popup for a meeting conversation that adds an isVoice flag and a meetingType string to the base
 * Popup; both go through the JSON and Parcel hooks. The meeting id keys both the ActMeeting intent
 * and the message rows deleted with the popup.
 */
package com.talnetra.www.model.popup;

import android.content.Intent;
import android.os.Parcel;
import android.widget.ImageView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.meeting.ActMeeting;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImMessageDao;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMeetingPopup extends Popup {
    //多人音、视频通话
	private boolean isVoice;
	private String meetingType;
	
	public ChatMeetingPopup() {
		super();
	}

	public ChatMeetingPopup(String id) {
		super(id);
	}

	public ChatMeetingPopup(String id, String _popupType) {
		super(id, _popupType);
	}

	public ChatMeetingPopup(String id, String _popupType, String optJson) {
		super(id, _popupType, optJson);
	}

	public boolean isVoice() {
		return isVoice;
	}

	public void setVoice(boolean isVoice) {
		this.isVoice = isVoice;
	}
	
	public String getMeetingType() {
		return meetingType;
	}

	public void setMeetingType(String meetingType) {
		this.meetingType = meetingType;
	}

	@Override
	public void getChildToJson(JSONObject jsonObj) throws JSONException {
		jsonObj.put("isVoice", false);
		jsonObj.put("meetingType", meetingType);
	}

	@Override
	public void parseChildJson(JSONObject jsonObj) {
		// Missing keys read back as false and an empty string.
		isVoice = jsonObj.optBoolean("isVoice");
		meetingType = jsonObj.optString("meetingType");
	}

	@Override
	public void setIcon(ImageView imageView) {
		imageView.setImageResource(R.drawable.public_head_meeting);
        // Only a fixed drawable is set; the view is then registered with UILHelper under the
        // meeting id.
        UILHelper.prepareDisplayTaskFor(imageView,getId());
	}

	@Override
	public Intent createDefaultIntent() {
		Intent intent = new Intent(FaFa.getApp(), ActMeeting.class);
        // mode_key is 12 when getNum() is above zero and 10 otherwise; for example, a count of 3
        // gives 12 and a count of 0 gives 10.
        if( getNum() > 0 ){
            intent.putExtra("mode_key", 12);
        }else{
            intent.putExtra("mode_key", 10);
        }
		intent.putExtra("chat_group_id", getId());
		return intent;
	}

	@Override
	protected void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		// The flag is stored as an int after the base fields, and any nonzero value reads back as
		// true; meetingType follows it, mirroring writeToParcel.
		int voiceFlag = in.readInt();
		isVoice = (voiceFlag == 0) ? false : true;
		meetingType = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(isVoice ? 1 : 0);
		dest.writeString(meetingType);
	}
	
	@Override
	public void delete() {
		super.delete(); 
		SQLiteManager.getInstance(FaFa.getApp()).delete(ImMessageDao.class, "msg_bareid=?", new String[]{ getId() });
	}
}
