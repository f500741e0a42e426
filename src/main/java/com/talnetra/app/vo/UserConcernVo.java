/*
 * Plain holder of one user in a follow relationship: follow counts, profile strings, the follow
 * record's id, type and time, that user's CollocationListVo list, and a follow flag.
 */
package com.talnetra.app.vo;

import java.util.List;

public class UserConcernVo {
    public int concernCount;
    public int concernedCount;
    public String id;
    public String nickName;
    public String headPortrait;
    public String userId;
    public String userName;
    public String gender;
    public String userLevel;
    public String userSignature;
    public String concernId;
    public String concernType;
    public String concernTime;
    public String lastLoginDateUtc;

    public List<CollocationListVo> collocationList;

    public int isConcerned;// 是否关注1是关注,0是取消关注
}
