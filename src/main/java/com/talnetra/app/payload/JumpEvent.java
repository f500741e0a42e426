/*
 * Event asking for a jump to a main-screen tab or mall category: type picks which, index and
 * subIndex give the target.
 */
package com.talnetra.app.payload;

/**
 * 跳转到主界面某个tab（TYPE_MAIN_TAB）或商城某个分类（TYPE_MALL_TAB）的事件。
 */
public class JumpEvent {
    public static final int TYPE_MAIN_TAB = 0;
    public static final int TYPE_MALL_TAB = 1;

    public final int type;
    public final int index;
    public final int subIndex;

    public JumpEvent(int type, int index, int subIndex) {
        this.type = type;
        this.index = index;
        this.subIndex = subIndex;
    }
}
