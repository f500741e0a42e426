/*
 * An event with an action name and an optional data object. Being a HashMap, it also holds named
 * extra values through put and get. The action is set only by the constructors, while the data can
 * be replaced.
 */
package com.talnetra.app.event;

import java.util.HashMap;

/**
 * EventBus 事件基类：一个动作名，可带一份数据和若干命名的值（如筛选事件的 priceId、colorId）。
 */
public class BaseEvent extends HashMap<String, Object> {
    private static final long serialVersionUID = 1L;
    /**
     * action and data are plain fields, not map entries, so HashMap's equals and hashCode ignore
     * them.
     */
    private String action;
    private Object data;

    public BaseEvent() {
    }

    public BaseEvent(String action) {
        this.action = action;
    }

    public BaseEvent(String action, Object data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
