/*
 * Routes clicks from SectionDialog's buttons. The close and done buttons dismiss the dialog and
 * scroll its ScrollView back to the top. In mode 0 the back button shows the second section and
 * scrolls to scrollOffset; in other modes it dismisses the dialog.
 */
package com.talnetra.app.activity.mycenter;

import android.view.View;

import com.talnetra.www.R;

class SectionDialogClickListener implements View.OnClickListener {
    final SectionDialog dialog;

    SectionDialogClickListener(SectionDialog sectionDialog) {
        this.dialog = sectionDialog;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeImg:
            case R.id.ticketImg:
                this.dialog.dismiss();
            	this.dialog.scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.wishImg:
                if (this.dialog.mode == 0) {
                    this.dialog.thirdSection.setVisibility(View.GONE);
                    this.dialog.firstSection.setVisibility(View.GONE);
                    this.dialog.secondSection.setVisibility(View.VISIBLE);
                    this.dialog.scrollView.smoothScrollTo(0, this.dialog.scrollOffset);
                    return;
                }
                this.dialog.dismiss();
                return;
            // Clicks from any other view are ignored.
            default:
                return;
        }
    }
}
