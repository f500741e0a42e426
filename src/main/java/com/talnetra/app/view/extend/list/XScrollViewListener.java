package com.talnetra.app.view.extend.list;

/**
 * 滚动视图的刷新监听器
 *
 */
public interface XScrollViewListener {
    /**
     * 刷新开始时触发
     */
    void onRefreshStart();
    /**
     * 刷新完成时触发
     */
    void onRefreshFinish();
}
