/*
 * Opens the fullscreen brand dialog over the brand list. It hides the filter button until the
 * dialog's dismiss listener shows it again.
 */
package com.talnetra.app.fragment.brand;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.talnetra.app.R;
import com.talnetra.app.dialog.BrandsDialog;

class BrandsDialogClickListener implements View.OnClickListener {
    final BrandsFragment fragment;

    BrandsDialogClickListener(BrandsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A dialog is built only on first use or after onReload set needReload. The flag is
        // cleared so later clicks reuse the same dialog.
        if (fragment.dialog == null || fragment.needReload) {
            fragment.needReload = false;
            fragment.dialog = new BrandsDialog(fragment.getContext(), R.style.Dialog_Fullscreen);
            fragment.dialog.setOnDismissListener(fragment.dismissListener);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(fragment.dialog.getWindow().getAttributes());
            // The window takes the list's height and is pinned at the list's on-screen top; e.g. a
            // list starting at y 300 puts the dialog's top at y 300 with gravity TOP.
            params.height = fragment.listView.getHeight();
            params.gravity = Gravity.TOP;
            int[] location = new int[2];
            fragment.listView.getLocationOnScreen(location);
            params.y = location[1];
            fragment.dialog.getWindow().setAttributes(params);
        }
        fragment.dialog.show();
        fragment.filterButton.setVisibility(View.GONE);
    }
}
