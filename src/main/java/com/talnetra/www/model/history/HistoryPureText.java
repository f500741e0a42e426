/*
 * Text-only history entry that adds a title and content to the type and date from HistoryBase. It
 * has no image.
 */
package com.talnetra.www.model.history;

/**
 * 纯文本历史消息：标题和内容。
 */
public class HistoryPureText extends HistoryBase {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
