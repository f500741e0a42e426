/*
 * Applies a successful like to the banner held by BrandDetailsActivity without reloading it. A
 * positive result raises like_count by one, appends the stored user to like_user_list, sets
 * is_love to 1 and hands the banner to updateBanner. Failures go to ErrorMessages.
 */
package com.talnetra.app.activity.brand;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.UserVo;

import java.util.ArrayList;
import java.util.List;

class BrandDetailsLikeCallback implements ResultCallback {
    final BrandDetailsActivity activity;

    BrandDetailsLikeCallback(BrandDetailsActivity activity) {
        this.activity = activity;
    }

    public void handleLikeAdded(Integer result) {
        if (result > 0) {
            activity.favoriteButton.setClickable(false);
            // like_count is held as a string, so it is parsed, raised and written back as text:
            // "7" becomes "8".
            Integer likeCount = Integer.valueOf(Integer.parseInt(activity.banner.like_count)) + 1;

            UserVo[] datas = activity.banner.like_user_list;
            List<UserVo> data = new ArrayList<UserVo>();
            // Copies the array into a list so the new liker can be added at the end.
            for (int i = 0; datas != null && i < datas.length; i++) {
                data.add(datas[i]);
            }
            UserVo user = new UserVo();
            UserVo u = PreferenceStore.getInstance().getStoredObject(
                    UserVo.class, UserVo.class);
            // The new entry takes only the id and head portrait of the UserVo kept in
            // PreferenceStore.
            user.user_id = u.id;
            user.head_img = u.headPortrait;
            data.add(datas.length, user);
            UserVo[] userdatas = data.toArray(new UserVo[1]);
            activity.banner.like_user_list = userdatas;
            activity.banner.like_count = String.valueOf(likeCount);
            activity.banner.is_love = 1; // 添加喜欢
            activity.updateBanner(activity.banner);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        ErrorMessages.reportError(activity, errorCode, errorMessage);
    }

    @Override
    public void onSuccess(Object result) {
        handleLikeAdded((Integer) result);
    }
}
