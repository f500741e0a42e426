// Stand-in for TalkingData's analytics agent (com.tendcloud.tenddata.TCAgent), which no public
// registry serves. It accepts the app's calls and keeps each one in memory, in order, instead of
// sending it anywhere.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TCAgent {

    /** One recorded call: its kind ("event", "pageStart", "pageEnd", "resume", "pause", "error") and values. */
    public static final class Record {
        public final String kind;
        public final String id;
        public final String label;
        public final Map<?, ?> params;

        Record(String kind, String id, String label, Map<?, ?> params) {
            this.kind = kind;
            this.id = id;
            this.label = label;
            this.params = params;
        }

        @Override
        public String toString() {
            return kind + ":" + id + (label != null ? "/" + label : "") + (params != null ? " " + params : "");
        }
    }

    private static final List<Record> records = Collections.synchronizedList(new ArrayList<Record>());

    private static void record(String kind, String id, String label, Map<?, ?> params) {
        records.add(new Record(kind, id, label, params));
    }

    /** What has been recorded so far, oldest first. */
    public static List<Record> getRecords() {
        synchronized (records) {
            return new ArrayList<Record>(records);
        }
    }

    public static void clearRecords() {
        records.clear();
    }

    public static void onEvent(Context context, String eventId) {
        record("event", eventId, null, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        record("event", eventId, label, null);
    }

    public static void onEvent(Context context, String eventId, String label, Map map) {
        record("event", eventId, label, map);
    }

    public static void onPageStart(Context context, String pageName) {
        record("pageStart", pageName, null, null);
    }

    public static void onPageEnd(Context context, String pageName) {
        record("pageEnd", pageName, null, null);
    }

    public static void onResume(Context context) {
        record("resume", context.getClass().getName(), null, null);
    }

    public static void onPause(Context context) {
        record("pause", context.getClass().getName(), null, null);
    }

    public static void onError(Context context, Throwable throwable) {
        record("error", throwable == null ? null : throwable.getClass().getName(),
                throwable == null ? null : throwable.getMessage(), null);
    }
}
