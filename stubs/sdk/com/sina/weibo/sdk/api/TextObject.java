// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api), which no public registry serves: shared text.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {
    public String text;

    @Override
    public int getObjType() {
        return 1;
    }

    @Override
    public boolean checkArgs() {
        return text != null && text.length() > 0;
    }
}
