/*
 * Watches the system ANR directory and turns a freshly written trace file into an ANR report for
 * this process. The constructor starts an AnrFileObserver, which calls handleTraceFile on the
 * observer's own thread. handleTraceFile parses the file through parseTraceFile, readUntilMatch
 * and readStackBlock into an AnrTraceInfo, and drops traces within 10 seconds of the last one. It
 * then polls ActivityManager through findAnrProcess for a not-responding process. Only when that
 * process is this one does it gather live thread stacks, build an ExceptionReport of type
 * "java-anr" and pass it to CrashHandler; lastAnrTime is the only state kept between events.
 */
package com.netease.nis.bugrpt;

import android.app.ActivityManager;
import android.app.ActivityManager.ProcessErrorStateInfo;
import android.content.Context;
import android.os.FileObserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnrMonitor {

    /**
     * Null when startWatching threw, so no trace events arrive; stopTraceWatch also clears it.
     */
    public FileObserver traceObserver;
    /**
     * Time in milliseconds of the last trace that passed the 10-second filter; 0 means none has
     * been handled yet.
     */
    public long lastAnrTime;
    public Context context;

    public AnrMonitor(Context context) {
        this.lastAnrTime = 0;
        this.context = context;
        // Watching begins inside the constructor, so an event can reach handleTraceFile on the
        // observer thread before the constructor returns.
        startTraceWatch();
    }

    /**
     * Polls the processes in error state up to 21 times, 500 ms apart, and returns the first one
     * with condition 2, which need not be this process. It returns null after about 10.5 seconds
     * without one and blocks the calling thread while waiting.
     */
    private static ProcessErrorStateInfo findAnrProcess(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService("activity");
        int retry = 0;
        while (true) {
            int attempt = retry;
            List<ProcessErrorStateInfo> processes = am.getProcessesInErrorState();
            if (processes != null) {
                for (ProcessErrorStateInfo info : processes) {
                    // condition 2 means the process is not responding
                    if (info.condition == 2) {
                        new StringBuilder("found anr process:").append(info.pid);
                        return info;
                    }
                }
            }
            try {
                Thread.sleep(500);
                retry = attempt + 1;
            } catch (InterruptedException e) {
                e.printStackTrace();
                retry = attempt + 1;
            }
            // attempt holds the count from before this pass, so the loop exits after the pass
            // where it is 20, the 21st poll; an interrupted sleep still counts as an attempt.
            if (((long) attempt) >= 20) {
                return null;
            }
        }
    }

    /**
     * Appends lines, each followed by a newline, until a blank or whitespace-only line or end of
     * file; that blank line is consumed and dropped. If the first line read is blank, the result
     * is an empty string.
     */
    private static String readStackBlock(BufferedReader reader) throws IOException {
        StringBuffer stackSb = new StringBuffer();
        while (true) {
            String line = reader.readLine();
            if (line != null && line.trim().length() > 0) {
                stackSb.append(line + "\n");
            } else {
                return stackSb.toString();
            }
        }
    }

    /**
     * If startWatching throws, the observer is discarded and the monitor stays inert instead of
     * failing construction.
     */
    private void startTraceWatch() {
        this.traceObserver = new AnrFileObserver(this, "/data/anr/");
        try {
            if (this.traceObserver != null) {
                this.traceObserver.startWatching();
            }
        } catch (Throwable th) {
            this.traceObserver = null;
        }
    }

    /**
     * Reads the file in one forward pass: the first section header, then the first Cmd line after
     * it, then thread headers with their stack blocks until a section end marker or end of file.
     * It returns true and fills info once the header and Cmd line are found, even with no threads.
     * Any exception, including a number, date or regex group failure, yields false and leaves info
     * untouched, because the fields are assigned only at the end.
     */
    private static boolean parseTraceFile(String tracePath, AnrTraceInfo info) {
        if (tracePath == null) {
            return false;
        }
        File traceFile = new File(tracePath);
        if (!traceFile.exists()) {
            return false;
        }
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(traceFile));
            // All patterns must match a whole line, since readUntilMatch uses matches(). A header
            // reads "----- pid 1234 at <date> <time> -----"; a thread header looks like "main"
            // prio=5 tid=1 Native, with the name quoted and some text after the tid.
            Pattern sepPtn = Pattern.compile("-{5}\\spid\\s\\d+\\sat\\s\\d+-\\d+-\\d+\\s\\d{2}:\\d{2}:\\d{2}\\s-{5}");
            Pattern cmdPtn = Pattern.compile("Cmd\\sline:\\s(\\S+)");
            Pattern threadPtn = Pattern.compile("\".+\"\\s(daemon\\s){0,1}prio=\\d+\\stid=\\d+\\s.*");
            Pattern endThreadPtn = Pattern.compile("-{5}\\send\\s\\d+\\s-{5}");
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Object[] header = readUntilMatch(br, sepPtn);
            if (header == null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return false;
            }
            // header line: "----- pid <pid> at <date> <time> -----"
            String[] parts = header[1].toString().split("\\s");
            // Splitting that header on single whitespace gives [-----, pid, 1234, at, date, time,
            // -----], so index 2 is the pid and indexes 4 and 5 rebuild the timestamp in US
            // locale.
            long pid = Long.parseLong(parts[2]);
            long timestamp = fmt.parse(parts[4] + " " + parts[5]).getTime();
            Object[] cmdFound = readUntilMatch(br, cmdPtn);
            if (cmdFound == null) {
                try {
                    br.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                return false;
            }
            // cmdFound[1] already matched cmdPtn in full, so find() succeeds and group 1 is the
            // first non-space token after "Cmd line: ".
            Matcher cmdMatcher = cmdPtn.matcher(cmdFound[1].toString());
            cmdMatcher.find();
            String cmdLine = cmdMatcher.group(1);
            JSONArray threads = new JSONArray();
            while (true) {
                // Each pass skips other lines until the next thread header or the end marker. End
                // of file and the end marker both finish the result the same way, so only the
                // first process section of the file is read.
                Object[] found = readUntilMatch(br, threadPtn, endThreadPtn);
                if (found == null) {
                    try {
                        br.close();
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                    info.timestamp = timestamp;
                    info.pid = pid;
                    info.reason = cmdLine;
                    info.threads = threads;
                    return true;
                } else if (found[0] != threadPtn) {
                    try {
                        br.close();
                    } catch (IOException e7) {
                        e7.printStackTrace();
                    }
                    info.timestamp = timestamp;
                    info.pid = pid;
                    info.reason = cmdLine;
                    info.threads = threads;
                    return true;
                } else {
                    // Each thread becomes a JSON object whose name keeps its surrounding quotes
                    // and whose id is the whole token such as tid=1, plus the stack lines up to
                    // the next blank line.
                    String threadHeader = found[1].toString();
                    Matcher nameMatcher = Pattern.compile("\".+\"").matcher(threadHeader);
                    nameMatcher.find();
                    String threadName = nameMatcher.group();
                    threadName.substring(1, threadName.length() - 1);
                    Matcher tidMatcher = Pattern.compile("tid=\\d+").matcher(threadHeader);
                    tidMatcher.find();
                    String tidStr = tidMatcher.group();
                    Integer.parseInt(tidStr.substring(tidStr.indexOf("=") + 1));
                    String stack = readStackBlock(br);
                    JSONObject o = new JSONObject();
                    o.put("id", tidStr);
                    o.put("name", threadName);
                    o.put("stack", stack);
                    threads.put(o);
                }
            }
        } catch (Exception e3) {
            // Any parse failure closes the reader and reports false; a null reader means the file
            // could not be opened.
            if (br == null) {
                return false;
            }
            try {
                br.close();
                return false;
            } catch (IOException e4) {
                e4.printStackTrace();
                return false;
            }
        } catch (Throwable th) {
            // Errors that are not Exceptions still close the reader but propagate to the caller.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e5) {
                    e5.printStackTrace();
                }
            }
            throw th;
        }
    }

    /**
     * Skips lines until one matches a pattern in full, trying the patterns in the given order, and
     * returns that pattern with the line; it returns null at end of file. The reader stays just
     * past the matched line, which lets parseTraceFile read sections in sequence.
     */
    private static Object[] readUntilMatch(BufferedReader br, Pattern... patterns) throws IOException {
        while (true) {
            String line = br.readLine();
            if (line == null) {
                return null;
            }
            for (Pattern pattern : patterns) {
                if (pattern.matcher(line).matches()) {
                    return new Object[]{pattern, line};
                }
            }
        }
    }

    /**
     * Returns the text between "Reason: " and the next newline, e.g. "ANR in app\nReason: Input
     * timeout\n" gives "Input timeout". A missing tag, or no newline after it, gives an empty
     * string.
     */
    private static String extractReason(String longMsg) {
        int endIndex;
        String tag = "Reason: ";
        String title = "";
        int idx = longMsg.indexOf(tag);
        if (idx != -1 && (endIndex = longMsg.indexOf("\n", idx + 1)) != -1) {
            title = longMsg.substring(idx + tag.length(), endIndex);
        }
        return title;
    }

    /**
     * Stops event delivery and drops the observer; any throwable is ignored, and a second call
     * does nothing.
     */
    private void stopTraceWatch() {
        try {
            if (this.traceObserver != null) {
                this.traceObserver.stopWatching();
                this.traceObserver = null;
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Runs on the observer thread for each matching trace write and can block there for about 10.5
     * seconds inside findAnrProcess.
     */
    protected final void handleTraceFile(String tracePath) {
        AnrTraceInfo traceInfo = new AnrTraceInfo(this);
        if (parseTraceFile(tracePath, traceInfo)) {
            // A zero parsed time falls back to the current time so the 10-second filter still has
            // a value to compare.
            long ts = traceInfo.timestamp == 0 ? System.currentTimeMillis() : traceInfo.timestamp;
            // ignore traces that come within 10 seconds of the last handled one
            if (this.lastAnrTime == 0 || Math.abs(this.lastAnrTime - ts) >= 10000) {
                // Updated before the process check, so a trace belonging to another process still
                // suppresses traces within 10 seconds either side. E.g. with last 50000, a trace
                // at 58000 (gap 8000) is ignored, while one at 61000 (gap 11000) is handled.
                this.lastAnrTime = ts;
                ProcessErrorStateInfo mainProcessInfo = findAnrProcess(this.context);
                // Reports only when the not-responding process found is the current one; a null
                // result or another pid ends the handling.
                if (mainProcessInfo != null && mainProcessInfo.pid == android.os.Process.myPid()) {
                    new StringBuilder("ANR pid:").append(mainProcessInfo.pid).append("\nshortMsg:").append(mainProcessInfo.shortMsg)
                            .append("\nlongMsg:").append(mainProcessInfo.longMsg).append("\nprocessName:").append(mainProcessInfo.processName);
                    // Any JSONException from the stack lookups abandons the report without output.
                    try {
                        // Stacks come from this process at this moment, not from the trace file;
                        // the first thread whose name starts with main supplies the stack used in
                        // the message.
                        JSONArray threadInfo = DiagnosticsCollector.getAllThreadStacks();
                        JSONObject mainThreadInfo = null;
                        for (int i = 0; i < threadInfo.length(); i++) {
                            JSONObject t = (JSONObject) threadInfo.get(i);
                            if (t.getString("name").startsWith("main")) {
                                mainThreadInfo = t;
                                break;
                            }
                        }
                        // Without such a thread no report is sent.
                        if (mainThreadInfo != null) {
                            String stack = mainThreadInfo.getString("stack");
                            // The message joins the reason line, the short message and the live
                            // main stack with newlines; trace-file threads go to stackTrace and
                            // live threads to threadInfo.
                            ExceptionReport bugReport = new ExceptionReport(extractReason(mainProcessInfo.longMsg) + "\n" + mainProcessInfo.shortMsg + "\n" + stack, "java-anr");
                            bugReport.longMsg = mainProcessInfo.longMsg;
                            if (traceInfo.threads != null) {
                                bugReport.stackTrace = traceInfo.threads.toString();
                            }
                            bugReport.threadInfo = threadInfo.toString();
                            CrashHandler.getInstance().reportException(bugReport);
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }
}
