/*
 * Actions chosen from a message dialog: copy or forward text, save a picture, or delete a message
 * by its id.
 */
package com.talnetra.www.listener;

public interface OnDialogCopyAndForwardListener {
    public void onDialogCopy(final CharSequence content);

    public void onDialogForward(final CharSequence content);

    public void onSavePic(String message);

    public void onDeleteMessage(final String messageID);
}
