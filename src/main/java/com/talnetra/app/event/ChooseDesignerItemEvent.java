/*
 * Event carrying the chosen banner item, stored in collocationVo.
 */
package com.talnetra.app.event;

import com.talnetra.app.vo.MBFunTempBannerVo;

public class ChooseDesignerItemEvent {

    public MBFunTempBannerVo collocationVo;

    public ChooseDesignerItemEvent(MBFunTempBannerVo collocationVo) {
        this.collocationVo = collocationVo;
    }
}
