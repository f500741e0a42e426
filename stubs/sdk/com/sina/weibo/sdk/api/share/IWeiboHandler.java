// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share), which no public registry serves: what receives the Weibo client's requests and answers.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {
    interface Request {
        void onRequest(BaseRequest request);
    }

    interface Response {
        void onResponse(BaseResponse response);
    }
}
