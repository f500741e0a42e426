/*
 * Represents the single notice-list entry of the notification module. It has a fixed id, its own
 * icon and an Intent for ActNoticeList. Deleting it also removes the BusinessMessageDao rows whose
 * type is "broadcast".
 */
package com.talnetra.www.model.popup;

import android.content.Intent;
import android.widget.ImageView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.home.ActNoticeList;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.BusinessMessageDao;

/**
 * 我通知模块的通知列表
 *
 */
public class WeNoticePopup extends Popup {

	public static String NOTICE_ID = "WeNoticePopup";
	/**
	 * This fixed id replaces any id given to a constructor, so delete() and equals use this value.
	 */
	public String getId(){
		return NOTICE_ID;
	}
	public WeNoticePopup() {
		super();
	}
	
	public WeNoticePopup(String id) {
		super(id);
	}
	
	public WeNoticePopup(String id, String popupType) {
		super(id, popupType);
	}
	@Override
	public void setIcon(ImageView view) {
		view.setImageResource(R.drawable.home_notice_image_normal);
		UILHelper.prepareDisplayTaskFor(view, getId());
	}
	@Override
	public Intent createDefaultIntent() {
		Intent intent = new Intent(FaFa.getApp(), ActNoticeList.class);
		return intent;
	}
	@Override
	public void delete() {
		super.delete();
		// BusinessMessageDao is shared with the business and message entries; the "broadcast" type
		// limits this delete to notice rows only.
		SQLiteManager.getInstance(FaFa.getApp()).delete(BusinessMessageDao.class, "type=?", new String[]{"broadcast"});
	}
}
