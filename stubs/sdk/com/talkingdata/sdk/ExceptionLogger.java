// Stand-in for TalkingData's internal exception logger (com.talkingdata.sdk), which no public
// registry serves: writes the exception to the log.
package com.talkingdata.sdk;

import com.talkingdata.sdk.util.TDLog;

public class ExceptionLogger {
    public static void log(Throwable t) {
        TDLog.e(String.valueOf(t));
    }
}
