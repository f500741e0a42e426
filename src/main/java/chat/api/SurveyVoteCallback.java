/*
 * Forwards the survey vote result to an HttpCallback without any status check. Every received body
 * goes to onSuccess and every transport failure's message to onFail, and both are logged under the
 * putSurveyVote tag whether or not a callback is set.
 */
package chat.api;

import chat.api.http.HttpResponseHandler;

class SurveyVoteCallback extends HttpResponseHandler {
    final HttpFacade client;
    final HttpCallback callback;

    SurveyVoteCallback(HttpFacade client, HttpCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statusCode, String message) {
        super.onFailure(statusCode, message);
        if (callback != null) {
            callback.onFail(message);
        }
        UdeskLogger.log("putSurveyVote", "SurveyVote msg = " + message);
    }

    @Override
    public void onSuccess(String content) {
        super.onSuccess(content);
        UdeskLogger.log("putSurveyVote", "SurveyVote msg = " + content);

        if (callback != null) {
            callback.onSuccess(content);
        }
    }
}
