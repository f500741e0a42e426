package com.talnetra.app.vo.minecenter;

/**
 * Sign in status; signInfo may be null when the user has no sign in record.
 */
public class SignInfoVo {

    //有签到记录的人
    public SignVo signInfo ;

    //true 使用鹅毛签到
    public boolean isQuzi ;



}
