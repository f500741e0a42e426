/*
 * Click handler that only calls the fragment's confirm(), without copying the pending color into
 * the filter.
 */
package com.talnetra.app.fragment.filter;

import android.view.View;

class ColorFilterClickListener implements View.OnClickListener {
    final  ColorFilterFragment fragment;

    ColorFilterClickListener(ColorFilterFragment colorFilterFragment){
        this.fragment = colorFilterFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.confirm();
    }
}
