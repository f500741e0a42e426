/*
 * Applies a successful unlike to the banner held by BrandDetailsActivity. A positive result lowers
 * like_count by one and, when like_user_list has entries, removes the current user from it. It
 * then sets is_love to 0 and passes the banner to updateBanner. Failures go to ErrorMessages.
 */
package com.talnetra.app.activity.brand;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.UserVo;

import java.util.ArrayList;
import java.util.List;

class BrandDetailsUnlikeCallback implements ResultCallback {
    final BrandDetailsActivity activity;

    BrandDetailsUnlikeCallback(BrandDetailsActivity activity) {
        this.activity = activity;
    }

    public void handleLikeRemoved(Integer result) {
        if (result > 0) {
            activity.favoriteButton.setClickable(false);
            // The count is parsed from its string form and lowered: "8" becomes "7".
            Integer likeCount = Integer.valueOf(Integer.parseInt(activity.banner.like_count)) - 1;
            if (activity.banner.like_user_list != null && activity.banner.like_user_list.length > 0) {
                UserVo[] datas = activity.banner.like_user_list;
                UserVo u = PreferenceStore.getInstance().getStoredObject(
                        UserVo.class, UserVo.class);
                List<UserVo> data = new ArrayList<UserVo>();

                for (int i = 0; i < datas.length; i++) {
                    data.add(datas[i]);
                }

                // Finds the user by comparing each entry's user_id, as a string, with the id of
                // the UserVo kept in PreferenceStore. The search stops at the first match.
                int index = 0;
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).user_id.toString().equals(u.id)) {
                        index = i;
                        break;
                    }
                }
                data.remove(index);
                UserVo[] userdatas = data.toArray(new UserVo[1]);
                // On an empty list, toArray would return the length-one array holding a null. The
                // empty case is therefore replaced with a zero-length array, so removing the only
                // liker leaves no entries.
                if (data.size() < 1) {
                    userdatas = new UserVo[0];

                }
                activity.banner.like_user_list = userdatas;
            }
            activity.banner.like_count = String.valueOf(likeCount);
            activity.banner.is_love = 0; // 取消喜欢
            activity.updateBanner(activity.banner);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        ErrorMessages.reportError(activity, errorCode, errorMessage);
    }

    @Override
    public void onSuccess(Object result) {
        handleLikeRemoved((Integer) result);
    }
}
