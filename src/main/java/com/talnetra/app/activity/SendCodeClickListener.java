/*
 * Validates the phone field before requesting a verification code. Empty input and numbers
 * rejected by UUtil.isMobileNumber each get a warning toast. Only a number that passes shows the
 * loading dialog with a sending title and calls sendVerifyCode.
 */
package com.talnetra.app.activity;

import android.view.View;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.widget.CustomToast;

class SendCodeClickListener implements View.OnClickListener {
    final UFindPassWordActivity activity;

    SendCodeClickListener(UFindPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String account = "";
        // A null Editable leaves account empty, which then takes the empty-account warning branch.
        if(activity.phoneEdit.getText()!=null ){
            account = activity.phoneEdit.getText().toString();
        }
        if ("".equals(account)) {
            CustomToast.makeText(activity, activity.context.getResources().getString(R.string.account_cannot_be_null),
                    CustomToast.TOAST_WARNING).show();
        } else if (!UUtil.isMobileNumber(account)) {
            CustomToast.makeText(activity, activity.context.getResources()
                            .getString(R.string.account_not_true),
                    CustomToast.TOAST_WARNING).show();
        } else {
            activity.loadingDialog.setTitleText("正在发送验证码...");
            activity.loadingDialog.show();
            activity.sendVerifyCode(account);
        }

    }
}
