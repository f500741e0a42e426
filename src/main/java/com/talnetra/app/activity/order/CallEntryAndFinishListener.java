/*
 * Dialog button handler that reads the stored EntryType from PreferenceStore and opens the member
 * center with its value. It then dismisses the dialog and finishes the order details screen.
 */
package com.talnetra.app.activity.order;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.EntryType;

class CallEntryAndFinishListener implements OnBtnClickL {
    final OrderDetailsActivity activity;
    final GeneralDialog dialog;
    CallEntryAndFinishListener(OrderDetailsActivity activity, GeneralDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        EntryType type = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
        String value = type.getValue();
        IntentNavigator.openMemberCenter(activity, value);
        // The dialog is dismissed before finish() so its window is not left attached to an
        // activity that is finishing.
        dialog.dismiss();
        activity.finish();
    }
}
