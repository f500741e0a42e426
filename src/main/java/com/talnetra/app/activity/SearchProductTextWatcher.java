/*
 * Keeps SearchProductActivity's clear button in step with the search input. After each edit it
 * reads the input's current text. When UUtil.isEmptyOrNull reports that text empty, the button is
 * hidden. Otherwise the button and the cursor are shown. The before- and during-change callbacks
 * do nothing.
 */
package com.talnetra.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talnetra.app.util.UUtil;

class SearchProductTextWatcher implements TextWatcher {

    final SearchProductActivity activity;
    SearchProductTextWatcher(SearchProductActivity activity) {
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
        Editable editable = activity.searchInput.getText();
        if (editable != null) {
            if (UUtil.isEmptyOrNull(editable.toString())) {
                activity.clearButton.setVisibility(View.GONE);
            } else {
                activity.searchInput.setCursorVisible(true);
                activity.clearButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
