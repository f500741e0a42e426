/*
 * Holds one brand entry's id, key, image and two URL strings, turns the id into a display title
 * through EntryType, and copies all five strings into and out of an Android Parcel. The order of
 * writeToParcel must match the order of createFromParcel.
 */
package com.talnetra.app.vo.brand;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talnetra.app.vo.EntryType;

public class BrandEntryVo implements Parcelable {
	public String id;
	public String key;
	public String img;
	public String home_url;
	public String story_url;

	//根据id返回标题
	public String getTitle(){
		String ret;
		// A null or empty id gives an empty title, but a non-empty id that matches none of the
		// four EntryType values returns null, so callers must handle both.
		if(TextUtils.isEmpty(id)){
			ret = "";
		}else{
			ret = null;
			if(id.equals(EntryType.MEN.getValue())){//MAN
				ret = EntryType.MEN.getTitle();
			}else if(id.equals(EntryType.WOMEN.getValue())){//WOMAN
				ret = EntryType.WOMEN.getTitle();
			}else if(id.equals(EntryType.LIFESTYLE.getValue())){//LIFESTYLE
				ret = EntryType.LIFESTYLE.getTitle();
			}else if( id.equals( EntryType.ALL.getValue() ) ){
				ret = EntryType.ALL.getTitle();
			}
		}
		return ret;
	}
	
	@Override
	public int describeContents() {
		// Only strings are written, so there are no file descriptors to flag.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The reads in createFromParcel follow this order, and reordering either side would load
		// values into the wrong fields.
		dest.writeString(id); 
		dest.writeString(key); 
		dest.writeString(img); 
		dest.writeString(home_url); 
		dest.writeString(story_url); 
	}
	public static final Parcelable.Creator<BrandEntryVo> CREATOR = new Creator<BrandEntryVo>() {  
        public BrandEntryVo createFromParcel(Parcel source) {  
        	BrandEntryVo mBrandEntryVo = new BrandEntryVo();  
        	mBrandEntryVo.id = source.readString();  
        	mBrandEntryVo.key = source.readString();  
        	mBrandEntryVo.img = source.readString();  
        	mBrandEntryVo.home_url = source.readString();  
        	mBrandEntryVo.story_url = source.readString();  
            return mBrandEntryVo;  
        }  
        public BrandEntryVo[] newArray(int size) {  
            return new BrandEntryVo[size];  
        }  
    };  
}
