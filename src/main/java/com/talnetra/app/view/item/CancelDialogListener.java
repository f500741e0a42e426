/*
 * Dialog button listener that only dismisses its dialog; CollocationItemView uses it as the
 * negative button in showConfirmDialog, so cancelling sends no request.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class CancelDialogListener
    implements OnBtnClickL
{
    final CollocationItemView collocationView;
    final GeneralDialog dialog;

    CancelDialogListener(CollocationItemView collocationitemview, GeneralDialog generaldialog)
    {
        super();
        collocationView = collocationitemview;
        dialog = generaldialog;
    }

    @Override
    public void onBtnClick()
    {
        dialog.dismiss();
    }
}
