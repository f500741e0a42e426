/*
 * Reply handler for a gender update; it holds the gender string that was sent so that string can
 * be recorded on success.
 */
package com.talnetra.app.activity.mycenter;

import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;

class GenderUpdateCallback implements ResultCallback {

    final UserSettingActivity activity;
    final String gender;

    GenderUpdateCallback(UserSettingActivity activity, String gender) {
        this.activity = activity;
        this.gender = gender;
    }
    
    @Override
    public void onSuccess(Object result) {
        onGenderSaved((String) result);
    }
    public void onGenderSaved(String result) {
        String target = activity.getResources().getString(R.string.made_for_gender_update_saved);
        CustomToast.makeText(activity, target, CustomToast.TOAST_SUCCESS).show();
        // Stores the value captured at request time rather than reading isMale, which the gender
        // dialog can change again before the reply arrives.
        UserHelper.updateUserField("MB.MasterOfDesigner.Gender", gender);
    }

    @Override
    public void onFailure(int errorCode, String strMsg) {
        // A non-empty server message is shown in place of the default failure text.
        String target = UUtil.isEmptyOrNull(strMsg) ? "性别更新失败" : strMsg;
        CustomToast.makeText(activity, target, CustomToast.TOAST_FAIL).show();
    }
}
