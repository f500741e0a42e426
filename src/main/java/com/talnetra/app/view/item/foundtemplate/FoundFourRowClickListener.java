/*
 * Click listener that FoundFourRowView attaches to its item_click_area, keeping that owning view
 * as its only state.
 */
package com.talnetra.app.view.item.foundtemplate;

import android.view.View;

class FoundFourRowClickListener implements View.OnClickListener {

    final FoundFourRowView owner;

    FoundFourRowClickListener(FoundFourRowView foundFourRowView) {
        this.owner = foundFourRowView;
    }

    @Override
    public void onClick(View v) {
    }

}
