/*
 * Holds one post record as plain fields and lets Android pass it between components as a
 * Parcelable. writeToParcel flattens the fields in one fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two must change together. A
 * nested Staff and two lists of Like and Attach objects travel inside the same parcel. The getters
 * and setters store and return values with no checks and no copies.
 */
package com.talnetra.www.model.sns;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @Description:转发
 */
public class ConversationCopy implements Parcelable {

    private String convId;                 //   动态ID
    private String createStaff;            //   动态创建者
    /**
     * Written with writeParcelable, which records the class name before the fields; null is
     * allowed and is read back as null.
     */
    private Staff createStaffObj;          //   动态创建者
    private String postDate;               //   发布时间
    private String convTypeId;             //   动态类型
    private String convContent;            //   动态内容
    /**
     * The four counters are longs and are parcelled as longs in declaration order: copyNum,
     * replyNum, attenNum, likeNum.
     */
    private long copyNum;                  //   转发次数
    private long replyNum;                 //   回复次数
    private long attenNum;                 //   关注度
    private long likeNum;                  //  喜欢次数
    private String comeFrom;               //  来源
    /**
     * Both lists are parcelled with writeList, which writes each element with its class name; a
     * null list is written as length -1 and read back as null, while an empty list stays empty.
     */
    private ArrayList<Like> likes;         //  喜欢列表
    private ArrayList<Attach> attachs;     //  附件列表


    /**
     * Leaves every reference field null and every counter at 0 until setters are called.
     */
    public ConversationCopy() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel holds no field names,
     * so if one read is moved, every later value lands in the wrong field or the read fails.
     */
    public ConversationCopy(Parcel sources) {
        this.convId = sources.readString();
        this.createStaff = sources.readString();
        // Staff's class loader is passed so the parcel can find Staff's CREATOR when it rebuilds
        // the nested object.
        this.createStaffObj = (Staff) sources.readParcelable(Staff.class.getClassLoader());
        this.postDate = sources.readString();
        this.convTypeId = sources.readString();
        this.convContent = sources.readString();
        this.copyNum = sources.readLong();
        this.replyNum = sources.readLong();
        this.attenNum = sources.readLong();
        this.likeNum = sources.readLong();
        this.comeFrom = sources.readString();
        // readArrayList builds a new ArrayList from the elements written by writeList; the loader
        // given lets Parcelable elements such as Like be found.
        this.likes = sources.readArrayList(Like.class.getClassLoader());
        this.attachs = sources.readArrayList(Attach.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild objects; createFromParcel hands the
     * parcel to the Parcel constructor, and newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<ConversationCopy> CREATOR = new Creator<ConversationCopy>() {

        @Override
        public ConversationCopy createFromParcel(Parcel source) {
            return new ConversationCopy(source);
        }

        @Override
        public ConversationCopy[] newArray(int size) {
            return new ConversationCopy[size];
        }
    };

    public String getConvId() {
        return convId;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public String getCreateStaff() {
        return createStaff;
    }

    public void setCreateStaff(String createStaff) {
        this.createStaff = createStaff;
    }

    public Staff getCreateStaffObj() {
        return createStaffObj;
    }

    public void setCreateStaffObj(Staff createStaffObj) {
        this.createStaffObj = createStaffObj;
    }

    public String getPostDate() {
        return postDate;
    }

    public void setPostDate(String postDate) {
        this.postDate = postDate;
    }

    public String getConvTypeId() {
        return convTypeId;
    }

    public void setConvTypeId(String convTypeId) {
        this.convTypeId = convTypeId;
    }

    public String getConvContent() {
        return convContent;
    }

    public void setConvContent(String convContent) {
        this.convContent = convContent;
    }

    public long getCopyNum() {
        return copyNum;
    }

    public void setCopyNum(long copyNum) {
        this.copyNum = copyNum;
    }

    public long getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(long replyNum) {
        this.replyNum = replyNum;
    }

    public long getAttenNum() {
        return attenNum;
    }

    public void setAttenNum(long attenNum) {
        this.attenNum = attenNum;
    }

    public long getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }

    /**
     * Returns the held list itself, so a caller that adds or removes likes changes this object.
     */
    public ArrayList<Like> getLikes() {
        return likes;
    }

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setLikes(ArrayList<Like> likes) {
        this.likes = likes;
    }

    public ArrayList<Attach> getAttachs() {
        return attachs;
    }

    public void setAttachs(ArrayList<Attach> attachs) {
        this.attachs = attachs;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not used here. The nested Staff receives
     * PARCELABLE_WRITE_RETURN_VALUE, which Staff.writeToParcel ignores, so Staff is written in
     * full either way.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.convId);
        dest.writeString(this.createStaff);
        dest.writeParcelable(this.createStaffObj, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        dest.writeString(this.postDate);
        dest.writeString(this.convTypeId);
        dest.writeString(this.convContent);
        dest.writeLong(this.copyNum);
        dest.writeLong(this.replyNum);
        dest.writeLong(this.attenNum);
        dest.writeLong(this.likeNum);
        dest.writeString(this.comeFrom);
        // writeList writes the length and then each element; the constructor reads the two lists
        // in this same order, likes before attachs.
        dest.writeList(this.likes);
        dest.writeList(this.attachs);
    }
}
