package com.talnetra.app.view.wheel;

/**
 * CLick listener interface.
 */
public interface OnWheelClickListener {

    /**
     * CLick item will callback this method.
     * @param wheel
     *            the WheelView be clicked.
     * @param index
     *            the clicked item in list.
     */
    void onWheelClicked(WheelView wheel, int index);

}
