/*
 * Event delivering a clipped image as both Bitmap and Uri.
 */
package com.talnetra.app.event;

import android.graphics.Bitmap;
import android.net.Uri;

public class ClipCompleteEvent {
    public Bitmap bm;
    public Uri uri;

    public ClipCompleteEvent(Bitmap bm, Uri uri) {
        this.bm = bm;
        this.uri = uri;
    }
}
