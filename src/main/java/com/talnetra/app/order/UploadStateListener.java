/*
 * Callback pair through which ImageUploadCallback reports an upload's final outcome.
 */
package com.talnetra.app.order;

public interface UploadStateListener {
    public void onUploadSuccess();

    public void onUploadFailed();
}
