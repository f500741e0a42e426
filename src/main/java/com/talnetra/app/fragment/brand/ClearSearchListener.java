/*
 * Clear-button handler for the alphabetical brand search fragment. It hides the cancel button and
 * empties the search field.
 */
package com.talnetra.app.fragment.brand;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
    final AllBrandAlphabeticalSearchFragment fragment;

    ClearSearchListener(AllBrandAlphabeticalSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.cancelButton.setVisibility(View.GONE);
        fragment.searchEdit.setText("");
    }
}
