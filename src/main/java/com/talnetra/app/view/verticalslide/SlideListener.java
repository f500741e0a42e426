package com.talnetra.app.view.verticalslide;

/**
 * Callback that receives a single int state through onStateChanged.
 */
public interface SlideListener {
    void onStateChanged(int state);
}
