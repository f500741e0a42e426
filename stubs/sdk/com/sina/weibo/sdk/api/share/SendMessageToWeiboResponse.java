// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share), which no public registry serves: the answer to a share.
package com.sina.weibo.sdk.api.share;

public class SendMessageToWeiboResponse extends BaseResponse {
}
