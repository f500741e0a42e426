/*
 * Each tap calls increaseBuyNum on the ProductSkuView this listener was built with; the clicked
 * view is not read.
 */
package com.talnetra.app.view.item;

import android.view.View;

class PanelSecondActionListener implements View.OnClickListener {
    final ProductSkuView panel;

    PanelSecondActionListener(ProductSkuView panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.panel.increaseBuyNum();
    }
}
