/*
 * Wraps the fragment's loadLayout call in a Runnable so that it can be posted or scheduled.
 */
package com.talnetra.app.fragment.mainpage;

class IndexNativeRunnable implements Runnable {
    final IndexNativeFragment fragment;

    IndexNativeRunnable(IndexNativeFragment indexNativeFragment) {
        this.fragment = indexNativeFragment;
    }

    @Override
    public void run() {
        this.fragment.loadLayout();
    }
}
