/*
 * Gathers the data of a product detail page, including basic info, pictures, activities,
 * parameters, size table, points and voucher flags, and makes it Parcelable. Nested objects use
 * their own Parcelable code, lists use each element type's CREATOR, and the size table uses Java
 * serialization. The Parcel constructor and writeToParcel share one fixed field order.
 */
package com.talnetra.app.vo.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnetra.app.vo.PictureVo;

import java.util.ArrayList;

/**
 * 商品详情返回值
 */
public class ProductDetailVo implements Parcelable {
	/** 商品信息 **/
	public ProductClsInfo clsInfo;
	/** 收藏状态 0 未收藏  1 已收藏 **/
	public String isFavorite;
	/** 展示图片 **/
	public ArrayList<ProductPicVo> proPicUrl;
	/** 颜色图片 **/
	public ArrayList<ProductPicVo> clsPicUrl;
	/** 活动 包括促销活动以及首页商品的标签 **/
	public ArrayList<ProductDiscountVo> activity;
	/** 商品参数 **/
	public ArrayList<ProductParameterVo> parameters;
	/** 商品附加图片**/
	public ArrayList<ProductAddPicVo> addPicUrl;
	/** 品牌日配送官网地址  **/
	public PictureVo brandDispatchGoods;
	/** 尺码表 **/
	public ArrayList<ArrayList<String>> sizeTable;
	/** 积分 */
	public IntegralVo integral;
	/** 评论数量 */
	public String commentCount;
	/** 平均评分 */
	public String avgComment;
	/** 0不可用券 1可用券 **/
	public String isCanUseVoucher;
	/** 不可用券文字提示 **/
	public String voucherTip;

	ProductDetailVo(Parcel in) {
		// readParcelable needs a class loader that can see the nested class, because
		// writeParcelable stores the class name first; a null written there reads back as null.
		clsInfo = in.readParcelable(ProductClsInfo.class.getClassLoader());
		isFavorite = in.readString();
		// Each typed list is rebuilt with the element class's CREATOR, so the element type here
		// must match what writeTypedList wrote; a null list reads back as null, not empty.
		proPicUrl = in.createTypedArrayList(ProductPicVo.CREATOR);
		clsPicUrl = in.createTypedArrayList(ProductPicVo.CREATOR);
		activity = in.createTypedArrayList(ProductDiscountVo.CREATOR);
		parameters = in.createTypedArrayList(ProductParameterVo.CREATOR);
		addPicUrl = in.createTypedArrayList(ProductAddPicVo.CREATOR);
		brandDispatchGoods = in.readParcelable(PictureVo.class.getClassLoader());
		// The nested string lists travel as one Serializable object and come back through an
		// unchecked cast.
		sizeTable = (ArrayList<ArrayList<String>>) in.readSerializable();
		integral = in.readParcelable(IntegralVo.class.getClassLoader());
		commentCount = in.readString();
		avgComment = in.readString();
		isCanUseVoucher = in.readString();
		voucherTip = in.readString();
	}

	public ProductDetailVo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(clsInfo, 0);
		dest.writeString(isFavorite);
		dest.writeTypedList(proPicUrl);
		dest.writeTypedList(clsPicUrl);
		dest.writeTypedList(activity);
		dest.writeTypedList(parameters);
		dest.writeTypedList(addPicUrl);
		dest.writeParcelable(brandDispatchGoods, 0);
		dest.writeSerializable(sizeTable);
		dest.writeParcelable(integral, 0);
		dest.writeString(commentCount);
		dest.writeString(avgComment);
		dest.writeString(isCanUseVoucher);
		dest.writeString(voucherTip);
	}

	public static final Creator<ProductDetailVo> CREATOR = new Creator<ProductDetailVo>() {
		@Override
		public ProductDetailVo createFromParcel(Parcel in) {
			return new ProductDetailVo(in);
		}

		@Override
		public ProductDetailVo[] newArray(int size) {
			return new ProductDetailVo[size];
		}
	};

	/**
	 * False when parameters is null or empty, so callers can skip the section without their own
	 * null check.
	 */
	public boolean hasParameters(){
		return parameters != null && parameters.size() > 0;
	}
}
