/*
 * Plain holder of a user's profile strings, their design, concern and fan counts, and an
 * isConcerned flag.
 */
package com.talnetra.app.vo;

public class UserInfoVo {
    public String userId;
    public String nickName;

    public String userName;
    public String gender;
    public String headPortrait;
    public String userSignature;
    public String points;
    public String grade;

    public int designCount;
    public int concernsCount;
    public int fansCount;
    public boolean isConcerned;
}
