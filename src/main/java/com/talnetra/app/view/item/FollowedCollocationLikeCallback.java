/*
 * Handles the reply to a like request sent from FollowedCollocationItemView. onSuccess casts the
 * result to Integer and, when it is positive, rebuilds the owner's itemData. The count goes up by
 * one, the stored current user is put first in the liker list, and is_love is set to 1. The owner
 * then redraws through deliver. Failures go to ErrorMessages with the owner's context.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.UserVo;

import java.util.ArrayList;
import java.util.List;

/** 喜欢成功回调 */
class FollowedCollocationLikeCallback implements ResultCallback {
    /**
     * The row whose itemData is changed in place and then delivered again.
     */
    final FollowedCollocationItemView owner;

    FollowedCollocationLikeCallback(FollowedCollocationItemView owner) {
        this.owner = owner;
    }

    /**
     * A positive result means the like succeeded. Any other value leaves the view unchanged.
     */
    public void onLikeResult(Integer result) {
        if (result > 0) {
            // like_count must be an integer string here, unlike the tolerant parse in
            // updateLikeCountText.
            int likeCount = Integer.parseInt(owner.itemData.like_count);
            // For example, a like_count of "41" becomes "42".
            Integer newLikeCount = Integer.valueOf(likeCount + 1);

            // user avatar, add the avatar image when like this collocation
            UserVo[] likeAvatars = owner.itemData.like_user_list;

            // add new avatars right after the success of like
            List<UserVo> list = new ArrayList<UserVo>();

            for (int i = 0; likeAvatars != null && i < likeAvatars.length; i++) {
                list.add(likeAvatars[i]);
            }

            UserVo newAvatar = new UserVo();
            // The stored user supplies id and headPortrait, which are copied into the new entry's
            // user_id and head_img. It must be present, or the next lines throw.
            UserVo avatar = PreferenceStore.getInstance().getStoredObject(
                    UserVo.class, UserVo.class);
            newAvatar.user_id = avatar.id;
            newAvatar.head_img = avatar.headPortrait;

            // The current user's avatar goes first, so it shows at the front of the liked-by row.
            list.add(0, newAvatar);
            // The list always has at least the new avatar, so toArray returns a fresh, correctly
            // sized array.
            UserVo[] newList = list.toArray(new UserVo[1]);

            // update like icon image, like icon text, item data and view
            owner.itemData.like_user_list = newList;
            owner.itemData.like_count = String.valueOf(newLikeCount);
            owner.itemData.is_love = 1;
            // Redraws the whole row from the changed data, including the red heart and the new
            // count.
            owner.deliver(owner.itemData);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void onFailure(int errorCode, String msg) {
        ErrorMessages.reportError(owner.getContext(), errorCode, msg);
    }

    /** {@inheritDoc} */
    @Override
    public void onSuccess(Object result) {
        // A non-Integer result throws ClassCastException, and a null result throws when it is
        // unboxed in onLikeResult.
        onLikeResult((Integer) result);
    }
}
