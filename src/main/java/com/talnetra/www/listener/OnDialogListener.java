/*
 * Confirms a dialog, passing back its result and the object that raised it.
 */
package com.talnetra.www.listener;

public interface OnDialogListener {
    public void onDialogOk(Object result, Object sender);
}
