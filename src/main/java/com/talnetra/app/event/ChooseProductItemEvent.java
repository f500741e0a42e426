/*
 * Event carrying the chosen product classification info.
 */
package com.talnetra.app.event;

import com.talnetra.app.vo.ClsInfo;

public class ChooseProductItemEvent {

    public ClsInfo clsInfo;
    public ChooseProductItemEvent(ClsInfo clsInfo) {
        this.clsInfo = clsInfo;
    }

}
