/*
 * Serializable wrapper around one ProductClsIndexInfo, declared below its accessors and null until
 * set.
 */
package com.talnetra.www.designer.search.model;

import java.io.Serializable;

public class ProdClsSearchBySoaFilterList implements Serializable {

	public ProductClsIndexInfo getProductClsInfo() {
		return productClsInfo;
	}

	public void setProductClsInfo(ProductClsIndexInfo productClsInfo) {
		this.productClsInfo = productClsInfo;
	}

	private ProductClsIndexInfo productClsInfo;

}
