/*
 * Dialog button handler that deletes the collocation when its author is the current user, reports
 * it otherwise, and then closes the dialog.
 */
package com.talnetra.app.view.item;

import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;
import com.talnetra.app.util.UUtil;

class DeleteOrReportClickListener implements OnBtnClickL {
    final FollowedCollocationItemView owner;
    final String userId;
    final String collocationId;
    final GeneralDialog dialog;

    DeleteOrReportClickListener(FollowedCollocationItemView owner, String userId, String collocationId, GeneralDialog dialog) {
        this.owner = owner;
        this.userId = userId;
        this.collocationId = collocationId;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        // The null check comes first, so a missing current user id leads to reporting rather than
        // a NullPointerException from equals.
        if (UUtil.getCurrentUserId() != null && UUtil.getCurrentUserId().equals(this.userId)) {
            this.owner.deleteCollocation(this.collocationId);
        } else {
            this.owner.reportCollocation(this.collocationId);
        }
        this.dialog.dismiss();
    }
}
