/*
 * Click callback for the alphabetical brand search fragment. Its onClick returns without acting,
 * so clicks routed here have no effect.
 */
package com.talnetra.app.fragment.brand;

import android.view.View;

import com.talnetra.app.view.widget.ClickCallback;

class NoOpClickListener implements ClickCallback {
    final AllBrandAlphabeticalSearchFragment fragment;

    NoOpClickListener(AllBrandAlphabeticalSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
