/*
 * Popup for a micro account conversation keyed by its bare id. It opens ActChatSingle, shows the
 * account's logo, and on delete also removes the matching micro account rows.
 */
package com.talnetra.www.model.popup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.chat.ActChatSingle;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.MicroAccountDao;
import com.talnetra.www.model.MicroAccount;

/**
 * 麦信小助手。
 *
 */
public class FafaMsgPopup extends Popup {
	
	public FafaMsgPopup() {
		super();
	}

	public FafaMsgPopup(String id) {
		super(id);
	}

	@Override
	public Intent createDefaultIntent() {
		final Intent it = new Intent(FaFa.getApp(), ActChatSingle.class);
		it.putExtra("chat_id", getId());
		return it;
	}
	
	@Override
	public void setIcon(ImageView imageView) {
		// A rounded default icon with radius 5 is set first, and it stays when no MicroAccount row
		// matches this id.
		Bitmap bit =  Utils.getRoundedCornerBitmap(BitmapFactory.decodeResource(imageView.getResources(), R.drawable.public_icon_microaccount), 5f);
	    imageView.setImageBitmap(bit);
	    MicroAccount microAccount = (MicroAccount) SQLiteManager.getInstance(FaFa.getApp()).querySingle(MicroAccountDao.class, "bareid=?", new String[]{getId()});
        if(microAccount != null){
            UILHelper.displayImageOriginal(microAccount.getLogoPathBig(), imageView,R.drawable.public_icon_microaccount, null, true);
        }
	}
	
	@Override
	public void delete() {
		super.delete();
		// Rows are removed when either bareid or account equals this popup's id.
		SQLiteManager.getInstance(FaFa.getApp()).delete(MicroAccountDao.class, "bareid=? or account=?" , new String[]{ getId(),getId() });
	}

}
