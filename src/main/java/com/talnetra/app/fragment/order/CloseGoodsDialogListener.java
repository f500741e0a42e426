/*
 * Dialog button handler whose only action is to dismiss the given dialog; the fragment reference
 * is stored but not touched in onBtnClick.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class CloseGoodsDialogListener implements OnBtnClickL {

    final BaseFragmentOrder fragment;
    final GeneralDialog dialog;

    CloseGoodsDialogListener(BaseFragmentOrder fragment, GeneralDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }
}
