/*
 * Wraps the iFlytek speech recognizer for voice search. startListening clears the previous
 * session, applies parameters and starts recognition. RecognizerCallback collects the partial
 * results and on the last one calls searchKeyword, which sends them to the server unless
 * stopForShortTime ran, and SearchCallback hands the answer to the listener. results and listener
 * are shared with those callbacks. After release the recognizer is destroyed, so the activity
 * builds a new helper in onResume.
 */
package com.talnetra.app.activity.speech;

import android.content.Context;
import android.os.Environment;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.talnetra.app.ApiClient;
import com.talnetra.app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SpeechHelper {
    static final String TAG = SpeechHelper.class.getSimpleName();

    private SpeechRecognizer recognizer;
    private Context context;
    private RecognizerDialog dialog;
    private String engineType = "cloud";
    /**
     * Raw result strings of the current session, filled by RecognizerCallback and cleared at each
     * start and short-time stop.
     */
    List<String> results = new ArrayList<String>();
    SpeechSearchListener listener;
    /**
     * Holds the code from the last startListening call; 0 means the recognizer started.
     */
    private int resultCode = 0;
    /**
     * Set by stopForShortTime and cleared by startListening; while set, searchKeyword makes no
     * request.
     */
    private boolean isShortTime;

    /**
     * Both listeners take this helper and are created before the constructor body runs, so they
     * exist when the recognizer and dialog receive them.
     */
    private InitListener initListener = new InitCallback(this);

    private RecognizerListener recognizerListener = new RecognizerCallback(this);


    public SpeechHelper(Context context) {
        this.context = context;
        recognizer = SpeechRecognizer.createRecognizer(context, initListener);//识别（语音转文字） 对象
        dialog = new RecognizerDialog(context, initListener);
    }


    /**
     * constructJson is the bracketed array built in RecognizerCallback.onResult and is sent
     * unchanged.
     */
    void searchKeyword(String constructJson) {
        LogUtils.debugSkipNulls(TAG, " search json str = ", constructJson);
        if (isShortTime) {
            LogUtils.debugSkipNulls(TAG, " search time is short");
        } else {
            ApiClient.searchByVoice(constructJson, new SearchCallback(this));
        }
    }

    /**
     * 开启语音识别
     *
     * @return 开启识别的结果
     */
    public int startListening() {
        LogUtils.debugSkipNulls(TAG, " start");
        // The flag and the result list are reset before starting, so a short stop or leftover
        // results from the last session do not affect this one.
        isShortTime = false;
        results.clear();
        applyParameters();
        // The recognizer's return code is passed straight to the caller.
        resultCode = recognizer.startListening(recognizerListener);
        return resultCode;
    }

    /**
     * 设置语音识别监听器
     */
    public void setListener(SpeechSearchListener listener) {
        this.listener = listener;
    }

    /**
     * 停止语音识别
     */
    public void stopListening() {
        recognizer.stopListening();
    }

    /**
     * 停止语音识别，并且将标识置为true
     */
    public void stopForShortTime() {
        // The flag is set after stopListening; a final result that still arrives later adds to
        // results, but searchKeyword then skips the request.
        recognizer.stopListening();
        isShortTime = true;
        results.clear();
    }

    /**
     * 释放当前的语音识别
     */
    public void release() {
        // Calling this twice cancels and destroys the same recognizer again, since the field is
        // not cleared.
        if (null != recognizer) {
            recognizer.cancel();
            recognizer.destroy();
        }
    }

    /**
     * 为语音识别设置参数
     */
    public void applyParameters() {
        // The first parameter call clears all earlier values, so each session starts from the same
        // settings.
        LogUtils.debugSkipNulls(TAG, " setParameter");
        // 清空参数
        recognizer.setParameter("params", null);
        // 设置听写引擎
        recognizer.setParameter("engine_type", engineType);
        // 设置返回结果格式
        recognizer.setParameter("result_type", "json");
        // 设置语言
        recognizer.setParameter("language", "zh_cn");
        // 设置语音前端点
        recognizer.setParameter("vad_bos", String.valueOf(400000));
        // 设置语音后端点
        recognizer.setParameter("vad_eos", String.valueOf(1000000));
        // 设置标点符号
        recognizer.setParameter("asr_ptt", String.valueOf(0));
        // 设置音频保存格式和路径
        recognizer.setParameter("audio_format", "wav");
        // The audio of each session is written to this one file under external storage, so each
        // session's recording replaces the last.
        recognizer.setParameter("asr_audio_path", Environment.getExternalStorageDirectory() + "/msc/iat.wav");
        recognizer.setParameter("request_audio_focus", String.valueOf(600000000));
        recognizer.setParameter("asr_dwa", String.valueOf(0));
    }
}
