package com.talnetra.app.view.wheel;

/**
 * changed listener interface.
 */
public interface OnWheelChangedListener {

    /**
     * @param wheel
     *            WheelView.
     * @param oldIndex
     *            the old item index.
     * @param newIndex
     *            the new item index.
     */
    void onWheelChanged(WheelView wheel, int oldIndex, int newIndex);

}
