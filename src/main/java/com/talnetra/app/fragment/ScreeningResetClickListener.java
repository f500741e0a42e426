/*
 * Reset button listener that calls the screening fragment's resetFilters on each click.
 */
package com.talnetra.app.fragment;

import android.view.View;

class ScreeningResetClickListener implements View.OnClickListener {
    final UScreeningFragment fragment;

    ScreeningResetClickListener(UScreeningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.resetFilters();
    }
}
