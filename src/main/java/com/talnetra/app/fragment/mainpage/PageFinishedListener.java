/*
 * Single-method callback that reports a finished page load.
 */
package com.talnetra.app.fragment.mainpage;

public interface PageFinishedListener {
    public void onPageFinished();
}
