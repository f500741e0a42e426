/*
 * Click handler on the phone-binding screen that checks a new number before asking for a
 * verification code. The number must be non-empty, must pass UUtil.isMobileNumber and must differ
 * from the current one; otherwise a warning toast stops it.
 */
package com.talnetra.app.activity.mycenter;

import android.text.TextUtils;
import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;

class PhoneCodeClickListener implements View.OnClickListener {
    
    final ActMobilePhone phoneActivity;
    
    PhoneCodeClickListener(ActMobilePhone phone) {
        phoneActivity = phone;
    }

    @Override
    public void onClick(View v) { 
        // A null editor text is treated as empty, so the first check covers both cases.
        final String phone = (phoneActivity.newPhoneInput.getText() == null) ? "" : phoneActivity.newPhoneInput.getText().toString(); 
        if ("".equals(phone)) { 
            CustomToast.makeText(phoneActivity, phoneActivity.getResources().getString(R.string.phone_num_null), CustomToast.TOAST_WARNING).show();
            return;
        } 
        if (!UUtil.isMobileNumber(phone)) {
            CustomToast.makeText(phoneActivity, phoneActivity.getResources().getString(R.string.phone_num_format_error), CustomToast.TOAST_WARNING).show();
            return;
        } 
        // The old number is trimmed before comparing, and the check is skipped when there is no
        // old number.
        if (!TextUtils.isEmpty(phoneActivity.oldPhone) && phoneActivity.oldPhone.trim().equals(phone)) {
            CustomToast.makeText(phoneActivity, "该手机号与之前一致", CustomToast.TOAST_WARNING).show();
            return;
        }
        // The loading dialog is shown before sendVerifyCode so that it covers the request.
        phoneActivity.showLoadingDialogWithTitle("正在发送验证码...");
        phoneActivity.sendVerifyCode(phone); //发送手机验证码
        
    }
}
