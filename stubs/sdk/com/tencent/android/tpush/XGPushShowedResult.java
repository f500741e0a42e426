// Stand-in for Tencent XG push (com.tencent.android.tpush), which no public registry serves: a
// notification that was shown, with its title, text and custom key-value content (JSON).
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushShowedResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String title;
    private final String content;
    private final String customContent;

    public XGPushShowedResult(String title, String content, String customContent) {
        this.title = title;
        this.content = content;
        this.customContent = customContent;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCustomContent() {
        return customContent;
    }
}
