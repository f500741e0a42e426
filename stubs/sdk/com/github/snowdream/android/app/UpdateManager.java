// Stand-in for snowdream's auto-updater (com.github.snowdream.android.app.UpdateManager), which no
// public registry serves. No update server is reachable from the app, so a check finds no newer
// version: nothing is downloaded or shown, and the check is kept (see hasChecked).
package com.github.snowdream.android.app;

import android.content.Context;

public class UpdateManager {
    private final Context context;
    private boolean checked;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * @param isAutoUpdate     download and install without asking when an update is found
     * @param showNoUpdateTips tell the user when no update is found
     */
    public void check(Context context, boolean isAutoUpdate, boolean showNoUpdateTips) {
        checked = true;
    }

    /** Whether a check has run; a check never finds an update. */
    public boolean hasChecked() {
        return checked;
    }
}
