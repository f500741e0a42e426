/*
 * Each tap calls decreaseBuyNum on the ProductSkuView this listener was built with; the clicked
 * view is not read.
 */
package com.talnetra.app.view.item;

import android.view.View;

class PanelFirstActionListener implements View.OnClickListener {
    final ProductSkuView panel;

    PanelFirstActionListener(ProductSkuView panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.panel.decreaseBuyNum();
    }
}
