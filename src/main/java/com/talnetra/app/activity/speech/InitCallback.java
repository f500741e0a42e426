/*
 * Logs the iFlytek init code for SpeechHelper's recognizer and dialog, and logs a second line when
 * the code is nonzero, meaning init failed. A failed init is logged and not reported further.
 */
package com.talnetra.app.activity.speech;

import com.iflytek.cloud.InitListener;
import com.talnetra.app.util.LogUtils;

/**
 * 语音识别初始化回调接口
 */
class InitCallback implements InitListener {
    final SpeechHelper helper;

    InitCallback(SpeechHelper speechHelper) {
        this.helper = speechHelper;
    }

    @Override
    public void onInit(int code) {
        LogUtils.debugSkipNulls(SpeechHelper.TAG, "SpeechRecognizer init() code = " + code);
        if (code != 0) {
            LogUtils.debugParts(SpeechHelper.TAG, "\u521d\u59cb\u5316\u5931\u8d25\uff0c\u9519\u8bef\u7801\uff1a" + code);
        }
    }
}
