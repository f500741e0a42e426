/*
 * Represents the single @-me entry of the notification module. It has a fixed id, its own icon and
 * an Intent for the @-me screen. Deleting it also clears the WeAtMeDao table.
 */
package com.talnetra.www.model.popup;

import android.content.Intent;
import android.widget.ImageView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.home.ActSnsAtMe;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeAtMeDao;

/**
 * 我通知模块的@我
 *
 */
public class WeAtMePopup extends Popup {
	
	public static String AT_ME_ID = "WeAtMePopup";
	/**
	 * This fixed id replaces any id given to a constructor, so delete() and equals use this value.
	 */
	public String getId(){
		return AT_ME_ID;
	}
	public WeAtMePopup() {
		super();
	}
	
	public WeAtMePopup(String id) {
		super(id);
	}
	
	public WeAtMePopup(String id, String popupType) {
		super(id, popupType);
	}
	
	@Override
	public void setIcon(ImageView view) {
		view.setImageResource(R.drawable.home_at_image_normal);
		UILHelper.prepareDisplayTaskFor(view, getId());
	}
	@Override
	public Intent createDefaultIntent() {
		Intent intent = new Intent(FaFa.getApp(), ActSnsAtMe.class);
		return intent;
	}
	@Override
	public void delete() {
		super.delete();
		// Empty selection with no arguments, so no row filter is applied to WeAtMeDao.
		SQLiteManager.getInstance(FaFa.getApp()).delete(WeAtMeDao.class, "", new String[0]);
	}
}
