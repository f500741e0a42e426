// Stand-in for iFlytek's recognition dialog (com.iflytek.cloud.ui.RecognizerDialog), which no
// public registry serves. It wraps a stand-in recognizer; the app only makes one.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog {
    private final SpeechRecognizer recognizer;

    public RecognizerDialog(Context context, InitListener initListener) {
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);
    }

    public boolean setParameter(String key, String value) {
        return recognizer.setParameter(key, value);
    }

    /**
     * Only cancels the session; no dialog window exists here, unlike the SDK's dialog.
     */
    public void dismiss() {
        recognizer.cancel();
    }
}
