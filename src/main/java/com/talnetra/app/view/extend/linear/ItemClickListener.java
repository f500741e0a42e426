/*
 * Routes a click on a StyledTextItemView to the owning AutoNewLineLinearLayout. It swaps labels
 * while the layout's exchangeMode flag is set, and otherwise adjusts the clicked view's position.
 */
package com.talnetra.app.view.extend.linear;

import android.view.View;

import com.talnetra.app.view.ui.StyledTextItemView;

class ItemClickListener implements View.OnClickListener {
    final AutoNewLineLinearLayout layout;

    ItemClickListener(AutoNewLineLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        if (layout.exchangeMode)
            layout.exchangeButtonLabelViews((StyledTextItemView) view);
        else
            layout.adjustButtonPosition((StyledTextItemView) view);
    }
}
