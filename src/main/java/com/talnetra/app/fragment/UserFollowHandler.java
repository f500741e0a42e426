/*
 * Acts on follow messages for one row of AssociateUserFragment's list. On a list that is not the
 * signed-in user's own, what 1 sets is_like or isConcerned to 1 and what 2 sets it to 0, then a
 * tab_concern_user payload is posted. On the user's own list, an obj reading "1" removes the item
 * and posts tab_fans_user.
 */
package com.talnetra.app.fragment;

import android.os.Handler;
import android.os.Message;

import com.talnetra.app.payload.TabPayload;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.UserConcernVo;
import com.talnetra.app.vo.UserVo;

import de.greenrobot.event.EventBus;

class UserFollowHandler extends Handler {

    final AssociateUserFragment fragment;

    UserFollowHandler(AssociateUserFragment fragment, int position) {
        super();
        this.fragment = fragment;
        this.position = position;
        // The item is read from the adapter data at construction, so position must be a valid
        // index into that data.
        this.item = fragment.adapter.getData().get(position);
    }

    private int position;

    private final Object item;

    @Override
    public void handleMessage(Message msg) {
        if (msg != null) {

            // The item is captured when the view is bound, so later changes to the list do not
            // shift which entry this handler acts on.
            Object obj = this.item;
            // A null or empty userId counts as another user's list; e.g. AssociateUserAdapter's
            // search rows, built when userId is null, always take this branch.
            if (UUtil.isNullOrEmpty(this.fragment.userId) || !this.fragment.userId.equals(UUtil.getCurrentUserId())) {

                switch (msg.what) {
                    case 1:
                        if (obj instanceof UserVo) {
                            ((UserVo) obj).is_like = 1;
                        } else if (obj instanceof UserConcernVo) {
                            ((UserConcernVo) obj).isConcerned = 1;
                        }
                        break;

                    case 2:
                        if (obj instanceof UserVo) {
                            ((UserVo) obj).is_like = 0;
                        } else if (obj instanceof UserConcernVo) {
                            ((UserConcernVo) obj).isConcerned = 0;
                        }
                        break;

                    default:
                        break;
                }

                // Posted for every message here, including what values other than 1 and 2 that
                // change no flag.
                EventBus.getDefault().post(new TabPayload("tab_concern_user"));
            } else {

                // msg.obj must be non-null on this path, since toString is called on it.
                String str = msg.obj.toString();
                if (str != null && "1".equals(str)) {

                    this.fragment.adapter.removeData(obj);
                    EventBus.getDefault().post(new TabPayload("tab_fans_user"));
                }
            }
        }
    }
}
