package com.talnetra.app.event;

/**
 * EventBus 事件基类：一个动作名，可带一份数据。
 */
public class BaseEvent {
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
