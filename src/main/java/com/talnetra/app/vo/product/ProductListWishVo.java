package com.talnetra.app.vo.product;

import java.util.List;

/** 商品的预约列表 */
public class ProductListWishVo {
	/** 有效的商品 */
	public List<ProductWishVo> list;
	/** 失效的商品 */
	public List<ProductWishVo> invalidList;
}
