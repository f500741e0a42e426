/*
 * Decides whether the survey-options request succeeded by parsing the response JSON. A "code"
 * field other than 1000, or a body that is not a valid JSON object, sends the raw body to onFail,
 * and anything else goes to onSuccess. Transport failures pass the handler's message to onFail.
 */
package chat.api;

import chat.api.http.HttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

class ImSurveyOptionsCallback extends HttpResponseHandler {
    final HttpFacade client;
    final HttpCallback callback;

    ImSurveyOptionsCallback(HttpFacade client, HttpCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, String message) {
        super.onFailure(statusCode, message);
        if (callback != null) {
            callback.onFail(message);
        }
        UdeskLogger.log("getIMSurveyOptions", "IMSurveyOptions msg = " + message);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        UdeskLogger.log("getIMSurveyOptions", "IMSurveyOptions msg = " + content);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(content);
            if (jsonObject.has("code")) {
                int status = jsonObject.getInt("code");
                // For example, {"code":1000} continues to onSuccess and {"code":3} returns after
                // onFail.
                if (status != 1000) {
                    if (callback != null) {
                        callback.onFail(content);
                    }
                    return;
                }
            }
        } catch (JSONException e) {
            if (callback != null) {
                callback.onFail(content);
            }
            return;
        }
        // Reached only when parsing succeeded and the code was 1000 or absent.
        if (callback != null) {
            callback.onSuccess(content);
        }
    }
}
