package com.talnetra.app.view.widget;

import android.widget.TextView;

/**
 * Callback for expand and collapse changes.
 */
public interface ExpandStateListener {
    /**
     * 当伸缩状态改变时调用此方法
     * @param textView 发生事件的textView
     * @param isExpanded 伸缩状态
     */
    public void onExpandStateChanged(TextView textView, boolean isExpanded);
}
