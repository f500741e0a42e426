/*
 * Click handler for a dialog button that dismisses the GeneralDialog passed to the constructor.
 */
package com.talnetra.app.util;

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
