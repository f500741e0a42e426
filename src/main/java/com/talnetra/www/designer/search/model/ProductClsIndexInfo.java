/*
 * Serializable product record holding scalar fields plus nested season, source, category, color
 * and spec objects. It has only plain getters and setters, with no validation or copying. Java
 * serialization matches fields by name, so renaming any field breaks reading previously serialized
 * instances.
 */
package com.talnetra.www.designer.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 商品信息
 * 
 */
public class ProductClsIndexInfo implements Serializable {
	/**
	 * Primitive int fields default to 0 when never set, so 0 cannot be told apart from "missing".
	 */
	private int id;
	private String code;
	private String name;
	private String brand;
	/**
	 * Stored as a whole int; no unit or scale is applied in this class.
	 */
	private int price;
	private String saleAttribute;
	private String description;
	private String remark;
	/**
	 * Kept as a raw string; nothing here parses or checks its format.
	 */
	private String marketTime;
	private String productYear;
	private ProductSeasonInfo season;
	private ProductSourceInfo source;
	/**
	 * These list getters return the stored reference itself, so callers that modify a returned
	 * list change this object.
	 */
	private List<ProductClsCategoryInfo> categories;
	private List<ProductColorInfo> colors;
	private List<ProductSpecInfo> specs;
	private String mainImageUrl;
	/**
	 * The field and its accessors share the spelling favortieCount; keep them matching when
	 * editing.
	 */
	private int favortieCount;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBrand() {
		return brand;
	}
	public void setBrand(String brand) {
		this.brand = brand;
	}
	public int getPrice() {
		return price;
	}
	public void setPrice(int price) {
		this.price = price;
	}
	public String getSaleAttribute() {
		return saleAttribute;
	}
	public void setSaleAttribute(String saleAttribute) {
		this.saleAttribute = saleAttribute;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getMarketTime() {
		return marketTime;
	}
	public void setMarketTime(String marketTime) {
		this.marketTime = marketTime;
	}
	public String getProductYear() {
		return productYear;
	}
	public void setProductYear(String productYear) {
		this.productYear = productYear;
	}
	public ProductSeasonInfo getSeason() {
		return season;
	}
	public void setSeason(ProductSeasonInfo season) {
		this.season = season;
	}
	public ProductSourceInfo getSource() {
		return source;
	}
	public void setSource(ProductSourceInfo source) {
		this.source = source;
	}
	public List<ProductClsCategoryInfo> getCategories() {
		return categories;
	}
	public void setCategories(List<ProductClsCategoryInfo> categories) {
		this.categories = categories;
	}
	public List<ProductColorInfo> getColors() {
		return colors;
	}
	public void setColors(List<ProductColorInfo> colors) {
		this.colors = colors;
	}
	public List<ProductSpecInfo> getSpecs() {
		return specs;
	}
	public void setSpecs(List<ProductSpecInfo> specs) {
		this.specs = specs;
	}
	public String getMainImageUrl() {
		return mainImageUrl;
	}
	public void setMainImageUrl(String mainImageUrl) {
		this.mainImageUrl = mainImageUrl;
	}
	public int getFavortieCount() {
		return favortieCount;
	}
	public void setFavortieCount(int favortieCount) {
		this.favortieCount = favortieCount;
	}
	
}
