/*
 * Handles a tap on a size option. It reads the PanelTagHolder stored as the view's tag, clears the
 * panel's selection, then selects that size by selectedValue.
 */
package com.talnetra.app.view.item;

import android.view.View;

class PanelSizeClickListener implements View.OnClickListener {
    final ProductSkuView panel;

    PanelSizeClickListener(ProductSkuView panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        PanelTagHolder tag = (PanelTagHolder) v.getTag();
        this.panel.resetSelection();
        this.panel.setSeleteSize(tag.selectedValue);
    }
}
