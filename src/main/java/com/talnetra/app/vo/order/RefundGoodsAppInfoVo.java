/*
 * Carries one return request and can be passed as a Serializable or as a Parcelable. The parcel
 * layout is thirteen strings with one double, returnAmount, in the tenth slot, followed by two
 * objects written with writeValue. writeToParcel and the Parcel constructor must list the fields
 * in the same order, or values shift into the wrong fields. Apart from the parcel code, most
 * private fields are read-only; only stateName and statusName have setters.
 */
package com.talnetra.app.vo.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 退货单
 */
public class RefundGoodsAppInfoVo implements Serializable, Parcelable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String code;
	private String orderno;
	private String state;
	private String stateName;
	private String status;
	private String statusName;
	private String reason;
	private String remark;
	/**
	 * A primitive double, so it is never null; it is 0.0 until set and is parcelled with
	 * writeDouble.
	 */
	private double returnAmount;
	private String createDate;
	private String lastModifiedDate;
	public String shipping_switch;
	public String replaceCode;
	public ExchangeGoodsVo exchangeGoodsVo;
	public RefundStateInfoVo progress;

	public RefundGoodsAppInfoVo() {
	}

	/** Reads the fields in the order writeToParcel writes them. */
	protected RefundGoodsAppInfoVo(Parcel in) {
		id = in.readString();
		code = in.readString();
		orderno = in.readString();
		state = in.readString();
		stateName = in.readString();
		status = in.readString();
		statusName = in.readString();
		reason = in.readString();
		remark = in.readString();
		returnAmount = in.readDouble();
		createDate = in.readString();
		lastModifiedDate = in.readString();
		shipping_switch = in.readString();
		replaceCode = in.readString();
		// readValue returns whatever writeValue stored, null included, and the casts assume the
		// same types come back; the class loaders let those types be found when the parcel is
		// read.
		exchangeGoodsVo = (ExchangeGoodsVo) in.readValue(ExchangeGoodsVo.class.getClassLoader());
		progress = (RefundStateInfoVo) in.readValue(RefundStateInfoVo.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(code);
		dest.writeString(orderno);
		dest.writeString(state);
		dest.writeString(stateName);
		dest.writeString(status);
		dest.writeString(statusName);
		dest.writeString(reason);
		dest.writeString(remark);
		dest.writeDouble(returnAmount);
		dest.writeString(createDate);
		dest.writeString(lastModifiedDate);
		dest.writeString(shipping_switch);
		dest.writeString(replaceCode);
		// writeValue puts a type tag before each value, so null is allowed, but each value must be
		// of a type Parcel can write, or the write throws.
		dest.writeValue(exchangeGoodsVo);
		dest.writeValue(progress);
	}

	public static final Creator<RefundGoodsAppInfoVo> CREATOR = new Creator<RefundGoodsAppInfoVo>() {
		@Override
		public RefundGoodsAppInfoVo createFromParcel(Parcel in) {
			return new RefundGoodsAppInfoVo(in);
		}

		@Override
		public RefundGoodsAppInfoVo[] newArray(int size) {
			return new RefundGoodsAppInfoVo[size];
		}
	};

	public String getId() {
		return id;
	}

	public String getCode() {
		return code;
	}

	public String getOrderno() {
		return orderno;
	}

	public String getState() {
		return state;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getStatus() {
		return status;
	}

	public String getStatusName() {
		return statusName;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public String getReason() {
		return reason;
	}

	public String getRemark() {
		return remark;
	}

	public double getReturnAmount() {
		return returnAmount;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getLastModifiedDate() {
		return lastModifiedDate;
	}
}
