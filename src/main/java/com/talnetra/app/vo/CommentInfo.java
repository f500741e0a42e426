package com.talnetra.app.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 商品评论
 */
public class CommentInfo implements Serializable {
    public String id;//Long
    public String user_id;//String 评论用户ID
    public String nick_name;//String 用户昵称
    public String head_img;//String 用户头像
    public String head_v_type;//String 是否v认证
    /**
     * to_user is the nested form of the reply target, alongside the bare to_user_id.
     */
    public SimpleUserVo to_user;
    public String to_user_id;//Long 回复用户ID
    public String score;//String 评分
    public String info;//String 用户评论内容
    public List<String> img_list;//String 用户上传图片链接
    public String create_time;//Date 创建时间
    /**
     * The same type recurses, so a reply can carry its own replies; subs may be null.
     */
    public List<CommentInfo> subs;//List<Comment> 回复列表
    public String product_size;//评论商品尺寸
    public String product_color;//商品颜色
}
