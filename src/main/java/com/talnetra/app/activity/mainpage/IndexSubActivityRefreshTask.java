/*
 * Runnable whose only work is to make IndexSubActivity load its first page again.
 */
package com.talnetra.app.activity.mainpage;

class IndexSubActivityRefreshTask implements Runnable {
    final IndexSubActivity activity;

    IndexSubActivityRefreshTask(final IndexSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadFirstPage();
    }
}
