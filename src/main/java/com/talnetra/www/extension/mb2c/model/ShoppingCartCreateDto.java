/*
 * Carries one shopping-cart line between screens, as a Parcel or by Java serialization: product,
 * spec, color, size, price, quantity, and the designer, topic, share store and promotion IDs.
 * Every value is a string except productSumPrice and dis_Amount, and nothing here parses or checks
 * them. writeToParcel and the private Parcel constructor move the same 21 strings in one fixed
 * order. flag, productSumPrice and the three read-only fields are left out, so after a Parcel trip
 * they are null or 0.0, while Java serialization keeps them. The OPEN_ID and UserId accessor pairs
 * both read and write the userId field.
 */
package com.talnetra.www.extension.mb2c.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 购物车传递实体类
 *
 */
public class ShoppingCartCreateDto implements Parcelable,Serializable{
	/**
	 * Fixed so that Java-serialized copies still load after compatible changes to the field list.
	 */
	private static final long serialVersionUID = 3549326572560802288L;

	/**
	 * Values meant for flag, marking the item as a head, content or bottom row; nothing in this
	 * class checks that flag holds one of them.
	 */
	public static final String FLAG_HEAD_ITEM = "flag_head_item";
	public static final String FLAG_CONTENT_ITEM = "flag_content_item";
	public static final String FLAG_BOTTOM_ITEM = "flag_bottom_item";

	/**
	 * 标记
	 */
	private String flag;

	/**
	 * 商品ID
	 */
	private String id;
	/**
	 * 搭配ID
	 */
	private String collocationID;
	/**
	 * 商品SKU
	 */
	private String sku;
	/**
	 * 产品code
	 */
	private String productCode;
	/**
	 * 设计师ID
	 */
	private String designerId;
	/**
	 * 用户ID
	 */
	private String userId;
	/**
	 * 3O场景ID
	 */
	private String TOPIC_ID;
	/**
	 * 产品ID
	 */
	private String PROD_ID;
	/**
	 * 产品某颜色某尺寸的价格
	 */
	private String PRICE;
	/**
	 * Kept as text beside PRICE and parceled right after it; this class never derives one from the
	 * other.
	 */
	private String unitPrice;

	/**
	 * 数量
	 */
	private String QTY;
	/**
	 * 颜色
	 */
	private String proColorName;
	/**
	 * 尺码 FREE/xxl
	 */
	private String proSizeName;
	/**
	 * 设计 ID
	 */
	private String productItemID;
	/**
	 * 商品名称
	 */
	private String productName;
	/**
	 * 操作人
	 */
	private String CREATE_USER;
	/**
	 * 产品规格ID
	 */
	private String SPEC_ID;
	/**
	 * 分享店铺store_account
	 */
	private String shareSellerID;
	/**
	 * 颜色ID
	 */
	private String COLOR_ID;
	/**
	 * 商品主图路径
	 */
	private String filePath;

	/**
	 * 促销ID；
	 */
	private String promotionId;

	/**
	 * 商品总价
	 */
	private double productSumPrice;

	/**
	 * Whether a red package may be used on the item ("0": not), whether the item is valid, and
	 * the item's own discount per piece: read by the confirm page, set by no caller, and not
	 * written to a Parcel.
	 */
	private String canUseCoupn;
	private String isVilad;
	private double dis_Amount;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPromotionId() {
		return promotionId;
	}
	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}
	public String getDesignerId() {
		return designerId;
	}
	public void setDesignerId(String designerId) {
		this.designerId = designerId;
	}
	/**
	 * Reads the same field as getUserId, so setOPEN_ID and setUserId overwrite each other.
	 */
	public String getOPEN_ID() {
		return userId;
	}
	public void setOPEN_ID(String oPEN_ID) {
		userId = oPEN_ID;
	}
	public String getTOPIC_ID() {
		return TOPIC_ID;
	}
	public void setTOPIC_ID(String tOPIC_ID) {
		TOPIC_ID = tOPIC_ID;
	}
	public String getPROD_ID() {
		return PROD_ID;
	}
	public void setPROD_ID(String pROD_ID) {
		PROD_ID = pROD_ID;
	}
	public String getSPEC_ID() {
		return SPEC_ID;
	}
	public void setSPEC_ID(String sPEC_ID) {
		SPEC_ID = sPEC_ID;
	}
	public String getCOLOR_ID() {
		return COLOR_ID;
	}
	public void setCOLOR_ID(String cOLOR_ID) {
		COLOR_ID = cOLOR_ID;
	}
	public String getPRICE() {
		return PRICE;
	}
	public void setPRICE(String pRICE) {
		PRICE = pRICE;
	}
	public String getQTY() {
		return QTY;
	}
	public void setQTY(String qTY) {
		QTY = qTY;
	}
	public String getProColorName() {
		return proColorName;
	}
	public void setProColorName(String proColorName) {
		this.proColorName = proColorName;
	}
	public String getProSizeName() {
		return proSizeName;
	}
	public void setProSizeName(String proSizeName) {
		this.proSizeName = proSizeName;
	}
	public String getProductItemID() {
		return productItemID;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setProductItemID(String productItemID) {
		this.productItemID = productItemID;
	}
	public String getCREATE_USER() {
		return CREATE_USER;
	}
	public void setCREATE_USER(String cREATE_USER) {
		CREATE_USER = cREATE_USER;
	}
	
	public String getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	public String getShareSellerID() {
		return shareSellerID;
	}
	public void setShareSellerID(String shareSellerID) {
		this.shareSellerID = shareSellerID;
	}
	public String getCollocationID() {
		return collocationID;
	}
	public void setCollocationID(String collocationID) {
		this.collocationID = collocationID;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getProductCode() {
		return productCode;
	}
	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}
	
	public ShoppingCartCreateDto() {
		 
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Reads the 21 strings in the exact order writeToParcel writes them, from id, designerId and
	 * userId down to sku and promotionId. Parcel values carry no names, so moving or inserting a
	 * read here without the matching write shifts every later field. For example, swapping the
	 * PRICE and unitPrice reads would hand each field the other's value.
	 */
	private ShoppingCartCreateDto(Parcel source) {
		id=source.readString();//商品ID
		designerId=source.readString();//设计师ID
		userId=source.readString();//用户ID
		TOPIC_ID=source.readString();//3O场景ID
		PROD_ID=source.readString();//产品ID
		SPEC_ID=source.readString();//产品规格ID
		COLOR_ID=source.readString();//颜色ID
		PRICE=source.readString();//产品某颜色某尺寸的价格
		unitPrice=source.readString();
		QTY=source.readString();//数量
		proColorName=source.readString();//颜色
		proSizeName=source.readString();
		productItemID=source.readString();
		productName=source.readString();
		CREATE_USER=source.readString();
		shareSellerID=source.readString();
		collocationID=source.readString();
		filePath=source.readString();
		productCode=source.readString();//产品code
		sku=source.readString();
		promotionId=source.readString();
		
	}

	/**
	 * Writes only the 21 string fields and ignores flags. A null field is written as a null string
	 * and comes back as null.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(designerId);
		dest.writeString(userId);
		dest.writeString(TOPIC_ID);
		dest.writeString(PROD_ID);
		dest.writeString(SPEC_ID);
		dest.writeString(COLOR_ID);
		dest.writeString(PRICE);
		dest.writeString(unitPrice);
		dest.writeString(QTY);
		dest.writeString(proColorName);
		dest.writeString(proSizeName);
		dest.writeString(productItemID);
		dest.writeString(productName);
		dest.writeString(CREATE_USER);
		dest.writeString(shareSellerID);
		dest.writeString(collocationID);
		dest.writeString(filePath);
		dest.writeString(productCode);
		dest.writeString(sku);
		dest.writeString(promotionId);
	}

    /**
     * Android finds this static field by name when unpacking the object from a Bundle or Intent.
     */
    public static final Creator<ShoppingCartCreateDto> CREATOR = new Creator<ShoppingCartCreateDto>() {
		@Override
		public ShoppingCartCreateDto[] newArray(int size) {
			return new ShoppingCartCreateDto[size];
		}
		@Override
		public ShoppingCartCreateDto createFromParcel(Parcel source) {
			return new ShoppingCartCreateDto(source);
		}
	};
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	/**
	 * Stored as given; nothing in this class computes it from price and quantity, and it is not
	 * parceled.
	 */
	public double getProductSumPrice() {
		return productSumPrice;
	}
	public void setProductSumPrice(double productSumPrice) {
		this.productSumPrice = productSumPrice;
	}
	public String getSku() {
		return sku;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public String getCanUseCoupn() {
		return canUseCoupn;
	}
	public String getIsVilad() {
		return isVilad;
	}
	public double getDis_Amount() {
		return dis_Amount;
	}
	/**
	 * Same field as getOPEN_ID.
	 */
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
