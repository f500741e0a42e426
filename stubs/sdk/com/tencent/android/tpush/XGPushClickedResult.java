// Stand-in for Tencent XG push (com.tencent.android.tpush), which no public registry serves: the
// notification that the user opened. A test or run hands one in through
// XGPushManager.EXTRA_CLICKED_RESULT on the intent that starts an activity.
package com.tencent.android.tpush;

import java.io.Serializable;

public class XGPushClickedResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String title;
    private final String content;
    private final String customContent;

    public XGPushClickedResult(String title, String content, String customContent) {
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
