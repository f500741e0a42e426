// Stand-in for iFlytek speech (com.iflytek.cloud), which no public registry serves: one piece of a
// recognition result, as the JSON text that the app reads.
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
