/*
 * Passed to an unlike request for a CollocationDetailsFragment, and works on the fragment's
 * detailVo rather than on the collocationVo that liking changes. onSuccess casts the result to
 * Integer, and onLikeResult rewrites like_count, like_user_list and is_love in place. It then
 * calls refreshLikeViews and posts what=2 when the fragment has a handler. A failure is reported
 * against the fragment's activity.
 */
package com.talnetra.app.fragment;

import android.os.Message;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.UserVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles an unlike: it decrements like_count, removes the current user from like_user_list, and
 * clears is_love.
 */
class LikeRemoveCallback implements ResultCallback {
    /**
     * The fragment whose detailVo, like views and handler this callback updates.
     */
    final CollocationDetailsFragment owner;

    LikeRemoveCallback(CollocationDetailsFragment o) {
        owner = o;
    }

    @Override
    public void onSuccess(Object sender) {
        // The result must be a non-null Integer, because onLikeResult unboxes it for the
        // comparison.
        onLikeResult((Integer) sender);
    }

    public void onLikeResult(Integer resultCode) {
        // A zero or negative code leaves detailVo unchanged and sends no message.
        if (resultCode > 0) {
            // like_count must parse as an integer, so "5" becomes 4.
            Integer likeCount = Integer.parseInt(owner.detailVo.like_count) - 1;
            // A null or empty liker array is left as it is, but the count is still lowered by one.
            if (owner.detailVo.like_user_list != null && owner.detailVo.like_user_list.length > 0) {
                UserVo like_user_list[] = owner.detailVo.like_user_list;
                UserVo user = (UserVo) PreferenceStore.getInstance()
                    .getStoredObject(UserVo.class, UserVo.class);
                List<UserVo> datalist = new ArrayList<UserVo>();
                for (int i = 0; i < like_user_list.length; i++) {
                    datalist.add(like_user_list[i]);
                }
                int tag = 0;
                // If the current user is not in the list, tag stays 0 and the first entry is
                // removed. user.id is compared with each user_id's string form.
                for (int i = 0; i < datalist.size(); i++) {
                    if (datalist.get(i).user_id.toString().equals(user.id)) {
                        tag = i;
                        break;
                    }
                }
                datalist.remove(tag);
                like_user_list = datalist.toArray(new UserVo[datalist.size()]);
                if (datalist.size() < 1) {
                    like_user_list = new UserVo[0];
                }
                // The shorter array replaces the old one. The old array object itself is not
                // modified.
                owner.detailVo.like_user_list = like_user_list;
            }

            owner.detailVo.like_count = String.valueOf(likeCount);
            owner.detailVo.is_love = 0;
            owner.refreshLikeViews();
            if (owner.handler != null) {
                Message msg = owner.handler.obtainMessage();
                // Message 2 tells the handler the new is_love value, which is always 0 here.
                msg.what = 2;
                msg.obj = owner.detailVo.is_love;
                owner.handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        ErrorMessages.reportError(owner.activity, errorCode, msg);
    }
}
