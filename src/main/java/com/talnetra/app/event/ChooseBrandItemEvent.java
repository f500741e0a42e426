/*
 * Event carrying the brand banner item a user chose.
 */
package com.talnetra.app.event;

import com.talnetra.app.vo.MBFunTempBannerVo;

public class ChooseBrandItemEvent {

    public MBFunTempBannerVo brandVo;

    public ChooseBrandItemEvent(MBFunTempBannerVo brandVo) {
        this.brandVo = brandVo;
    }

}
