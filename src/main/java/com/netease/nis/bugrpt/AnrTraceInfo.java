/*
 * Carries what parseTraceFile extracts from one ANR trace: the dumped process pid, its command
 * line in reason, the header time in milliseconds, and per-thread name, id and stack objects.
 */
package com.netease.nis.bugrpt;

import org.json.JSONArray;

public final class AnrTraceInfo {
    final AnrMonitor owner;
    public long pid;
    public String reason;
    public long timestamp;
    JSONArray threads;

    public AnrTraceInfo(AnrMonitor owner) {
        this.owner = owner;
        this.timestamp = 0;
        this.pid = 0;
        this.reason = "";
        this.threads = new JSONArray();
    }

    private void update(long timestamp, long pid, String reason, JSONArray threads) {
        this.timestamp = timestamp;
        this.pid = pid;
        this.reason = reason;
        this.threads = threads;
    }
}
