/*
 * Watches the phone and code fields of ActMobilePhone. It enables the submit button only when both
 * are filled and the code has at least four characters, and swaps the button background to match.
 */
package com.talnetra.app.activity.mycenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class PhoneInputWatcher implements TextWatcher {
    final ActMobilePhone phone;

    PhoneInputWatcher(ActMobilePhone phone) {
        this.phone = phone;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void afterTextChanged(Editable e) {
        String phoneNumber = this.phone.newPhoneInput.getText().toString().trim();
        String code = this.phone.codeInput.getText().toString().trim();
        try {
            // Both fields are trimmed first, so whitespace-only input counts as empty. For
            // example, a code of "123" keeps the button off, while "1234" with a phone number
            // enables it.
            if (TextUtils.isEmpty(code) || TextUtils.isEmpty(phoneNumber) || code.length() < 4) {
                this.phone.submitButton.setBackgroundResource(2130837795);
                this.phone.submitButton.setEnabled(false);
                return;
            }
            this.phone.submitButton.setBackgroundResource(2130838335);
            this.phone.submitButton.setEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
            this.phone.submitButton.setBackgroundResource(2130837795);
            this.phone.submitButton.setEnabled(false);
        }
    }
}
