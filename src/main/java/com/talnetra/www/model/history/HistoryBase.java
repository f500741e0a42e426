/*
 * Base of the history message types. It holds the type and date as strings, and the subclasses add
 * title, content, link or image.
 */
package com.talnetra.www.model.history;

/**
 * 微帐号的一条历史消息：类型（TEXT、PICTURE、TEXTPICTURE，决定它是哪个子类）和发送时间。
 */
public class HistoryBase {
    private String type;
    private String date;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
