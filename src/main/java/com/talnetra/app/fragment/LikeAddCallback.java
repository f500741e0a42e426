/*
 * Passed to a like request for a CollocationDetailsFragment, and writes the outcome straight into
 * that fragment's collocationVo. onSuccess casts the result to Integer and hands it to
 * applyLikeCount, which changes the count, the liker array and is_love in place. It then calls
 * updateViews and, when the fragment has a handler, posts what=2 to it. A failure is reported
 * against the fragment's rootView.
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
 * Applies a successful like: adds one to the count, appends the current user to the likers and
 * sets is_love.
 */
class LikeAddCallback implements ResultCallback {
    /**
     * The fragment whose collocationVo, views and handler this callback changes.
     */
    final CollocationDetailsFragment fragment;

    LikeAddCallback(CollocationDetailsFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String error) {
        // Only the error is reported; collocationVo is left as it was.
        ErrorMessages.reportError(this.fragment.rootView, code, error);
    }

    public void applyLikeCount(Integer resultCode){
        // Only a positive result code counts as success. Zero or a negative code leaves the vo
        // unchanged.
        if (resultCode > 0) {
            String likeCount = fragment.collocationVo.like_count;
            // like_count is held as a string. Parsing "12" gives 12, which is then written back as
            // "13".
            Integer likeCountNumber = Integer.parseInt(likeCount);
            likeCountNumber = likeCountNumber + 1;

            UserVo[] likeUsers = fragment.collocationVo.like_user_list;
            List<UserVo> likeUserList;
            likeUserList = new ArrayList<UserVo>();
            // Copies the current likers into a new list. A null array gives an empty list at this
            // step.
            for (int index = 0; likeUsers != null && index < likeUsers.length; index++) {
                likeUserList.add(likeUsers[index]);
            }
            // append the current user to the likers
            UserVo newLikeUser = new UserVo();
            // A stored signed-in user must exist. Its id and headPortrait become the new liker's
            // user_id and head_img.
            UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
            newLikeUser.user_id = userVo.id;
            newLikeUser.head_img = userVo.headPortrait;
            // The new liker is inserted at the end of the list, after the users who already liked
            // it.
            likeUserList.add(likeUsers.length, newLikeUser);
            // toArray allocates a new array of the right size if the one passed in is too small,
            // so every entry is kept.
            UserVo[] userVos = likeUserList.toArray(new UserVo[1]);

            fragment.collocationVo.like_user_list = userVos;
            fragment.collocationVo.like_count = String.valueOf(likeCountNumber);
            fragment.collocationVo.is_love = 1;
            // Views are refreshed only after all three fields are written, so the count and the
            // likers change together.
            fragment.updateViews();
            if (fragment.handler != null) {
                Message msg = fragment.handler.obtainMessage();
                // what=2 carries the new is_love value of 1 to the hosting handler.
                msg.what = 2;
                msg.obj = fragment.collocationVo.is_love;
                fragment.handler.sendMessage(msg);
            }

        }
    }

    @Override
    public void onSuccess(Object object) {
        // The result must be an Integer, or the cast fails before applyLikeCount runs.
        applyLikeCount((Integer)object);
    }
}
