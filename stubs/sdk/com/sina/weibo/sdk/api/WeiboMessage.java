// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api), which no public registry serves: a message with one object.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
