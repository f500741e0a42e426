/*
 * Carries one collocation search result: a list of collocation entries plus a public user entity
 * and store basic info. It can travel as a Serializable or as an Android Parcelable. The Parcel
 * constructor (used by CREATOR) must read the fields in exactly the order writeToParcel writes
 * them: list, then user entity, then store info.
 */
package com.talnetra.www.designer.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnetra.www.designer.cloudstores.bean.CollocationInfo;
import com.talnetra.www.extension.mb2c.model.StoreBasicInfo;
import com.talnetra.www.extension.mb2c.model.UserPublicEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CollocationFoundList implements Serializable, Parcelable{

    /**
     * Fixed at 1 so Java-serialized copies stay readable; changing it makes older serialized
     * streams fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    private List<CollocationInfo> collocationList;
    private UserPublicEntity userPublicEntity;
    private StoreBasicInfo storeBasicInfo ;

	public List<CollocationInfo> getCollocationList() {
		return collocationList;
	}

	public void setCollocationList(List<CollocationInfo> collocationList) {
		this.collocationList = collocationList;
	}

	public UserPublicEntity getUserPublicEntity() {
		return userPublicEntity;
	}

	public void setUserPublicEntity(UserPublicEntity userPublicEntity) {
		this.userPublicEntity = userPublicEntity;
	}

	public StoreBasicInfo getStoreBasicInfo() {
		return storeBasicInfo;
	}

	public void setStoreBasicInfo(StoreBasicInfo storeBasicInfo) {
		this.storeBasicInfo = storeBasicInfo;
	}
	
	

	public CollocationFoundList() {
	}

	/**
     * Parcelable接口实现
     */
    public static final Parcelable.Creator<CollocationFoundList> CREATOR = new Creator<CollocationFoundList>() {
        @Override
        public CollocationFoundList createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which rebuilds the fields in write order.
            return new CollocationFoundList(source);
        }

        @Override
        public CollocationFoundList[] newArray(int size) {
            return new CollocationFoundList[size];
        }
    };

      // 从Parcel里面读取数据
    public CollocationFoundList(Parcel source) {
    	// readList appends into an existing list, so a fresh empty ArrayList is made first; after
    	// unparceling the list is therefore never null.
    	collocationList = new ArrayList<CollocationInfo>();
    	// The CollocationInfo class loader is what lets the Parcel instantiate the list elements.
    	source.readList(collocationList,CollocationInfo.class.getClassLoader());
    	// Must follow the list read, matching writeToParcel; reading the two serializables in
    	// swapped order would throw ClassCastException at these casts.
    	userPublicEntity = (UserPublicEntity) source.readSerializable();
        storeBasicInfo = (StoreBasicInfo) source.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	// writeList writes each element by its runtime type, so every CollocationInfo must be a
    	// type Parcel can write.
    	dest.writeList(collocationList);
    	dest.writeSerializable(userPublicEntity);
    	dest.writeSerializable(storeBasicInfo);
    }
}
