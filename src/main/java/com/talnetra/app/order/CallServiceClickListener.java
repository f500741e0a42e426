/*
 * Positive-button handler for a dialog: on click it first dismisses that dialog, then uses the
 * stored context to start a phone call to AppConfig.customPhone.
 */
package com.talnetra.app.order;

import android.content.Context;

import com.talnetra.app.AppConfig;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;
import com.talnetra.app.util.UUtil;

final class CallServiceClickListener implements OnBtnClickL {
    final GeneralDialog dialog;
    final Context context;

    CallServiceClickListener(GeneralDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
        UUtil.callPhone(context, AppConfig.customPhone);
    }
}
