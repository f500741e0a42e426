/*
 * Forwards a click on its view to ActMobilePhone.submitPhone.
 */
package com.talnetra.app.activity.mycenter;

import android.view.View;

class MobilePhoneClickListener implements View.OnClickListener {
    final ActMobilePhone phone;

    MobilePhoneClickListener(ActMobilePhone phone) {
        this.phone = phone;
    }

    public void onClick(View v) {
        this.phone.submitPhone();
    }
}
