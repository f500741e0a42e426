package com.talnetra.app.view.widget;

/** Simple listener for fade animation events */
public interface FadeCallback {
    /** Called on fade animation start */
    void onFadeStart(int animType);

    /** Called on fade animation end */
    void onFadeEnd(int animType);
}
