/*
 * Single-method callback that reports a drag offset as a float.
 */
package com.talnetra.www.widget;

/**
 * 拖动回调接口
 */
public interface OffsetListener {

    void onOffsetChanged(float offset);
}
