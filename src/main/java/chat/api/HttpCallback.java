/*
 * Receives one request's outcome: the response text on success, or an error message on failure.
 */
package chat.api;

public interface HttpCallback {
    void onSuccess(String response);

    void onFail(String error);
}
