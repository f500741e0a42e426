/*
 * Declares no fields besides serialVersionUID, so its instances carry no data.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 商品分类
 */
public class ClassificationOfGoodsVo implements Serializable {
	private static final long serialVersionUID = 1L;
}
