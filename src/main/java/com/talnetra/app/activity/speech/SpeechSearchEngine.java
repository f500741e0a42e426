/*
 * Runs voice search on the iFlytek SpeechRecognizer. The constructor creates the recognizer, and
 * start resets the session state, reapplies parameters and starts listening. Recognizer callbacks
 * forward begin, end, volume and error events to the registered listener while collecting each
 * partial JSON result. On the last result, the parts are joined into an array string and sent
 * through RestHttpClient.voiceSearch, unless timeShort marked the session. srResults and mIsShort
 * are the shared per-session state, and start clears both.
 */
package com.talnetra.app.activity.speech;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.talnetra.app.RestHttpClient;
import com.talnetra.app.interfaces.OnJsonResultListener;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.vo.search.SearchResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音搜索引擎
 */
public class SpeechSearchEngine {
    private static final String TAG = SpeechSearchEngine.class.getSimpleName();
    
    /**
     * 引擎类型
     */
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    /**
     * 语音搜索结果监听
     */
    private RecogizerSearchResultListener mListener;
    private SpeechRecognizer mIat;
    private RecognizerDialog mIatDialog;
    private Context mContext;
    
    // 存储听写结果
    private List<String> srResults = new ArrayList<String>();
    /**
     * Holds the code from the latest startListening call, which start also returns.
     */
    private int ret = 0; // 函数调用返回值
    
    /**
     * These constants are passed to the recognizer as strings in setParameter.
     */
    private static final int ASR_PTT = 0;
    private static final int ASR_DWA = 0;
    private static final int ASR_SPEECH_TIME = 600000000;
    
    // 语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
    private static final int VAD_BOS = 400000;
    // 语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
    private static final int VAD_EOS = 1000000;

    /**
     * Set by timeShort and reset by start; while true, search sends no request and the listener
     * gets no onResult for that session.
     */
    private boolean mIsShort;

    /**
     * 初始化语音识别引擎
     */
    public SpeechSearchEngine(Context context) {
        mContext = context;
        // 初始化识别无UI识别对象 使用SpeechRecognizer对象，可根据回调消息自定义界面
        mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
        mIatDialog = new RecognizerDialog(context, mInitListener);
    }

    /**
     * 开始录音
     */
    public int start() {
        LogUtils.debugParts(TAG, " start");
        // Reset first, so a timeShort from an earlier session cannot suppress this one.
        mIsShort =false;//初始为false
        srResults.clear();
        // Parameters are reapplied on every start because setParameter begins by clearing all of
        // them.
        setParameter();
        ret = mIat.startListening(mRecognizerListener);
        return ret;
    }
    
    /**
     * 停止录音
     */
    public void stop() {
        mIat.stopListening();
    }
    
    /**
     * 录音时间过短
     */
    public void timeShort(){
        // Stops listening and marks the session short, so that if a last result still arrives,
        // search logs it and sends nothing.
        mIat.stopListening();
        mIsShort = true;
        srResults.clear();
    }
    
    /**
     * 销毁引擎
     */
    public void destroy() {
        // After destroy, mIat keeps its reference; the null check guards only against a recognizer
        // that was never created.
        if (mIat!=null) {
            mIat.cancel();
            mIat.destroy();
        }
    }
    
    /**
     * 设置搜索回调
     * @param listener
     */
    public void setSearchResultListener(RecogizerSearchResultListener listener) {
        mListener=listener;
    }

    // 搜索结果回调
    public static interface RecogizerSearchResultListener {

        public void onVolumeChanged(int volume, byte[] data);

        public void onBeginOfSpeech();

        public void onEndOfSpeech();

        public void onResult(SearchResult result);

        public void onError(SpeechError error);

    }

    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            LogUtils.debugParts(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                LogUtils.debugParts(TAG, "初始化失败，错误码：" + code);
            }
        }
    };

    private RecognizerListener mRecognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {

            if (mListener != null) {
                mListener.onBeginOfSpeech();
            }

        }


        @Override
        public void onError(SpeechError error) {
            if (mListener != null) {
                mListener.onError(error);
            }
        }

        @Override
        public void onEndOfSpeech() {
            if (mListener != null) {
                mListener.onEndOfSpeech();
            }
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            LogUtils.debugParts(TAG, " onResult = ", results.getResultString());
            srResults.add(results.getResultString());
            if (isLast) {
                // Parts are joined with commas inside brackets; for example, results R1 and R2
                // give "[R1,R2]", and a single R1 gives "[R1]".
                String searchKey="[";
                int i=0;
                for (String key:srResults) {
                    if (i==0) {
                        searchKey+=key;
                    }else{
                        searchKey+=","+key;
                    }
                    i++;
                }
                searchKey+="]";
                LogUtils.debugParts(TAG, " onResult searchKey = ", searchKey);
                // srResults is not cleared here; it stays filled until the next start or
                // timeShort.
                search(searchKey);
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            // data.length is read before the listener check, so data must be non-null.
            LogUtils.debugParts(TAG, "返回音频数据：" + data.length, " volume = " + volume);
            if (mListener != null) {
                mListener.onVolumeChanged(volume, data);
            }
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

            // Only event 20001 is handled: session_id is read from the bundle and logged at both
            // error and fatal level.
            if (20001 == eventType) {
                String sid = obj.getString("session_id");
                // 与服务器交互的sid
                LogUtils.errorParts(TAG + " eventType " + String.valueOf(eventType), " sid = ", sid);
                LogUtils.fatal(TAG + " eventType " + String.valueOf(eventType)+" sid = "+sid);
            }
        }
    };

    public void setParameter() {
        LogUtils.debugParts(TAG, " setParameter");
        // 清空参数
        mIat.setParameter(SpeechConstant.PARAMS, null);
        // 设置听写引擎
        mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
        // 设置返回结果格式
        mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

        String lag = "zh_cn";
        // 设置语言区域
        mIat.setParameter(SpeechConstant.LANGUAGE, lag);

        mIat.setParameter(SpeechConstant.VAD_BOS, String.valueOf(VAD_BOS));
        mIat.setParameter(SpeechConstant.VAD_EOS, String.valueOf(VAD_EOS));

        mIat.setParameter(SpeechConstant.ASR_PTT, String.valueOf(ASR_PTT));

        // 设置音频焦点管理
        mIat.setParameter(SpeechConstant.REQUEST_AUDIO_FOCUS, String.valueOf(ASR_SPEECH_TIME));

        // 设置音频格式
        mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
        // 设置音频保存路径
        mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory() + "/msc/iat.wav");
        mIat.setParameter(SpeechConstant.ASR_DWA, String.valueOf(ASR_DWA));

    }

    /**
     * 开始搜索
     * @param jsonStr
     */
    private void search(String jsonStr) {
        LogUtils.debugParts(TAG, " search json str = ", jsonStr);
        // A short session is only logged; no request is made and the listener is not called.
        if (mIsShort) {
            LogUtils.debugParts(TAG," search time is short");
        }else{
            RestHttpClient.voiceSearch(jsonStr, new OnJsonResultListener<SearchResult[]>() {

                @Override
                public void onSuccess(SearchResult[] vo) {
                    LogUtils.errorParts(TAG, " search onSuccess ");
                    if (mListener != null) {
                        // Only the first array element is delivered; a null or empty array
                        // delivers null.
                        mListener.onResult(vo != null && vo.length > 0 ? vo[0] : null);
                    }
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                    LogUtils.errorParts(TAG, " search onFailure errorCode = ", String.valueOf(errorCode), " msg = ", msg);
                    if (mListener != null) {
                        // A failure is also delivered as null, so the listener cannot tell it from
                        // an empty result; the error code and message only reach the log.
                        mListener.onResult(null);
                    }
                }
            });
        }
    }

}
