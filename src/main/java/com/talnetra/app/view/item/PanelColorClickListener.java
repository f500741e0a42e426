/*
 * Handles a tap on a colour option. It reads the PanelTagHolder stored as the view's tag, clears
 * the panel's selection, then selects that colour by selectedValue.
 */
package com.talnetra.app.view.item;

import android.view.View;

class PanelColorClickListener implements View.OnClickListener {
    final ProductSkuView panel;

    PanelColorClickListener(ProductSkuView panel) {
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        PanelTagHolder tag = (PanelTagHolder) v.getTag();
        this.panel.resetSelection();
        this.panel.setSeleteColor(tag.selectedValue);
    }
}
