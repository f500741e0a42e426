/*
 * Click listener that FoundTwoRowView attaches to its item_click_area, keeping that owning view as
 * its only state.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.view.View;

class FoundTwoRowClickListener implements View.OnClickListener {

    final FoundTwoRowView owner;

    FoundTwoRowClickListener(FoundTwoRowView foundTwoRowView) {
        this.owner = foundTwoRowView;
    }

    @Override
    public void onClick(View v) {
    }

}
