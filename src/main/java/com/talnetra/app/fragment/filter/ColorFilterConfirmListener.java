/*
 * Click handler that copies the fragment's pending color code and name into its filter, then calls
 * confirm(); the copy must happen first.
 */
package com.talnetra.app.fragment.filter;

import android.view.View;

class ColorFilterConfirmListener implements View.OnClickListener {

    final ColorFilterFragment fragment;

    ColorFilterConfirmListener(ColorFilterFragment colorFilterFragment){
        this.fragment = colorFilterFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.filter.color = fragment.colorCode;
        fragment.filter.colorName = fragment.colorName;
        fragment.confirm();
    }
}
