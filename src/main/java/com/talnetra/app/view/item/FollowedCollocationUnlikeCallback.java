/*
 * Handles the reply to an unlike request sent from FollowedCollocationItemView. On a positive
 * result it lowers the owner's like count by one. It removes one entry from the liker list,
 * matched against the stored current user's id, and sets is_love to 0. It then calls deliver to
 * redraw the row. Failures go to ErrorMessages with the owner's context.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.UserVo;

import java.util.ArrayList;
import java.util.List;

/** 删除喜欢成功回调 */
class FollowedCollocationUnlikeCallback implements ResultCallback {
    /**
     * The row whose itemData is changed and then delivered again.
     */
    final FollowedCollocationItemView owner;

    FollowedCollocationUnlikeCallback(FollowedCollocationItemView owner) {
        this.owner = owner;
    }

    public void onUnlikeResult(Integer result) {
        // Only a positive result changes anything. Otherwise the heart stays red.
        if (result > 0) {
            int likeCount = Integer.parseInt(owner.itemData.like_count);

            // For example, "42" becomes "41"; like_count must parse as an integer.
            Integer newLikeCount = Integer.valueOf(likeCount - 1);

            // remove the avatar when unlike this collocation
            if (owner.itemData.like_user_list != null && owner.itemData.like_user_list.length > 0) {
                UserVo[] likeAvatars = owner.itemData.like_user_list;

                UserVo currentUser = PreferenceStore.getInstance()
                        .getStoredObject(UserVo.class, UserVo.class);
                UserVo[] newList = null;

                // The array is copied into a list so that one element can be removed.
                List<UserVo> list = new ArrayList<UserVo>();

                for (int i = 0; i < likeAvatars.length; i++) {
                    list.add(likeAvatars[i]);
                }

                // obtain the target item of cancelled user, first item if not found
                int removeIndex = 0;
                // Compares the string form of each user_id with the stored user's id, and the
                // first match wins.
                for (int i = 0; i < list.size(); i++) {
                    // Each listed user_id must be non-null, or this line throws.
                    if (list.get(i).user_id.toString()
                            .equals(currentUser.id)) {
                        // If the current user is not found, removeIndex stays 0, so the first
                        // avatar is removed instead.
                        removeIndex = i;
                        break;
                    }
                }

                list.remove(removeIndex);
                // When the list is empty after removal, toArray returns a one-element array
                // holding null; the next check replaces it with an empty array.
                newList = list.toArray(new UserVo[1]);

                // this is when un-like
                if (list.size() < 1) {
                    newList = new UserVo[0];
                }
                owner.itemData.like_user_list = newList;
            }

            // update like icon image, like icon text, item data and view
            owner.itemData.like_count = String.valueOf(newLikeCount);
            owner.itemData.is_love = 0;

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
        // Casting and unboxing follow the same rules as the like callback: a non-Integer or null
        // result throws.
        onUnlikeResult((Integer) result);
    }
}
