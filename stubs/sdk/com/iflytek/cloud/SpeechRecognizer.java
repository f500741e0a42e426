// Stand-in for iFlytek speech recognition (com.iflytek.cloud.SpeechRecognizer), which no public
// registry serves. Nothing is recorded: the "heard" text is set by a test (setHeardText) or a run
// (system property iflytek.heard). startListening tells the listener that speech began;
// stopListening ends the session and hands the heard text to the listener as one last result, in
// the SDK's dictation JSON ({"sn":1,"ls":true,...,"ws":[{"cw":[{"w":"..."}]}]}), or, with nothing
// set, the "no speech" error 10118. Callbacks run on the main thread, like the SDK's.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private static volatile String heardText;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<String, String>();
    private RecognizerListener listener;
    private int session;

    private SpeechRecognizer(Context context, final InitListener initListener) {
        if (initListener != null) {
            final int code = SpeechUtility.getUtility() != null
                    ? ErrorCode.SUCCESS : ErrorCode.ERROR_COMPONENT_NOT_INSTALLED;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(code);
                }
            });
        }
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener initListener) {
        return new SpeechRecognizer(context, initListener);
    }

    /** What the next sessions hear; null to hear nothing. */
    public static void setHeardText(String text) {
        heardText = text;
    }

    static String heard() {
        String text = heardText;
        return text != null ? text : System.getProperty("iflytek.heard");
    }

    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public boolean isListening() {
        return listener != null;
    }

    public int startListening(final RecognizerListener l) {
        if (listener != null) {
            return ErrorCode.ERROR_ENGINE_BUSY;
        }
        listener = l;
        final int current = ++session;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current == session) {
                    l.onBeginOfSpeech();
                    l.onVolumeChanged(0, new byte[0]);
                }
            }
        });
        return ErrorCode.SUCCESS;
    }

    public void stopListening() {
        final RecognizerListener l = listener;
        if (l == null) {
            return;
        }
        listener = null;
        final int current = session;
        final String text = heard();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != session) {
                    return;
                }
                l.onEndOfSpeech();
                if (text == null || text.length() == 0) {
                    l.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA));
                } else {
                    l.onResult(new RecognizerResult(toResultJson(text)), true);
                }
            }
        });
    }

    public void cancel() {
        listener = null;
        session++;
    }

    public boolean destroy() {
        cancel();
        return true;
    }

    static String toResultJson(String text) {
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject ws = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(ws)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
