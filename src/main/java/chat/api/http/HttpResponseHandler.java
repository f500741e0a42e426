package chat.api.http;

/**
 * What becomes of one request of HttpClient, told on the main thread: the body of a 2xx answer, or
 * the status (0 when no answer came) and a message.
 */
public class HttpResponseHandler {

    /**
     * Both do nothing; a subclass overrides only the outcome it cares about.
     */
    public void onSuccess(String content) {
    }

    public void onFailure(int statusCode, String message) {
    }
}
