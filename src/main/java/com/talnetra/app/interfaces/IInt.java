/*
 * Page setup split into a top-bar step and a general step; nothing in the interface enforces their
 * order.
 */
package com.talnetra.app.interfaces;

/**
 * 页面初始化：先初始化顶栏，再初始化控件与数据。
 */
public interface IInt {
    void intTopBar();

    void init();
}
