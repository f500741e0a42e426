/*
 * Copies the search input into SearchActivity.keyword after each edit and switches the page.
 * Non-empty text shows the search button and, unless fromBrand is set, shows the associate page
 * with pageState 1. Empty text hides the button, sets pageState 0, hides results and redispatches.
 */
package com.talnetra.app.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.talnetra.app.util.UUtil;

class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;
    SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        Editable inputText = activity.searchInput.getText();
        activity.searchInput.setCursorVisible(true);
        if (inputText != null) {
            activity.keyword = inputText.toString();
            if (!UUtil.isEmptyOrNull(activity.keyword)) {
                activity.searchButton.setVisibility(View.VISIBLE);
                // The first non-empty change while suggestEnabled is false only sets it back to
                // true and shows no suggestions; the next change shows them.
                if (!activity.suggestEnabled) {
                    activity.suggestEnabled = true;
                    return;
                }
                // When fromBrand is set, the text is kept but the page state is left as it was.
                if (!activity.fromBrand) {
                    activity.setResultVisible(true);
                    activity.pageState = 1;
                    activity.showAssociateFragment();
                }
                return;
            }
            // Reached only for empty text, so the button hides and the page resets.
            activity.searchButton.setVisibility(View.GONE);
            activity.pageState = 0;
            activity.setResultVisible(false);
            activity.dispatchPageState();
        }
    }
}
