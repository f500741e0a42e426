/*
 * Receives drag events passed on from elsewhere: slide offsets, PanelState changes and resets.
 */
package com.talnetra.www.widget;

/**
 * @Desc  tips:dragview 所接收的状态变化转发回调
 */
public interface DragTopListener {

	void dispatchSlide(float slideOffset);

    void dispatchState(PanelState state);

    void dispatchReset();
}
