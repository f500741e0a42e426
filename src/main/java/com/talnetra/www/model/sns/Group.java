/*
 * Holds a group record inside a circle and passes it through Android parcels. writeToParcel and
 * the Parcel constructor share one field order, which puts newConvNum before groupClass rather
 * than following declaration order, so both methods must change together. Two Group objects are
 * equal when their circleId and groupId match, whatever their other fields hold. As a result, the
 * two-argument constructor makes an object that equals a fully filled one with the same keys.
 */
package com.talnetra.www.model.sns;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description:圈子分组
 */
public class Group implements Parcelable {

    private String circleId; // 圈子ID
    private String groupId; // 分组ID
    private String groupName; // 分组名称
    private String groupDesc; // 分组描述
    private String groupPhotoPath; // 分组图片
    private String joinMethod; // 加入方式
    private String createStaff; // 创建者
    private String createDate; // 创建日期
    private String fafaGroupId; // 对应fafa的ID
    private String groupClass; // 分组所属分类
    /**
     * A plain int, so it is 0 until set; it is parcelled with writeInt rather than as a string.
     */
    private int newConvNum; // 新会话数目
    /**
     * Android reads this static field to rebuild groups; createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }

        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }
    };

    /**
     * Leaves all strings null and newConvNum at 0.
     */
    public Group(){

    }

    /**
     * Must read in writeToParcel's order. groupClass comes last here although it is declared
     * before newConvNum, and swapping these two reads would misread the int and every value after
     * it.
     */
    public Group(Parcel source) {
        this.circleId = source.readString();
        this.groupId = source.readString();
        this.groupName = source.readString();
        this.groupDesc = source.readString();
        this.groupPhotoPath = source.readString();
        this.joinMethod = source.readString();
        this.createStaff = source.readString();
        this.createDate = source.readString();
        this.fafaGroupId = source.readString();
        this.newConvNum = source.readInt();
        this.groupClass = source.readString();
    }

    /**
     * Sets only the two key fields that equals compares; everything else stays null or 0. Example:
     * new Group("c1", "g1") equals a full group whose circleId is c1 and whose groupId is g1.
     */
    public Group(String circleId, String groupId) {
        this.circleId = circleId;
        this.groupId = groupId;
    }

    /**
     * Writes every field as a string except newConvNum; flags are not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.circleId);
        dest.writeString(this.groupId);
        dest.writeString(this.groupName);
        dest.writeString(this.groupDesc);
        dest.writeString(this.groupPhotoPath);
        dest.writeString(this.joinMethod);
        dest.writeString(this.createStaff);
        dest.writeString(this.createDate);
        dest.writeString(this.fafaGroupId);
        dest.writeInt(this.newConvNum);
        dest.writeString(this.groupClass);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public String getGroupPhotoPath() {
        return groupPhotoPath;
    }

    public void setGroupPhotoPath(String groupPhotoPath) {
        this.groupPhotoPath = groupPhotoPath;
    }

    public String getJoinMethod() {
        return joinMethod;
    }

    public void setJoinMethod(String joinMethod) {
        this.joinMethod = joinMethod;
    }

    public String getCreateStaff() {
        return createStaff;
    }

    public void setCreateStaff(String createStaff) {
        this.createStaff = createStaff;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getFafaGroupId() {
        return fafaGroupId;
    }

    public void setFafaGroupId(String fafaGroupId) {
        this.fafaGroupId = fafaGroupId;
    }

    public int getNewConvNum() {
        return newConvNum;
    }

    public void setNewConvNum(int newConvNum) {
        this.newConvNum = newConvNum;
    }

    /**
     * The same reference gives true, and null or a non-Group gives false; otherwise circleId and
     * then groupId are compared with String.equals. This object's circleId must be non-null, and
     * so must its groupId when the circleIds match, or a NullPointerException is thrown.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || !(obj instanceof Group))
            return false;
        return circleId.equals(((Group) obj).getCircleId())
                && groupId.equals(((Group) obj).getGroupId());
    }

    public String getGroupClass() {
        return groupClass;
    }

    public void setGroupClass(String groupClass) {
        this.groupClass = groupClass;
    }

}
