/*
 * Confirms removing the entry for a given view, or all entries, from the At dialog.
 */
package com.talnetra.www.listener.sns;

import android.view.View;

public interface OnAtDialogRemoveListener {
    public void onAtDialogRemoveOk(View view1);

    public void onAtDialogRemoveAllOk();
}
