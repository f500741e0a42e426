/*
 * Reply handler for an avatar update. On success it writes the new head URL into both the stored
 * UserVo and the activity's cached user, passes the URL to UserHelper and signals the activity's
 * handler. On failure it hides the upload progress and reports the error.
 */
package com.talnetra.app.activity.mycenter;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.PreferenceStore;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.vo.UserVo;

class HeadUpdateCallback implements ResultCallback {

    final UserSettingActivity activity;
    final String headUrl;

    HeadUpdateCallback(UserSettingActivity activity, String headUrl) {
        this.activity = activity;
        this.headUrl = headUrl;
    }
    
    @Override
    public void onSuccess(Object result) {
        onHeadSaved((String) result);
    }

    public void onHeadSaved(String returnStr) {
        UserVo user = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        user.headPortrait = headUrl;
        activity.user.headPortrait = headUrl;
        PreferenceStore.getInstance().saveObject(UserVo.class, user);
        UserHelper.postWithToken(activity, headUrl);
        // Message 100 is handled by UserSettingHandler, which was created with this activity.
        activity.handler.sendEmptyMessage(100);
    }
    
    @Override
    public void onFailure(int errorCode, String strMsg) {  
        activity.hideLoading();
        ErrorMessages.reportError(activity, errorCode, strMsg);
    } 
}
