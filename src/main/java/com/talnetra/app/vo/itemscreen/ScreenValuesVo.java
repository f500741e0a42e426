/*
 * Filter option value that can travel as an Android Parcel or by Java serialization. One class
 * carries colour, category and brand data, and each public constructor fills only the fields its
 * use needs. writeToParcel and the private Parcel constructor must move the same eighteen Strings
 * in the same order.
 */
package com.talnetra.app.vo.itemscreen;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ScreenValuesVo implements Parcelable,Serializable{
	
	
	
	/**
	 * One declaration for thirteen String fields; this order matches the first thirteen parcel
	 * entries.
	 */
	public String id,
	code,
	name,
	count,
	sortIndex,
	series_id,
	coloR_NAME,
	coloR_CODE,
	coloR_VALUE,
	youfan_name,
	series_img,
	temp_id,
	english_name;
	
	
	//---------------品牌
	public String logo_img;
	public String ename;
	public String cname;
	public String first_letter;
	//----------------
	
	public String brand_code;
	
	public String pic_img;
	//--------------------------
	
	
	
	/**
	 *
	 *  颜色Vo使用
	 */
	public ScreenValuesVo(String color_Name){
		// Only coloR_NAME is set; every other String stays null.
		coloR_NAME=color_Name;
	}
	
	/**
	 * 类目
	 *
	 * @param code
	 * @param name
	 */
	public ScreenValuesVo(String code, String name) {
		super();
		this.code = code;
		this.name = name;
	}
	
	/**
	 * The initializer runs before any constructor body despite its position; isCheck and
	 * brand_code are not in the parcel, so after a round trip isCheck is false and brand_code
	 * null.
	 */
	public boolean isCheck=false;
	
	
	/**
	 * Reads in exactly the order writeToParcel writes; inserting or swapping one line without the
	 * matching change there shifts every later field.
	 */
	private ScreenValuesVo(Parcel source) {
		id=source.readString();
		code=source.readString();
		name=source.readString();
		count=source.readString();
		sortIndex=source.readString();
		series_id=source.readString();
		coloR_NAME=source.readString();
		coloR_CODE=source.readString();
		coloR_VALUE=source.readString();
		youfan_name=source.readString();
		series_img=source.readString();
		temp_id=source.readString();
		english_name=source.readString();
		
		//--品牌V0
		logo_img=source.readString();
		ename=source.readString();
		cname=source.readString();
		first_letter=source.readString();
		
		//---类目V0
		pic_img=source.readString();
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(code);
		dest.writeString(name);
		dest.writeString(count);
		dest.writeString(sortIndex);
		dest.writeString(series_id);
		dest.writeString(coloR_NAME);
		dest.writeString(coloR_CODE);
		dest.writeString(coloR_VALUE);
		dest.writeString(youfan_name);
		dest.writeString(series_img);
		dest.writeString(temp_id);
		dest.writeString(english_name);
		
		//--品牌V0
		dest.writeString(logo_img);
		dest.writeString(ename);
		dest.writeString(cname);
		dest.writeString(first_letter);
		
		//--类目V0
		dest.writeString(pic_img);
	}
	/**
	 * The Android framework looks up this creator by the name CREATOR; newArray only allocates an
	 * array of nulls.
	 */
	public static final Parcelable.Creator<ScreenValuesVo> CREATOR=new Parcelable.Creator<ScreenValuesVo>() {
		@Override
		public ScreenValuesVo createFromParcel(Parcel source) {
			return new ScreenValuesVo(source);
		}
		@Override
		public ScreenValuesVo[] newArray(int size) {
			return new ScreenValuesVo[size];
		}
	};
	
	
	
	
}
