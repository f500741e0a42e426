// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share), which no public registry serves: share text, picture and one more object.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {
    public WeiboMultiMessage multiMessage;
}
