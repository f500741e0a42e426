package com.talnetra.app.view.wheel;

/**
 * Notifies a listener when a WheelView's scrolling starts and finishes.
 */
public interface OnWheelScrollListener {

    void onScrollingStarted(WheelView wheel);
    
    void onScrollingFinished(WheelView wheel);

}
