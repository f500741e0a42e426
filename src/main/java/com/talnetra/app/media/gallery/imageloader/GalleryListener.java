/*
 * Callbacks that the gallery adapter and its click handlers use to reach the host screen.
 */
package com.talnetra.app.media.gallery.imageloader;

public interface GalleryListener {
    void onCameraClick();

    void updateTitle(int count);

    void onNextClick();
}
