// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share), which no public registry serves: the Weibo client's answer (WBConstants.ErrorCode).
package com.sina.weibo.sdk.api.share;

public abstract class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
    public String reqPackageName;
}
