/*
 * Holds a user's counts (products, follows, collocations, likes, favorites, concerns) as Strings,
 * plus an int status, the user's profile, a background image and the isConcerned flag.
 */
package com.talnetra.app.vo;

public class CollectionCountVo {
    public String un_read_num;
    public String productCount;
    public String followCount;
    public String followerCount;
    public String collocationCount;
    public String collocationLikeCount;
    public String bpLikeCount;
    public int status;
    public UserVo userInfo;
    public String colCount;
    public String favoriteCount;
    public String concernCount;
    public String concernedCount;
    /** 个人主页的背景图 */
    public String back_img;
    public boolean isConcerned;
}
