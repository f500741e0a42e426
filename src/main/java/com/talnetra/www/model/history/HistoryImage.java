/*
 * Wraps an image address in its own object so that message items can nest it.
 */
package com.talnetra.www.model.history;

/**
 * 历史消息里的一张图：value 是图片地址。
 */
public class HistoryImage {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
