/*
 * Collects one product comment before it is submitted. The ids, the content and a float score are
 * private, behind getters and setters, while colorName, sizeName and listImage are public fields
 * that are set directly. listImage is typed Object[], so its elements carry no compile-time type
 * and must be cast when read.
 */
package com.talnetra.app.vo.order;

import java.io.Serializable;

/**
 * 评价一件订单商品
 */
public class CommentCreateDtoVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userId;
	private String orderid;
	private String orderDetailId;
	private String sourceId;
	private String sourceType;
	private String content;
	/**
	 * A float that stays 0.0 until setSatisfactionIndex is called.
	 */
	private float satisfactionIndex;
	public String colorName;
	public String sizeName;
	/**
	 * Null until assigned, not an empty array.
	 */
	public Object[] listImage;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getOrderDetailId() {
		return orderDetailId;
	}

	public void setOrderDetailId(String orderDetailId) {
		this.orderDetailId = orderDetailId;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getSourceType() {
		return sourceType;
	}

	public void setSourceType(String sourceType) {
		this.sourceType = sourceType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public float getSatisfactionIndex() {
		return satisfactionIndex;
	}

	public void setSatisfactionIndex(float satisfactionIndex) {
		this.satisfactionIndex = satisfactionIndex;
	}
}
