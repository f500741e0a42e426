/*
 * Callbacks for a picker that report an item's index and text when it is selected or changed.
 */
package com.talnetra.www.widget;

public interface PickerListener {
    void onItemSelected(int index, String text);

    void onItemChanged(int index, String text);
}
