/*
 * Positive-button handler for the CollocationItemView confirm dialog: it deletes the collocation
 * when the current user owns it and reports it otherwise, then closes the dialog.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;
import com.talnetra.app.util.UUtil;

class ConfirmDialogListener
    implements OnBtnClickL
{
    final CollocationItemView collocationView;
    final String userId;
    final String collocationId;
    final GeneralDialog dialog;

    ConfirmDialogListener(CollocationItemView collocationitemview, String s, String s1, GeneralDialog generaldialog)
    {
        super();
        collocationView = collocationitemview;
        userId = s;
        collocationId = s1;
        dialog = generaldialog;
    }

    @Override
    public void onBtnClick()
    {
        // This ownership test is the same one showConfirmDialog uses, so the action matches the
        // prompt shown; a null current id leads to a report.
        if (UUtil.getCurrentUserId() != null && UUtil.getCurrentUserId().equals(userId))
        {
            collocationView.deleteCollocation(collocationId);
        } else
        {
            collocationView.reportCollocation(collocationId);
        }
        dialog.dismiss();
    }
}
