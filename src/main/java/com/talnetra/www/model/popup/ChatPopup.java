/*
 * Popup for a one-to-one chat that adds an isVoice flag and a from string to the base Popup and
 * carries both through JSON and Parcel. setIcon resolves the contact's photo from the local staff
 * table, with a background lookup when no row exists. The contact id keys both the ActChatSingle
 * intent and the messages deleted with the popup.
 */
package com.talnetra.www.model.popup;

import android.content.Intent;
import android.os.Parcel;
import android.widget.ImageView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.chat.ActChatSingle;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.database.dao.WeStaffDao;
import com.talnetra.www.manager.StaffFullManager;
import com.talnetra.www.model.sns.StaffFull;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatPopup extends Popup{
	private boolean isVoice;
	/**
	 * Starts as an empty string, so serialising before setFrom writes "" rather than null.
	 */
	private String from = "";
	
	public ChatPopup() {
		super();
	}

	public ChatPopup(String id) {
		super(id);
	}

	public ChatPopup(String id, String _popupType) {
		super(id, _popupType);
	}
	
	public ChatPopup(String id, String _popupType, String optJson) {
		super(id, _popupType, optJson);
	}
	
	public boolean isVoice() {
		return isVoice;
	}

	public void setVoice(boolean isVoice) {
		this.isVoice = isVoice;
	}
	
	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	@Override
	public void getChildToJson(JSONObject jsonObj) throws JSONException {
		jsonObj.put("isVoice", false);
		jsonObj.put("from", from);
	}

	@Override
	public void parseChildJson(JSONObject jsonObj) {
		isVoice = jsonObj.optBoolean("isVoice");
		from = jsonObj.optString("from");
	}
	
	@Override
	public void setIcon(final ImageView view) {
		StaffFull staffFull = (StaffFull) SQLiteManager.getInstance(FaFa.getApp()).querySingle(WeStaffDao.class, "fafa_jid=?", new String[]{getId()});
		// With no local staff row, a default head and the staff image for this id are shown at
		// once. A separate thread then fetches the staff record, saves it through StaffFullManager
		// and loads its photo into the same view.
		if(staffFull == null) {
			view.setImageResource(R.drawable.public_head_person);
			UILHelper.displayStaffImage(getId(),view,0,true);
			new Thread(){
				public void run() {
					StaffFull staffFull = Utils.getStaffFull(ChatPopup.this.getId());
					if(staffFull != null) {
						StaffFullManager.getInstance(FaFa.getApp()).saveStaffFull(staffFull);
						UILHelper.loadImageUrl(staffFull.getPhotoPath(), view, R.drawable.public_head_person);
					}
				};
			}.start();
		} else {
			UILHelper.loadImageUrl(staffFull.getPhotoPath(),view,R.drawable.public_head_person);
		}
	}

	@Override
	public Intent createDefaultIntent() {
		Intent intent = new Intent(FaFa.getApp(), ActChatSingle.class);
		intent.putExtra("chat_id", getId());
		intent.putExtra("chat_name", getContentTitle());
		return intent;
	}

	@Override
	protected void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		// isVoice is stored as an int after the base fields, with nonzero meaning true, and from
		// follows it; writeToParcel uses the same order.
		int voiceFlag = in.readInt();
		isVoice = (voiceFlag == 0) ? false : true;
		from = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(isVoice ? 1 : 0);
		dest.writeString(from);
	}
	
	@Override
	public void delete() {
		super.delete(); 
		SQLiteManager.getInstance(FaFa.getApp()).delete(ImMessageDao.class, "msg_bareid=?", new String[]{ getId() });
	}
}
