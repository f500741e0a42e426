package com.talnetra.app.vo;

import java.util.List;

/**
 * A feedback message that can nest child messages through subs.
 */
public class FeedBackVo {
    /*id	INTEGER	反馈ID	N
    user_id	VARCHAR	反馈用户ID	Y
    user_type	VARCHAR	用户类型	Y
    user_nick	VARCHAR	用户昵称	Y
    level	INTEGER	留言层级	Y
            parent_id	INTEGER	上级ID	Y
    subs	LIST<FEED_BACK>	子级留言列表	N
            opinion	VARCHAR	反馈意见内容	Y
    source	VARCHAR	来源端	Y
    version	VARCHAR	版本号	Y
    phone_models	VARCHAR	手机型号	Y
    img_list	LIST<String>	图片列表	Y
    create_time	VARCHAR	添加时间	Y*/

    public String id;
    public String user_id;
    public String user_type;
    public String user_nick;
    /**
     * level and parent_id are strings here, although the listed types are integers.
     */
    public String level;
    public String parent_id;
    /**
     * The same type recurses for child messages.
     */
    public List<FeedBackVo> subs;
    public String opinion;//反馈意见
    public String source;
    public String version;
    public String phone_models;//手机型号
    public List<String> img_list;
    public String create_time;//添加时间


}
