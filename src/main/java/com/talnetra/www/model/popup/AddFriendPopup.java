/*
 * Popup entry for add-friend rejection notices. It reports one fixed id, shows a fixed title and
 * icon, opens ActAddFriendNotice when tapped, and on delete also clears stored add-friend
 * messages.
 */
package com.talnetra.www.model.popup;

import android.content.Intent;
import android.widget.ImageView;

import com.talnetra.www.FaFa;
import com.talnetra.www.R;
import com.talnetra.www.activity.home.ActAddFriendNotice;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.database.SQLiteManager;
import com.talnetra.www.database.dao.AddFriendMsgDao;

public class AddFriendPopup extends Popup {
    public static final String ADD_FRIEND_POPUP_ID = "AddFriendPopupId";

    public AddFriendPopup() {
        super();
    }

    public AddFriendPopup(String id) {
        super(id);
    }

    public AddFriendPopup(String id, String _popupType) {
        super(id, _popupType);
    }

    //加好友被拒绝的消息ID
    @Override
    public String getId() {
        // Every instance returns this constant, and any id passed to a constructor is never
        // returned.
        return ADD_FRIEND_POPUP_ID;
    }

    @Override
    public String getContentTitle() {
        return "加好友被拒绝";
    }

    @Override
    public void setIcon(ImageView imageView) {
        imageView.setImageResource(R.drawable.ico_addfriends_notice);
        // The view is registered with UILHelper under the constant id after the fixed drawable is
        // set.
        UILHelper.prepareDisplayTaskFor(imageView, getId());
    }

    @Override
    public Intent createDefaultIntent() {
        return new Intent(FaFa.getApp(), ActAddFriendNotice.class);
    }

    @Override
    public void delete() {
        super.delete();
        // After the base deletion, add-friend message rows are removed through SQLiteManager with
        // no where clause given.
        SQLiteManager.getInstance(FaFa.getApp()).delete(AddFriendMsgDao.class, null, new String[0]);
    }
}
