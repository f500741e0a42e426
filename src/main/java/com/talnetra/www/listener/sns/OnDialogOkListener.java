/*
 * Confirms a dialog, passing back the object that raised it.
 */
package com.talnetra.www.listener.sns;

public interface OnDialogOkListener {
    public void onDialogOkListener(Object sender);
}
