// Stand-in for iFlytek speech (com.iflytek.cloud), which no public registry serves: told the outcome
// of making a recognizer (ErrorCode.SUCCESS or an error code).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
