/*
 * Per-option data stored as a view tag, from which the colour and size listeners read
 * selectedValue. New holders start selected, with position and value 0.
 */
package com.talnetra.app.view.item;

public class PanelTagHolder {
    final ProductSkuView panel;
    public int position;
    public boolean selected;
    public int selectedValue;

    public PanelTagHolder(ProductSkuView panel) {
        this.panel = panel;
        this.selectedValue = 0;
        this.position = 0;
        this.selected = true;
    }
}
