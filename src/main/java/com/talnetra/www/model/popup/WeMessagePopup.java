/*
 * Represents the single system-message entry. It has a fixed id, its own icon and an Intent for
 * the shared ActMessage screen with a type extra of 0. Deleting it also removes the
 * BusinessMessageDao rows whose type is "system-message".
 */
package com.talnetra.www.model.popup;

import android.content.Intent;
import android.widget.ImageView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.home.ActMessage;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.BusinessMessageDao;

/**
 * 我的通知-消息
 */
public class WeMessagePopup extends Popup {
	public static String MSG_ID = "WeMessagePopup";
	/**
	 * This fixed id overrides any constructor argument and is the row key that Popup.delete uses.
	 */
	public String getId(){
		return MSG_ID;
	}
	public WeMessagePopup() {
		super();
	}
	
	public WeMessagePopup(String id) {
		super(id);
	}
	
	public WeMessagePopup(String id, String popupType) {
		super(id, popupType);
	}
	@Override
	public void setIcon(ImageView view) {
		view.setImageResource(R.drawable.home_msg_image_normal);
		UILHelper.prepareDisplayTaskFor(view, getId());
	}
	@Override
	public Intent createDefaultIntent(){
		Intent intent = new Intent(FaFa.getApp(), ActMessage.class); 
		// This extra is the only difference from the Intent built by WeBusinessPopup, which passes
		// 1.
		intent.putExtra("type", 0);
		return intent;
	}
	@Override
	public void delete() {
		super.delete();
		SQLiteManager.getInstance(FaFa.getApp()).delete(BusinessMessageDao.class, "type=?", new String[]{"system-message"});
	}
}
