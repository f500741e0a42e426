// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api), which no public registry serves: a message with text, a picture and one more object.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
