/*
 * Forwards each close-after-write event (mask 8, CLOSE_WRITE) whose /data/anr/ path contains
 * "trace" to AnrMonitor.handleTraceFile as an absolute path.
 */
package com.netease.nis.bugrpt;

import android.os.FileObserver;

final class AnrFileObserver extends FileObserver {
    final AnrMonitor monitor;

    AnrFileObserver(AnrMonitor monitor, String path) {
        super(path, 8);
        this.monitor = monitor;
    }

    @Override
    public final void onEvent(int event, String fName) {
        if (fName != null) {
            String path = "/data/anr/" + fName;
            if (path.contains("trace")) {
                this.monitor.handleTraceFile(path);
            }
        }
    }
}
