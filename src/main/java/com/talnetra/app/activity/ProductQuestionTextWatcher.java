/*
 * Enables the title bar action of ProductQuestionCreateActivity only while the question field
 * holds at least one character, and disables it otherwise.
 */
package com.talnetra.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 文本输入框监听器
 */
class ProductQuestionTextWatcher implements TextWatcher {
    final ProductQuestionCreateActivity activity;
    private EditText editText;

    public ProductQuestionTextWatcher(ProductQuestionCreateActivity activity, EditText et) {
        this.activity = activity;
        this.editText = et;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is read from the stored EditText rather than from s, so this watcher belongs to
        // the field passed to the constructor.
        String text = editText.getText().toString();
        boolean enabled = text.length() > 0;
        // titleBar may still be null when text first changes, so it is checked before use.
        if (activity.titleBar != null) {
            activity.titleBar.setActionTxtEnabled(enabled);
        }
    }

    @Override
    public void afterTextChanged(Editable s) { }
}
