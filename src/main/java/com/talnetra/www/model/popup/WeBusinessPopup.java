/*
 * Represents the single business-notification entry. It has a fixed id, its own icon and an Intent
 * for the shared ActMessage screen with a type extra of 1. Deleting it also removes the
 * BusinessMessageDao rows whose type is "opera_message".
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
 * 我的通知-业务
 */
public class WeBusinessPopup extends Popup {
	public static String BUS_ID = "WeBusinessPopup";
	/**
	 * This fixed id overrides any constructor argument and is the row key that Popup.delete uses.
	 */
	public String getId(){
		return BUS_ID;
	}
	public WeBusinessPopup() {
		super();
	}
	
	public WeBusinessPopup(String id) {
		super(id);
	}
	
	public WeBusinessPopup(String id, String popupType) {
		super(id, popupType);
	}
	@Override
	public void setIcon(ImageView view) {
		view.setImageResource(R.drawable.home_bms_image_normal);
		UILHelper.prepareDisplayTaskFor(view, getId());
	}
	@Override
	public Intent createDefaultIntent(){
		Intent intent = new Intent(FaFa.getApp(), ActMessage.class); 
		// This extra is the only difference from the Intent built by WeMessagePopup, which passes
		// 0.
		intent.putExtra("type", 1);
		return intent;
	}
	@Override
	public void delete() {
		super.delete();
		SQLiteManager.getInstance(FaFa.getApp()).delete(BusinessMessageDao.class, "type=?", new String[]{"opera_message"});
	}
}
