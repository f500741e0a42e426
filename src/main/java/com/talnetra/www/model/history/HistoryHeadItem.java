/*
 * Lead item of a picture-and-text message. Its image holder exists from construction on.
 */
package com.talnetra.www.model.history;

/**
 * 图文消息的头条：标题、链接和大图。
 */
public class HistoryHeadItem {
    private String title;
    private String link;
    /**
     * Public and created with the object, so callers can set image.value without a null check.
     */
    public HistoryImage image = new HistoryImage();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
