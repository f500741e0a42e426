/*
 * Event carrying the sign-in information for the user center.
 */
package com.talnetra.app.event;

import com.talnetra.app.vo.minecenter.SignInfoVo;

public class SignEvent extends BaseEvent {


    public SignInfoVo signInfoVo;
    public SignEvent(SignInfoVo signInfoVo) {
        this.signInfoVo = signInfoVo;
    }

}
