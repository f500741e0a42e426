/*
 * Click handler that only calls the fragment's confirm(), without copying the pending size into
 * the filter.
 */
package com.talnetra.app.fragment.filter;

import android.view.View;

class SizeFilterClickListener implements View.OnClickListener {
    final SizeFilterFragment fragment;

    SizeFilterClickListener(SizeFilterFragment sizeFilterFragment){
        this.fragment = sizeFilterFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirm();
    }
}
