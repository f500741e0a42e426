/*
 * Button listener for a GeneralDialog that dismisses the dialog it was built with when the button
 * is clicked.
 */
package com.talnetra.app.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

final class DialogDismissListener implements OnBtnClickL {
    final GeneralDialog dialog;

    DialogDismissListener(GeneralDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
