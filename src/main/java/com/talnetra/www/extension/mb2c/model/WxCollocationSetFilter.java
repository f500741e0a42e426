/*
 * Holds one outfit collocation record as Gson parses it from the JSON keys in the @SerializedName
 * annotations, and lets it travel between Android components as a Parcelable. Data comes in
 * through Gson, through the setters, or through the Parcel constructor that CREATOR calls.
 * writeToParcel and that constructor must agree on one order: collocationInfo, userPublicEntity,
 * then the four lists. The list fields start as empty ArrayLists so readList has a target to fill.
 * The two boolean flags carry no JSON key annotation, so Gson matches them by field name.
 */
package com.talnetra.www.extension.mb2c.model;


import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WxCollocationSetFilter implements Serializable, Parcelable {
    
    private static final long serialVersionUID = 1L;

    @SerializedName("userPublicEntity")
    private UserPublicEntity userPublicEntity;
    
    public UserPublicEntity getUserPublicEntity() {
        return userPublicEntity;
    }

    public void setUserPublicEntity(UserPublicEntity userPublicEntity) {
        this.userPublicEntity = userPublicEntity;
    }

    //搭配主题基本信息
    @SerializedName("collocationInfo")
    private CollocationFilter collocationInfo;
    
    public CollocationFilter getCollocationInfo() {
        return collocationInfo;
    }

    public void setCollocationInfo(CollocationFilter collocationInfo) {
        this.collocationInfo = collocationInfo;
    }

    //图片地址列表
    @SerializedName("detailList")
    private List<Detail> detailList = new ArrayList<Detail>();
    
    //统计收到多少点赞、多少评论、多少人买
    @SerializedName("statisticsFilterList")
    private List<StatisticsFilter> statisticsFilterList = new ArrayList<StatisticsFilter>();
    
    //所属主题，自定义多个
    @SerializedName("tagMapping")
    private List<TopicMapping> tagMapping = new ArrayList<TopicMapping>();
    
    //搭配的组或者品和标签，可以多个品属于一个组
    @SerializedName("customTagColMapping")
    private List<TopicMapping> customTagColMapping = new ArrayList<TopicMapping>();
    
    //是否关注
    private boolean isConcerned;
    
    //是否收藏
    private boolean isFavorite;

    public WxCollocationSetFilter() {
        
    }
    
    /**
     * Rebuilds an instance in exactly the order writeToParcel wrote it. Parcel values carry no
     * names, so reading in another order would hand one field's bytes to another. readList appends
     * into the lists made by the field initializers, which run before this body.
     */
    public WxCollocationSetFilter(Parcel source) {
        collocationInfo = source.readParcelable(CollocationFilter.class.getClassLoader());
        userPublicEntity = source.readParcelable(UserPublicEntity.class.getClassLoader());
        source.readList(detailList, Detail.class.getClassLoader());
        source.readList(statisticsFilterList, StatisticsFilter.class.getClassLoader());
        source.readList(tagMapping, TopicMapping.class.getClassLoader());
        source.readList(customTagColMapping, TopicMapping.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is passed on to the nested object's own writeToParcel. A null field is written
        // as a null marker, and readParcelable gives it back as null.
        dest.writeParcelable(collocationInfo, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeParcelable(userPublicEntity, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        // writeList stores each element through Parcel.writeValue, so Detail and the other element
        // types must be kinds that writeValue accepts, such as Parcelable or Serializable.
        dest.writeList(detailList);
        dest.writeList(statisticsFilterList);
        dest.writeList(tagMapping);
        dest.writeList(customTagColMapping);
    }

    public List<Detail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<Detail> detailList) {
        // A null argument is swapped for a new empty list, so after this setter the field is never
        // null.
        this.detailList = detailList == null ? new ArrayList<Detail>() : detailList;
    }

    public List<StatisticsFilter> getStatisticsFilterList() {
        return statisticsFilterList;
    }

    public void setStatisticsFilterList(List<StatisticsFilter> statisticsFilterList) {
        this.statisticsFilterList = statisticsFilterList == null ? new ArrayList<StatisticsFilter>() : statisticsFilterList;
    }

    public List<TopicMapping> getCustomTagColMapping() {
        return customTagColMapping;
    }

    public void setCustomTagColMapping(List<TopicMapping> customTagColMapping) {
        // Unlike setDetailList, this setter and setTagMapping store null as given, so code reading
        // these getters must allow for null after such a call.
        this.customTagColMapping = customTagColMapping;
    }

    public List<TopicMapping> getTagMapping() {
        return tagMapping;
    }

    public void setTagMapping(List<TopicMapping> tagMapping) {
        this.tagMapping = tagMapping;
    }

    public boolean isConcerned() {
        return isConcerned;
    }

    public void setConcerned(boolean isConcerned) {
        this.isConcerned = isConcerned;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances.
     * createFromParcel hands the work to the Parcel constructor.
     */
    public static final Parcelable.Creator<WxCollocationSetFilter> CREATOR = new Creator<WxCollocationSetFilter>() {

        @Override
        public WxCollocationSetFilter[] newArray(int size) {
            return new WxCollocationSetFilter[size];
        }

        @Override
        public WxCollocationSetFilter createFromParcel(Parcel source) {
            return new WxCollocationSetFilter(source);
        }
    };

    /**
     * Returns the same CREATOR object that Android reads by field name.
     */
    public static Parcelable.Creator<WxCollocationSetFilter> getCreator() {
        return CREATOR;
    }
}
