/*
 * Bundles one ProductInfo with its class, colour, spec and picture lists, named as in the JSON,
 * for Java serialization.
 */
package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductListVo implements Serializable {

	/**
	 * A fixed version id keeps the serialized form's id stable across rebuilds.
	 */
	private static final long serialVersionUID = 1L;

	public ProductInfo productInfo;
	public List<ProductClsInfo> clsList;
	@SerializedName("colorList")
	public List<ProductColorFilter> productColorFilters;
	@SerializedName("specList")
	public List<ProductSpecFilter> productSpecFilters;
	@SerializedName("clsPicUrl")
	public List<FileFilter> fileFilters;

}
