/*
 * Groups a product's comments and its consultation entries as two lists.
 */
package com.talnetra.app.vo.product;

import com.talnetra.app.vo.CommentInfo;

import java.util.List;

/**
 * 商品详情页的评论与咨询
 */
public class ProductCommentNConsultVo {
    public List<CommentInfo> comment;
    public List<ProductConsultVo> consult;
}
