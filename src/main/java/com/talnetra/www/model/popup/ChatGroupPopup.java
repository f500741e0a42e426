/*
 * Popup for a group chat conversation that adds a groupType string to the base Popup. groupType
 * travels through the JSON and Parcel hooks and decides which avatar setIcon draws. The group id
 * from getId keys both the ActChatGroup intent and the message rows removed on delete.
 */
package com.talnetra.www.model.popup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.widget.ImageView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.chat.ActChatGroup;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.ImMessageDao;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Circle;
import com.talnetra.www.model.sns.Group;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatGroupPopup extends Popup {
	/**
	 * Only the value "circlegroup" changes behaviour; null or any other value takes the ordinary
	 * group path in setIcon.
	 */
	private String groupType;

	public ChatGroupPopup() {
		super();
	}

	public ChatGroupPopup(String id) {
		super(id);
	}

	public ChatGroupPopup(String id, String _popupType) {
		super(id, _popupType);
	}
	
    public ChatGroupPopup(String id, String _popupType, String optJson) {
        super(id, _popupType, optJson);
    }

    public String getGroupType() {
		return groupType;
	}

	public void setGroupType(String groupType) {
		this.groupType = groupType;
	}
	
	@Override
	public void getChildToJson(JSONObject jsonObj) throws JSONException {
		jsonObj.put("groupType", groupType);
	}

	@Override
	public void parseChildJson(JSONObject jsonObj) {
		// optString yields an empty string rather than null when the key is missing, which then
		// takes the ordinary group branch.
		groupType = jsonObj.optString("groupType");
	}

	@Override
	public void setIcon(ImageView imageView) {
		SnsManager sm = SnsManager.getInstance(imageView.getContext());
		// Circle groups: the circle is found by this group id. Its bitmap from SnsManager.getRes
		// serves as placeholder, or, when no circle is known, a rounded default icon with radius
		// 5.
		if (groupType != null && groupType.equals("circlegroup")) {
			Circle c = sm.getCircleByGroupId(getId());
			Bitmap circleGroupBitmap ;
			if( c != null ){
				circleGroupBitmap = SnsManager.getRes(imageView.getContext(), c.getCircleId(), c.getEnterpriseNo());
			}else{
				circleGroupBitmap = Utils.getRoundedCornerBitmap(BitmapFactory.decodeResource(imageView.getResources(), R.drawable.public_icon_out_circle), 5);
			}
			// The remote logo is loaded only when a circle was found with a non-empty big logo
			// path; otherwise the placeholder stays and the view is handed to
			// prepareDisplayTaskFor under the group id.
			if (c != null && !Utils.stringIsNull(c.getLogoPathBig())) {
				imageView.setImageBitmap(circleGroupBitmap);
				UILHelper.displayHeadImage(c.getLogoPathBig(), imageView,new BitmapDrawable(circleGroupBitmap),true);
			} else {
				imageView.setImageBitmap(circleGroupBitmap);
				UILHelper.prepareDisplayTaskFor(imageView, getId());
			}
		} else {
			// Ordinary groups: the default group head is shown first, then replaced by the group
			// photo path when the cached Group has one.
			imageView.setImageResource(R.drawable.public_head_group);
			Group g = sm.getGroup(getId());
			if (g != null && !Utils.stringIsNull(g.getGroupPhotoPath())) {
				    UILHelper.displayHeadImage(g.getGroupPhotoPath(), imageView, R.drawable.public_head_group,true);
			} else {
				imageView.setImageResource(R.drawable.public_head_group);
				UILHelper.prepareDisplayTaskFor(imageView, getId());
			}
		}
	}

	@Override
	public Intent createDefaultIntent() {
		Intent intent = new Intent();
		intent.setClass(FaFa.getApp(), ActChatGroup.class);
		intent.putExtra("chat_id", getId());
		return intent;
	}

	@Override
	protected void readFromParcel(Parcel in) {
		// groupType is read after the base fields, matching the order writeToParcel uses.
		super.readFromParcel(in);
		groupType = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, final int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(groupType);
	}

	@Override
	public void delete() {
		super.delete();
		SQLiteManager.getInstance(FaFa.getApp()).delete(ImMessageDao.class,
				"msg_bareid=?" , new String[]{ getId() });
	}
}
