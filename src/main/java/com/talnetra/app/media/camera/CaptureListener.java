/*
 * Receives the saved image and thumbnail URIs; MediaSaveCallback calls both methods for each save.
 */
package com.talnetra.app.media.camera;

import android.net.Uri;

/** 拍照回调接口 */
public interface CaptureListener {

    public void onSaved(Uri origUri, Uri thumbUri);

    public void onSavedWithStatus(Uri origUri, Uri thumbUri, boolean saveError);
}
