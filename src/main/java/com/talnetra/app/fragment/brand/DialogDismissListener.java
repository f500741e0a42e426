/*
 * Shows the brand page's filter button again when the brand dialog closes, undoing the hide done
 * when the dialog opened.
 */
package com.talnetra.app.fragment.brand;

import android.content.DialogInterface;
import android.view.View;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final BrandsFragment fragment;

    DialogDismissListener(BrandsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.filterButton.setVisibility(View.VISIBLE);
    }
}
