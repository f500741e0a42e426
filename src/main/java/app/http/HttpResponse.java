package app.http;

import java.util.Map;

/**
 * One answer of the customer-service HTTP client: its status, headers (by name) and body.
 */
public class HttpResponse {
    /**
     * Any status, 2xx or not; HttpClient decides from it whether the handler gets onSuccess or
     * onFailure.
     */
    private final int statusCode;
    private final Map<String, String> headers;
    private final String body;

    public HttpResponse(int statusCode, Map<String, String> headers, String body) {
        this.statusCode = statusCode;
        // The map is kept as given, with header names as the server sent them.
        this.headers = headers;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }
}
