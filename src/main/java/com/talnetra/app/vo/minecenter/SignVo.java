package com.talnetra.app.vo.minecenter;

/**
 * 签到对象
 *
 */
public class SignVo {

    //用户id
    public String userId;

    //是否已签到 0未签到  1已签到
    public String isSign;
}
