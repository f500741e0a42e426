/*
 * Forwards a check box's new checked state to the ProductSkuView's toggleChoose, so the panel
 * reacts to every toggle, including setChecked calls made from code.
 */
package com.talnetra.app.view.item;

import android.widget.CompoundButton;

class PanelCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ProductSkuView panel;

    PanelCheckChangeListener(ProductSkuView panel) {
        this.panel = panel;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.panel.toggleChoose(isChecked);
    }
}
