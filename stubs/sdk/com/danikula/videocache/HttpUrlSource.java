// Stand-in for AndroidVideoCache 1.x (com.danikula.videocache), which Maven Central does not serve:
// a video read over HTTP.
package com.danikula.videocache;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUrlSource {
    final String url;

    public HttpUrlSource(String url) {
        this.url = url;
    }

    InputStream open() throws ProxyCacheException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            return connection.getInputStream();
        } catch (IOException e) {
            throw new ProxyCacheException("Cannot open " + url, e);
        }
    }
}
