/*
 * Steps a scroller reports: start, each scroll distance, a justify request and finish.
 */
package com.talnetra.app.view.wheel;

public interface ScrollCallback {
    void onFinish();
    void onJustify();
    void onScroll(int distance);
    void onStart();
}
