/*
 * Button callback that closes the dialog it was built with once the button is clicked.
 */
package com.talnetra.app.util;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

final class DialogDismissAltListener implements OnBtnClickL {


    final GeneralDialog dialog;

    DialogDismissAltListener(GeneralDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
