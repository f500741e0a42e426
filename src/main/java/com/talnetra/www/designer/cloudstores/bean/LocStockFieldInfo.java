/*
 * Carries one stock record: shop ID and name, product ID, quantity on hand, location ID and
 * location property. It supports both Java serialization and Android parceling. The public Parcel
 * constructor and writeToParcel share one fixed order (ShopID, ProdID, HandStock, LocID, LocProp,
 * ShopName), and CREATOR links the framework to that constructor.
 */
package com.talnetra.www.designer.cloudstores.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 
 * 该类封装了查看库存信息
 *
 */
public class LocStockFieldInfo implements Serializable , Parcelable{
    private static final long serialVersionUID = -4648739462422066229L;
    
        private String ShopID;
        private String ProdID;
        /**
         * HandStock is the only int field, so it is written with writeInt and read with readInt at
         * the third position, while the other five values use the string calls.
         */
        private int HandStock;
        private String LocID;
        private String LocProp;
        private String ShopName;

        public String getShopID() {
            return ShopID;
        }

        public void setShopID(String shopID) {
            ShopID = shopID;
        }

        public String getProdID() {
            return ProdID;
        }

        public void setProdID(String prodID) {
            ProdID = prodID;
        }

        public int getHandStock() {
            return HandStock;
        }

        public void setHandStock(int handStock) {
            HandStock = handStock;
        }

        public String getLocID() {
            return LocID;
        }

        public void setLocID(String locID) {
            LocID = locID;
        }

        public String getLocProp() {
            return LocProp;
        }

        public void setLocProp(String locProp) {
            LocProp = locProp;
        }
        
        public String getShopName() {
            return ShopName;
        }

        public void setShopName(String shopName) {
            ShopName = shopName;
        }

        public LocStockFieldInfo(){
            super();
        }
        
        /**
         * This constructor is public, so any caller can use it, but the Parcel must be positioned
         * at data written by writeToParcel. Otherwise the fields are filled with mismatched
         * values, or the string and int reads fall out of step.
         */
        public LocStockFieldInfo(Parcel source){
            ShopID = source.readString();
            ProdID = source.readString();
            HandStock = source.readInt();
            LocID = source.readString();
            LocProp = source.readString();
            ShopName = source.readString();
        }

        @Override
        public int describeContents() {
            // No file descriptors are parceled, so 0 is returned.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ShopID);
            dest.writeString(ProdID);
            dest.writeInt(HandStock);
            dest.writeString(LocID);
            dest.writeString(LocProp);
            dest.writeString(ShopName);
        }
        
        /**
         * The framework calls createFromParcel for each instance and newArray for typed arrays
         * when unparceling.
         */
        public static final Parcelable.Creator<LocStockFieldInfo> CREATOR = new Creator<LocStockFieldInfo>() {
            @Override
            public LocStockFieldInfo[] newArray(int size) {
                return new LocStockFieldInfo[size];
            }
            
            @Override
            public LocStockFieldInfo createFromParcel(Parcel source) {
                return new LocStockFieldInfo(source);
            }
        };
}
