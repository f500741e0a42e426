/*
 * Event telling the home page whether top dragging is active.
 */
package com.talnetra.app.event;

/**
 * 首页顶托滑动
 */
public class TopDragEvent {
    public boolean isdrag=true;
    public TopDragEvent(boolean isdrag){
        this.isdrag=isdrag;
    }
}
