/*
 * Runnable that, when run, calls startRefresh on SceneActivity's list view.
 */
package com.talnetra.app.activity;

class SceneRefreshTask implements Runnable {

    final SceneActivity activity;

    SceneRefreshTask(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.startRefresh();
    }
}
