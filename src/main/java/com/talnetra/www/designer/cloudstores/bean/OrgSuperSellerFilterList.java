/*
 * Wraps a list of UserStatisticsFilter objects so that the list can be passed on by Java
 * serialization or as a Parcelable. Parceling writes the whole list with writeList, and reading
 * fills a fresh ArrayList, using the element class's loader to rebuild each entry.
 */
package com.talnetra.www.designer.cloudstores.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrgSuperSellerFilterList implements Serializable,Parcelable{
    
    private static final long serialVersionUID = 1L;
    
    private List<UserStatisticsFilter> userStatistics;

    public List<UserStatisticsFilter> getUserStatistics() {
        return userStatistics;
    }

    public void setUserStatistics(List<UserStatisticsFilter> userStatistics) {
        this.userStatistics = userStatistics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public OrgSuperSellerFilterList() {
    	
    }

    /**
     * A new ArrayList is created first because readList adds entries to the list it is given
     * instead of returning one.
     */
    private OrgSuperSellerFilterList(Parcel source) {
    	userStatistics = new ArrayList<UserStatisticsFilter>();
    	source.readList(userStatistics, UserStatisticsFilter.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// Each element must be a type that Parcel can write as a value, such as a Parcelable or
    	// Serializable, or writing fails at runtime.
    	dest.writeList(userStatistics);
    }
    
    public static final Parcelable.Creator<OrgSuperSellerFilterList> CREATOR = new Creator<OrgSuperSellerFilterList>() {
        
        @Override
        public OrgSuperSellerFilterList[] newArray(int size) {
            return new OrgSuperSellerFilterList[size];
        }
        
        @Override
        public OrgSuperSellerFilterList createFromParcel(Parcel source) {
            return new OrgSuperSellerFilterList(source);
        }
    };
}
