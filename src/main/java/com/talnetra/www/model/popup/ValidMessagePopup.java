/*
 * Represents the single verification-message entry, which opens the friend-request screen. Its id
 * and title are fixed, so every instance matches the same popup row. Deleting it also clears the
 * validation-message, validation-button and friend-request tables.
 */
package com.talnetra.www.model.popup;

import android.content.Intent;
import android.widget.ImageView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.ActFriendRequest;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.FriendRequestMsgDao;
import com.talnetra.www.database.dao.ValidButtonDao;
import com.talnetra.www.database.dao.ValidMessageDao;

/**
 * 验证消息提醒
 */
public class ValidMessagePopup extends Popup {
	public static String VAILDMSG_ID = "VaildMessagePopup";

	public ValidMessagePopup() {
		super();
	}

	public ValidMessagePopup(String id) {
		super(id);
	}

	public ValidMessagePopup(String id, String popupType) {
		super(id, popupType);
	}

	@Override
	public String getId() {
		// This constant ignores any id set by a constructor or a parcel, so all instances are
		// equal under Popup.equals.
		return VAILDMSG_ID;
	}

	@Override
	public String getContentTitle() {
		// The title is read from a string resource on every call; the stored contentTitle is never
		// returned.
		return FaFa.getApp().getString(R.string.txt_vaild_msg_title);
	}

	@Override
	public void setIcon(ImageView view) {
		view.setImageResource(R.drawable.home_msg_image_normal);
		UILHelper.prepareDisplayTaskFor(view, getId());
	}

	public Intent createDefaultIntent() {
		Intent intent = new Intent(FaFa.getApp(), ActFriendRequest.class);
		return intent;
	}

	@Override
	public void delete() {
		super.delete();
		// Each of the three deletes passes an empty selection with no arguments, so no row filter
		// is given.
		SQLiteManager.getInstance(FaFa.getApp()).delete(
				ValidMessageDao.class, "", new String[0]);
		SQLiteManager.getInstance(FaFa.getApp()).delete(
				ValidButtonDao.class, "", new String[0]);
		SQLiteManager.getInstance(FaFa.getApp()).delete(
				FriendRequestMsgDao.class, "", new String[0]);
	}
}
