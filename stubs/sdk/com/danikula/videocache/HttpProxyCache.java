// Stand-in for AndroidVideoCache 1.x (com.danikula.videocache), which Maven Central does not serve.
// The player gets the cached file once a download has finished, else the source's own URL while
// the video is copied into the cache in the background; shutdown stops that copy.
package com.danikula.videocache;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class HttpProxyCache {
    private final HttpUrlSource source;
    private final FileCache cache;
    private volatile boolean stopped;
    private Thread download;

    public HttpProxyCache(HttpUrlSource source, FileCache cache) throws ProxyCacheException {
        if (source.url == null || source.url.length() == 0) {
            throw new ProxyCacheException("No url to cache");
        }
        this.source = source;
        this.cache = cache;
        if (!cache.isCompleted()) {
            download = new Thread(new Runnable() {
                @Override
                public void run() {
                    copy();
                }
            }, "video-cache");
            download.setDaemon(true);
            download.start();
        }
    }

    void copy() {
        try (InputStream in = source.open(); OutputStream out = new FileOutputStream(cache.partFile)) {
            byte[] buffer = new byte[8192];
            int n;
            while (!stopped && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException | ProxyCacheException e) {
            stopped = true;
        }
        if (!stopped) {
            cache.partFile.renameTo(cache.file);
        } else {
            cache.partFile.delete();
        }
    }

    public String getUrl() {
        return cache.isCompleted() ? cache.file.getAbsolutePath() : source.url;
    }

    public void shutdown() {
        stopped = true;
        if (download != null) {
            download.interrupt();
        }
    }
}
