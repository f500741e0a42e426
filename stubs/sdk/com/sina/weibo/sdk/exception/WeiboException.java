// Stand-in for the Weibo SDK (com.sina.weibo.sdk.exception.WeiboException), which no public registry serves.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException() {
    }

    public WeiboException(String message) {
        super(message);
    }

    public WeiboException(String message, Throwable cause) {
        super(message, cause);
    }
}
