/*
 * A reply to a conversation, with its nested staff record, likes and attachments, able to cross a
 * Parcel. writeToParcel and the private Parcel constructor handle twelve values in one order.
 * First come nine simple values (eight strings and the long likeNum), then the Staff object
 * through writeParcelable, then the likes and attachs lists through writeList. Each nested read
 * passes the class loader of its element type so the Parcel can rebuild those objects. addLikes
 * and addAttachs create their list on first use and then append to it.
 */
package com.talnetra.www.model.sns;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态的回复: who replied to a conversation, when, what and to whom, with the replier's staff
 * record, its likes and attachments.
 */
public class Reply implements Parcelable {
    private String convId;
    private String replyId;
    private String replyStaff;
    private String replyDate;
    private String replyContent;
    private String replyTo;
    private String replyToNickname;
    /**
     * A separate count from the likes list. addLikes and setLikes leave it unchanged, so the two
     * do not move together.
     */
    private long likeNum;
    private String comeFrom;
    private Staff replyStaffObj;
    private ArrayList<Like> likes;
    private ArrayList<Attach> attachs;

    public Reply() {
    }

    /**
     * readArrayList returns a raw list, which is why the unchecked warning is suppressed. The
     * elements come back as whatever writeList wrote.
     */
    @SuppressWarnings("unchecked")
    private Reply(Parcel source) {
        convId = source.readString();
        replyId = source.readString();
        replyStaff = source.readString();
        replyDate = source.readString();
        replyContent = source.readString();
        replyTo = source.readString();
        replyToNickname = source.readString();
        likeNum = source.readLong();
        comeFrom = source.readString();
        // Rebuilt with Staff's class loader. A null staff written by writeParcelable reads back as
        // null.
        replyStaffObj = source.readParcelable(Staff.class.getClassLoader());
        // The class loader lets the Parcel create the Like elements. A null list written by
        // writeList reads back as null.
        likes = source.readArrayList(Like.class.getClassLoader());
        attachs = source.readArrayList(Attach.class.getClassLoader());
    }

    public String getConvId() {
        return convId;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyStaff() {
        return replyStaff;
    }

    public void setReplyStaff(String replyStaff) {
        this.replyStaff = replyStaff;
    }

    public String getReplyDate() {
        return replyDate;
    }

    public void setReplyDate(String replyDate) {
        this.replyDate = replyDate;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public String getReplyToNickname() {
        return replyToNickname;
    }

    public void setReplyToNickname(String replyToNickname) {
        this.replyToNickname = replyToNickname;
    }

    public long getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(long likeNum) {
        this.likeNum = likeNum;
    }

    public String getComeFrom() {
        return comeFrom;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public Staff getReplyStaffObj() {
        return replyStaffObj;
    }

    public void setReplyStaffObj(Staff replyStaffObj) {
        this.replyStaffObj = replyStaffObj;
    }

    public ArrayList<Like> getLikes() {
        return likes;
    }

    public void setLikes(ArrayList<Like> likes) {
        this.likes = likes;
    }

    /**
     * Creates the list on the first call and then appends. Duplicates are kept, so adding the same
     * like twice stores it twice. A null argument throws NullPointerException from addAll.
     */
    public void addLikes(List<Like> lks) {
        if (this.likes == null)
            this.likes = new ArrayList<Like>();
        this.likes.addAll(lks);
    }

    public ArrayList<Attach> getAttachs() {
        return attachs;
    }

    public void setAttachs(ArrayList<Attach> attachs) {
        this.attachs = attachs;
    }

    /**
     * Follows the same pattern as addLikes: the list is created on first use, duplicates are kept,
     * and a null argument throws from addAll.
     */
    public void addAttachs(List<Attach> ats) {
        if (this.attachs == null)
            this.attachs = new ArrayList<Attach>();
        this.attachs.addAll(ats);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(convId);
        dest.writeString(replyId);
        dest.writeString(replyStaff);
        dest.writeString(replyDate);
        dest.writeString(replyContent);
        dest.writeString(replyTo);
        dest.writeString(replyToNickname);
        dest.writeLong(likeNum);
        dest.writeString(comeFrom);
        dest.writeParcelable(replyStaffObj, flags);
        // writeList writes each element according to its runtime type, so every Like and Attach
        // must be a type that Parcel can write. Otherwise the write fails.
        dest.writeList(likes);
        dest.writeList(attachs);
    }

    public static final Parcelable.Creator<Reply> CREATOR = new Parcelable.Creator<Reply>() {
        @Override
        public Reply createFromParcel(Parcel source) {
            return new Reply(source);
        }

        @Override
        public Reply[] newArray(int size) {
            return new Reply[size];
        }
    };
}
