/*
 * Wraps an order's detail record and product list object together with product totals, designer
 * and flag values, an exchange code and exchange info, and appraisal rating, text and image lists.
 * Gson fills the annotated fields from "detailInfo" and "proudctList" and the rest by their field
 * names. Only orderDetailInfo, orderProductCls, replaceCode and exchangeGoodsVo are written to and
 * read from a Parcel, in that order. After unparcelling, the totals, designer fields, flag and
 * appraisal fields hold their defaults of 0 or null.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderDetailFilterVo implements Parcelable,Serializable{

	/**
	 * Fixes the Java serialization version id so it is not computed from the class's shape.
	 */
	private static final long serialVersionUID = 1L;

	@SerializedName("detailInfo")
	private OrderDetailInfoVo orderDetailInfo;
	
	/**
	 * Gson finds this field only under the key spelled "proudctList". The field is
	 * package-private, so other classes in this package can reach it without the getter.
	 */
	@SerializedName("proudctList")
	OrderProductListVo orderProductCls;
	
	private double productSumFee;
	private double productSumPrice;
	private int productSumQty;
	private String designerId;
	private String flag;
	
	private String desingerName;
	
	public static final Parcelable.Creator<OrderDetailFilterVo> CREATOR = new OrderDetailFilterVoCreator();
	
	/**
	 * 换货
	 */
	public String replaceCode;
	
	/**
	 * 换货信息
	 */
	public ExchangeGoodsVo exchangeGoodsVo;
	
	/**
	 * 评价评分
	 */
	public float appraiseRating;
	/**
	 * 评价内容
	 */
	public String appraiseContent;
	
	/**
	 * 评价图片 七牛地址
	 */
	public List<String> qiNiuUrlList;
	
	/**
	 * 评价图片 本地地址
	 */
	public List<String> localImageList;
	
	public OrderDetailFilterVo(){
	}
	
	OrderDetailFilterVo(Parcel in) {
		this.orderDetailInfo = in.readParcelable(OrderDetailInfoVo.class.getClassLoader());
		this.orderProductCls = in.readParcelable(OrderProductListVo.class.getClassLoader());
		replaceCode = in.readString();
		exchangeGoodsVo = in.readParcelable(ExchangeGoodsVo.class.getClassLoader());
	}

	public String getDesignerId() {
		return designerId;
	}

	public String getDesingerName() {
		return desingerName;
	}

	public String getFlag() {
		return flag;
	}

	public OrderDetailInfoVo getOrderDetailInfo() {
		return orderDetailInfo;
	}

	public OrderProductListVo getOrderProductCls() {
		return orderProductCls;
	}

	public double getProductSumFee() {
		return productSumFee;
	}

	public double getProductSumPrice() {
		return productSumPrice;
	}

	public int getProductSumQty() {
		return productSumQty;
	}

	public void setDesignerId(String designerId) {
		this.designerId = designerId;
	}

	public void setDesingerName(String desingerName) {
		this.desingerName = desingerName;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public void setOrderDetailInfo(OrderDetailInfoVo orderDetailInfo) {
		this.orderDetailInfo = orderDetailInfo;
	}

	public void setOrderProductCls(OrderProductListVo orderProductCls) {
		this.orderProductCls = orderProductCls;
	}

	public void setProductSumFee(double productSumFee) {
		this.productSumFee = productSumFee;
	}

	public void setProductSumPrice(double productSumPrice) {
		this.productSumPrice = productSumPrice;
	}

	public void setProductSumQty(int productSumQty) {
		this.productSumQty = productSumQty;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE and is passed to the nested object's
		// writeToParcel; OrderDetailInfoVo's implementation ignores its flags argument.
		dest.writeParcelable(orderDetailInfo, 1);
		dest.writeParcelable(orderProductCls, 1);
		dest.writeString(replaceCode);
		dest.writeParcelable(exchangeGoodsVo, 1);
	}

}
