package chat.api.http;

/**
 * Settings of the customer-service HTTP client: time-outs (ms) and the worker threads.
 */
public class HttpClientConfig {
    /**
     * Each is 0 until a settings method runs. HttpURLConnection reads a time-out of 0 as waiting
     * forever.
     */
    int connectTimeout;
    int readTimeout;
    int threads;

    /**
     * 15 s to connect, 30 s to read, up to three requests at once.
     */
    public void applyDefaultSettings() {
        connectTimeout = 15 * 1000;
        readTimeout = 30 * 1000;
        threads = 3;
    }

    /**
     * For the article search's own client: one thread, shorter waits.
     */
    public void applySearchSettings() {
        connectTimeout = 10 * 1000;
        readTimeout = 10 * 1000;
        threads = 1;
    }
}
