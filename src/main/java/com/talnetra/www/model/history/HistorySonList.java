/*
 * Sub-item under a lead item, shaped like HistoryHeadItem, with a title, a link and an image
 * holder.
 */
package com.talnetra.www.model.history;

/**
 * 图文消息头条下的一条子项：标题、链接和小图。
 */
public class HistorySonList {
    private String title;
    private String link;
    /**
     * Created with the object, so image.value can be set without a null check.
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
