/*
 * Reply handler for a birthday update. Success shows a toast, records the date through UserHelper,
 * hides the birthday hint and closes the picker dialog; failure shows the server message or a
 * default text and clears the row.
 */
package com.talnetra.app.activity.mycenter;

import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.nav.UserHelper;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;

class BirthdayUpdateCallback implements ResultCallback { 
    
    final BirthdayConfirmListener parent;

    BirthdayUpdateCallback(BirthdayConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Object result) {
        onBirthdaySaved((String) result); 
    }
    
    public void onBirthdaySaved(String result) {  
        String target = parent.activity.getResources().getString(R.string.made_for_birthday_update_saved);
        CustomToast.makeText(parent.activity, target, CustomToast.TOAST_SUCCESS).show();
        UserHelper.updateUserField("MB.MasterOfDesigner.Birthday", parent.birthday); 
        parent.activity.birthdayHint.setVisibility(View.INVISIBLE);
        parent.pickerDialog.dismiss();
    }

    @Override
    public void onFailure(int errorCode, String strMsg) {
        String target = UUtil.isEmptyOrNull(strMsg) ? "生日更新失败" : strMsg;
        CustomToast.makeText(parent.activity, target, CustomToast.TOAST_FAIL).show();
        
        // Clearing works as a rollback because the picker only opens while the row is empty, so
        // empty text was the previous value.
        parent.activity.birthdayText.setText(""); // 恢复上一次的值
    }
}
