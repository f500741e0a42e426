package com.talnetra.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button while the nickname field holds text and hides it once the field is empty.
 */
class NicknameTextWatcher implements TextWatcher {
    private final ActNicknameModify activity;

    NicknameTextWatcher(ActNicknameModify activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every change, including setText, so the button follows the field's
        // content.
        activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
