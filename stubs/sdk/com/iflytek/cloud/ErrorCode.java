// Stand-in for iFlytek speech (com.iflytek.cloud), which no public registry serves: the error codes
// that the stand-in recognizer answers with.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** Nothing was heard. */
    public static final int MSP_ERROR_NO_DATA = 10118;
    /** createUtility was not called before the recognizer was made. */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;
    public static final int ERROR_ENGINE_BUSY = 20017;
}
