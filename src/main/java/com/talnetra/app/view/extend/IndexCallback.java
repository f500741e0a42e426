/*
 * Callback interface that reports a selected item by its integer index.
 */
package com.talnetra.app.view.extend;

public interface IndexCallback {

    void onItemSelected(int index);

}
