package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * Serializable, and field names match the JSON keys directly because there are no annotations.
 */
public class CollocationInfo implements Serializable {
    public  String  id;//VARCHAR
    public  String  img;//VARCHAR 首图片地址
    public  String  stick_img_url;//VARCHAR
    public  String  content_info;//VARCHAR
    public  String  nick_name;//VARCHAR 用户昵称
    public  String  head_img;//VARCHAR 用户头像
    public  String  create_time;//VARCHAR
    /**
     * Going by the existing note, the value is "1" or "0" as a string.
     */
    public  String  tag_list;//VARCHAR 标签列表是否为闪购图片 1：是 0：否
    public  String  tag_text_str;//VARCHAR
    public  String  tab_str;//VARCHAR
    public  String  user_id;//VARCHAR 用户id
    /**
     * is_like is an int, so a missing key reads as 0.
     */
    public  int is_like;//INTEGER
    public  String  like_count;//VARCHAR
    public  String  video_url;//VARCHAR
    public  String  img_width;//VARCHAR
    public  String  img_height;//VARCHAR
}
