/*
 * Message handler through which the collocation details fragments report back to the activity.
 * Message 1 delivers the loaded banner and message 2 a new like state, and both end by refreshing
 * the love icon. Message 2 writes into the banner stored by message 1, so it expects message 1 to
 * have arrived first.
 */
package com.talnetra.app.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.MBFunTempBannerVo;

class CollocationDetailsHandler extends Handler {
    private final NewCollocationDetailsActivity activity;

    CollocationDetailsHandler(NewCollocationDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 取得详情
                if (msg.obj != null) {
                    activity.banner = (MBFunTempBannerVo) msg.obj;
                    activity.cid = activity.banner.id;
                    // The owner check needs a signed-in user. When the banner's designer is the
                    // current user, the second menu item swaps its text for an icon.
                    if (UUtil.getCurrentUserId() != null && activity.banner.designer.user_id.equals(UUtil.getCurrentUserId())) {
                        Drawable rightDrawable = activity.getResources().getDrawable(R.drawable.msg_well_icon);
                        // setCompoundDrawables draws with the drawable's own bounds, so they are
                        // set to its minimum size first.
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        activity.secondMenuItem.setCompoundDrawables(rightDrawable, null, null, null);
                        activity.secondMenuItem.setText("");
                    }
                    activity.updateLoveIcon();
                }
                break;
            case 2:// 设置喜欢
                if (msg.obj != null) {
                    // obj must be an Integer here, and the value is copied straight into is_love.
                    int isLike = (Integer) msg.obj;
                    activity.banner.is_love = isLike;
                    activity.updateLoveIcon();
                }
                break;
            default:
                break;
        }
    }
}
