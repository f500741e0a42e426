/*
 * Sends HTTP requests on a fixed pool of worker threads and reports each result on the main
 * thread. get, post and put all go through request, which runs execute on the pool and hands the
 * response, or the IOException's message, to deliver; deliver posts to the main looper and calls
 * onSuccess for a 2xx status and onFailure otherwise. The pool size and time-outs come from the
 * HttpClientConfig given to the constructor. A config with no settings applied gives one thread
 * and time-outs of 0, which HttpURLConnection takes as no limit.
 */
package chat.api.http;

import android.os.Handler;
import android.os.Looper;

import app.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The customer-service API's HTTP client: GET, form POST and JSON PUT on worker threads, each answer handed
 * to its HttpResponseHandler on the main thread.
 */
public class HttpClient {
    private final HttpClientConfig config;
    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpClient(HttpClientConfig config) {
        this.config = config;
        // Math.max keeps the pool at one thread at least, because newFixedThreadPool rejects a
        // count of 0, which is what an unset config holds.
        this.executor = Executors.newFixedThreadPool(Math.max(config.threads, 1));
    }

    public void get(String url, HttpResponseHandler handler) {
        request("GET", url, null, false, handler);
    }

    public void post(String url, FormParams params, HttpResponseHandler handler) {
        // A null params still sends a POST, with an empty form body, since only a null form makes
        // execute skip the output stream.
        request("POST", url, params == null ? "" : params.encode(), false, handler);
    }

    /**
     * PUT of the params' JSON body.
     */
    public void put(String url, FormParams params, HttpResponseHandler handler) {
        // Passing true selects the JSON content type; with no body set, the PUT sends an empty
        // one.
        request("PUT", url, params == null || params.getBody() == null ? "" : params.getBody(), true, handler);
    }

    public void shutdown() {
        // Requests still queued are dropped, so their handlers are never called.
        executor.shutdownNow();
    }

    private void request(final String method, final String url, final String form, final boolean json,
            final HttpResponseHandler handler) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse response = null;
                String error = null;
                try {
                    // Only an IOException becomes a failure; its message may be null.
                    response = execute(method, url, form, json);
                } catch (IOException e) {
                    error = e.getMessage();
                }
                deliver(response, error, handler);
            }
        });
    }

    HttpResponse execute(String method, String url, String form, boolean json) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(config.connectTimeout);
            conn.setReadTimeout(config.readTimeout);
            conn.setRequestMethod(method);
            // Only GET passes a null form; POST and PUT always write a body, even an empty one.
            if (form != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", json ? "application/json; charset=UTF-8"
                        : "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream os = conn.getOutputStream();
                os.write(form.getBytes("UTF-8"));
                os.close();
            }
            int status = conn.getResponseCode();
            // getInputStream throws for an error status, so the body of a 4xx or 5xx answer is
            // read from the error stream instead; that stream may be null, which gives an empty
            // body.
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String body = in == null ? "" : read(in);
            Map<String, String> headers = new HashMap<String, String>();
            // The status line is stored under a null key and is skipped here; for a repeated
            // header, only its first value is kept.
            for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
                if (e.getKey() != null && !e.getValue().isEmpty()) {
                    headers.put(e.getKey(), e.getValue().get(0));
                }
            }
            return new HttpResponse(status, headers, body);
        } finally {
            conn.disconnect();
        }
    }

    /**
     * With no handler, the result is dropped. For example, a 404 reaches onFailure(404, body), and
     * an IOException reaches onFailure(0, message).
     */
    private void deliver(final HttpResponse response, final String error, final HttpResponseHandler handler) {
        if (handler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (response == null) {
                    handler.onFailure(0, error);
                } else if (response.getStatusCode() >= 200 && response.getStatusCode() < 300) {
                    handler.onSuccess(response.getBody());
                } else {
                    handler.onFailure(response.getStatusCode(), response.getBody());
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        // The body is always decoded as UTF-8, whatever charset the answer names.
        return out.toString("UTF-8");
    }
}
