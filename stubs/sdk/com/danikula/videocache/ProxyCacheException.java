// Stand-in for AndroidVideoCache 1.x (com.danikula.videocache), which Maven Central does not serve:
// the error a cache or a source reports.
package com.danikula.videocache;

public class ProxyCacheException extends Exception {
    public ProxyCacheException(String message) {
        super(message);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
