/*
 * Holds one user's figures: user ID, nickname, two concern counts, a collocation count and a user
 * level. It can be serialized or parceled. Parceling writes the string, then four ints, then the
 * second string, and the private Parcel constructor, reached through CREATOR, reads them back in
 * that order.
 */
package com.talnetra.www.designer.cloudstores.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class UserStatisticsFilterList implements Serializable,Parcelable{
    
    private static final long serialVersionUID = 1L;
    private String UserId;
    private int ConcernCount;
    private int ConcernedCount;
    private int CollocationCount;
    private int UserLevel;
    private String NickName;
    
    public String getUserId() {
        return UserId;
    }
    public void setUserId(String userId) {
        UserId = userId;
    }
    public int getConcernCount() {
        return ConcernCount;
    }
    public void setConcernCount(int concernCount) {
        ConcernCount = concernCount;
    }
    public int getConcernedCount() {
        return ConcernedCount;
    }
    public void setConcernedCount(int concernedCount) {
        ConcernedCount = concernedCount;
    }
    public int getCollocationCount() {
        return CollocationCount;
    }
    public void setCollocationCount(int collocationCount) {
        CollocationCount = collocationCount;
    }
    public int getUserLevel() {
        return UserLevel;
    }
    public void setUserLevel(int userLevel) {
        UserLevel = userLevel;
    }
    public String getNickName() {
        return NickName;
    }
    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public UserStatisticsFilterList() {
    	super();
    }
    
    /**
     * Reads the user ID, then the four ints in declaration order, then the nickname. This matches
     * writeToParcel position for position, and any change to one side must be made on the other
     * too.
     */
    private UserStatisticsFilterList(Parcel source){
    	UserId = source.readString();
    	ConcernCount = source.readInt();
    	ConcernedCount = source.readInt();
    	CollocationCount = source.readInt();
    	UserLevel = source.readInt();
    	NickName = source.readString();
    }
    
	@Override
	public int describeContents() {
		// No file descriptors are written, so 0 is returned.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(UserId);
		dest.writeInt(ConcernCount);
		dest.writeInt(ConcernedCount);
		dest.writeInt(CollocationCount);
		dest.writeInt(UserLevel);
		dest.writeString(NickName);
	}
	
    /**
     * The framework uses this creator to rebuild instances of this class and arrays of them when
     * reading a Parcel.
     */
    public static final Parcelable.Creator<UserStatisticsFilterList> CREATOR = new Creator<UserStatisticsFilterList>() {
        
        @Override
        public UserStatisticsFilterList[] newArray(int size) {
            return new UserStatisticsFilterList[size];
        }
        
        @Override
        public UserStatisticsFilterList createFromParcel(Parcel source) {
            return new UserStatisticsFilterList(source);
        }
    };
}
