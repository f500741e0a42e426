/*
 * Popup for a circle, identified by circle id. Its unread count comes from the cached circle when
 * one exists, its icon comes from the circle's big logo, and tapping opens SnsMain.
 */
package com.talnetra.www.model.popup;

import android.content.Intent;
import android.widget.ImageView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.sns.SnsMain;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.WeCircleDao;
import com.talnetra.www.manager.SnsManager;
import com.talnetra.www.model.sns.Circle;

public class CirclePopup extends Popup{

	public CirclePopup() {
		super();
	}
	
	public CirclePopup(String id) {
		super(id);
	}
	
	public CirclePopup(String id, String _popupType) {
		super(id, _popupType);
	}
	
	@Override
	public int getNum(){
		SnsManager snsManager = SnsManager.getInstance(FaFa.getApp());
		Circle circle = snsManager.getCircle(getId());
		// Falls back to the base count when SnsManager has no circle for this id.
		return circle != null ? circle.getAllNewConvNum() : super.getNum();
	}

	@Override
	public Intent createDefaultIntent() {
		Intent intent = new Intent(FaFa.getApp(), SnsMain.class);
		return intent;
	}

	@Override
	public void setIcon(ImageView imageView) {
		SnsManager snsManager = SnsManager.getInstance(FaFa.getApp());
		Circle circle = snsManager.getCircle(getId());
		// A circle missing from SnsManager is looked up in the WeCircleDao table; if both lookups
		// miss, the view is left unchanged.
		if(circle == null) {
			circle = (Circle)SQLiteManager.getInstance(FaFa.getApp()).querySingle(WeCircleDao.class, "circle_id=?", new String[]{getId()});
		}
		if(circle != null) {
			// Id "9999" uses the social circle icon as fallback, and any other id uses the outer
			// circle icon.
			if("9999".equals(getId())) {
				UILHelper.displayImageOriginal(circle.getLogoPathBig(), imageView, R.drawable.public_icon_social_circle, true);
			} else {
				UILHelper.displayImageOriginal(circle.getLogoPathBig(), imageView, R.drawable.public_icon_out_circle, true);
			}
		}
	}
}
