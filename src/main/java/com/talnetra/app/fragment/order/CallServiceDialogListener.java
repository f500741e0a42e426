/*
 * Dialog button handler that reads the stored entry type, opens the member center with that
 * entry's value, and then dismisses the dialog.
 */
package com.talnetra.app.fragment.order;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.dialog.GeneralDialog;
import com.talnetra.app.dialog.listener.OnBtnClickL;
import com.talnetra.app.nav.IntentNavigator;
import com.talnetra.app.vo.EntryType;

class CallServiceDialogListener implements OnBtnClickL {

    final BaseFragmentOrder fragment;
    final GeneralDialog dialog;

    CallServiceDialogListener(BaseFragmentOrder fragment, GeneralDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onBtnClick() {
        // The EntryType is read back by its class, and getValue is called on it without a check,
        // so one must have been stored before this button is pressed.
        EntryType entryType = PreferenceStore.getInstance().getStoredObject(EntryType.class, EntryType.class);
        String entryName = entryType.getValue();
        IntentNavigator.openMemberCenter(fragment.getActivity(), entryName);
        dialog.dismiss();
    }
}
