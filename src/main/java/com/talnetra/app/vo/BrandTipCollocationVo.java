/*
 * Wraps a single BrandNewVo from the minecenter package, referred to by its full name.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 品牌的最新搭配提示
 */
public class BrandTipCollocationVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public com.talnetra.app.vo.minecenter.BrandNewVo collocation;
}
