// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share), which no public registry serves: share one object.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;
}
