/*
 * Carries one JSON result of two counts, two amounts kept as text, and a nested StoreInfo. Gson
 * fills it by matching the @SerializedName keys, and Serializable lets the whole object be passed
 * or stored in one piece.
 */
package com.talnetra.www.model;

import com.google.gson.annotations.SerializedName;
import com.talnetra.www.extension.mb2c.model.StoreInfo;

import java.io.Serializable;

public class MySelfStoreFilterList implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized copies readable after compatible field changes.
	 * Changing it makes earlier serialized copies fail to load.
	 */
	private static final long serialVersionUID = 5969094025666234353L;
	@SerializedName("colCount")
	private int colCount;
	@SerializedName("concernedCount")
	private int concernedCount;
	@SerializedName("profit")
	private String profit;
	@SerializedName("settledAmount")
	private String settledAmount;
	@SerializedName("storeInfo")
	private StoreInfo storeInfo;

	public int getColCount() {
		return colCount;
	}

	public void setColCount(int colCount) {
		this.colCount = colCount;
	}

	public int getConcernedCount() {
		return concernedCount;
	}

	public void setConcernedCount(int concernedCount) {
		this.concernedCount = concernedCount;
	}

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public String getSettledAmount() {
		return settledAmount;
	}

	public void setSettledAmount(String settledAmount) {
		this.settledAmount = settledAmount;
	}

	public StoreInfo getStoreInfo() {
		return storeInfo;
	}

	/**
	 * The setter name does not match the field. Gson writes the storeInfo field directly by
	 * reflection, so the JSON key "storeInfo" still fills it whatever the setter is called.
	 */
	public void setMySelfStoreInfo(StoreInfo mySelfStoreInfo) {
		this.storeInfo = mySelfStoreInfo;
	}
	

}
