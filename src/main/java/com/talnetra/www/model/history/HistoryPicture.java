/*
 * Picture-type history entry. It inherits type and date from HistoryBase and adds title, content,
 * link and an image holder.
 */
package com.talnetra.www.model.history;

/**
 * 图片历史消息：标题、图片、内容和“查看全文”的链接。
 */
public class HistoryPicture extends HistoryBase {
    private String title;
    private String content;
    private String link;
    /**
     * Created with the object, so image is never null unless it is replaced.
     */
    public HistoryImage image = new HistoryImage();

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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
