// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api), which no public registry serves: a shared web page.
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;

    @Override
    public int getObjType() {
        return 5;
    }

    @Override
    public boolean checkArgs() {
        return actionUrl != null && actionUrl.length() > 0;
    }
}
