/*
 * Button callback for a comment-list GeneralDialog; a click only dismisses the dialog passed in at
 * construction.
 */
package com.talnetra.app.activity.collocation;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;

class CommentDialogListener implements OnBtnClickL {

    final CollocationCommentListActivity activity;
    final GeneralDialog dialog;

    CommentDialogListener(CollocationCommentListActivity activity,
            GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        dialog.dismiss();
    }

}
