/*
 * Comment score summary: the overall average plus count_score, both kept as Strings.
 */
package com.talnetra.app.vo;

public class CommentListVo {
    public String total_score;//String 总评均分商品满意度
    public String count_score;
}
