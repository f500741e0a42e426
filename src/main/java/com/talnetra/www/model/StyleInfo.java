/*
 * Holds one set of display style values, all kept as strings, plus a settings flag and a function
 * id, and carries them through an Android Parcel. The Parcel constructor and writeToParcel handle
 * the same twelve values in the same order, and CREATOR calls that constructor to rebuild
 * instances.
 */
package com.talnetra.www.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StyleInfo implements Parcelable{
	private String top;
	private String display;// 是否显示
	private String background;
	private String bgcolor;
	private String bgcolor_active;
	private String fontsize;
	private String color;
	private String color_active;
	private String fontweight;
	private String padding;
	private boolean isSetting;
	private  String functionId;

	public String getTop(){return top;}

	public void setTop(String t){this.top = t;}

	public String getDisplay() {
		return display;
	}

	public String getBackground() {
		return background;
	}

	public String getBgcolor() {
		return bgcolor;
	}

	public String getBgcolor_active() {
		return bgcolor_active;
	}

	public String getColor() {
		return color;
	}

	public String getColor_active() {
		return color_active;
	}

	public String getFontsize() {
		return fontsize;
	}

	public String getFontweight() {
		return fontweight;
	}

	public String getPadding() {
		return padding;
	}

	/**
	 * Sets only the nine style values. top, functionId and isSetting keep their defaults of null,
	 * null and false until their setters are called.
	 */
	public StyleInfo(String display, String background, String bgcolor,
			String bgcolor_active, String fontsize, String color,
			String color_active, String fontweight, String padding) {
		super();
		this.display = display;
		this.background = background;
		this.bgcolor = bgcolor;
		this.bgcolor_active = bgcolor_active;
		this.color = color;
		this.fontsize = fontsize;
		this.color_active = color_active;
		this.fontweight = fontweight;
		this.padding = padding;
	}
	
	/**
	 * The read order must match writeToParcel exactly, with ten strings, one int for isSetting and
	 * then functionId. Any mismatch shifts later values into the wrong fields.
	 */
	public StyleInfo(Parcel source){
		top = source.readString();
		display = source.readString();
		background = source.readString();
		bgcolor = source.readString();
		bgcolor_active = source.readString();
		fontsize = source.readString();
		color = source.readString();
		color_active = source.readString();
		fontweight = source.readString();
		padding = source.readString();
		// Only the int 1 becomes true, and any other value becomes false.
		isSetting = (source.readInt()==1);
		functionId = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(top);
		dest.writeString(display);
		dest.writeString(background);
		dest.writeString(bgcolor);
		dest.writeString(bgcolor_active);
		dest.writeString(fontsize);
		dest.writeString(color);
		dest.writeString(color_active);
		dest.writeString(fontweight);
		dest.writeString(padding);
		// The boolean is stored as the int 1 or 0 so the Parcel constructor can read it back with
		// readInt at the same position.
		dest.writeInt((isSetting?1:0));
		dest.writeString(functionId);
	}
	public void setSetting(boolean isSet) {
		this.isSetting = isSet;
	}
	public boolean isSetting(){
		return this.isSetting;
	}

	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	/**
	 * Android finds this public static CREATOR field by name to rebuild parcelled instances.
	 */
	public static final Parcelable.Creator<StyleInfo> CREATOR = new Creator<StyleInfo>() {
		
		@Override
		public StyleInfo[] newArray(int size) {
			return new StyleInfo[size];
		}
		
		@Override
		public StyleInfo createFromParcel(Parcel source) {
			return new StyleInfo(source);
		}
	};
}
