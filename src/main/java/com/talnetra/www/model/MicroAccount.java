/*
 * Holds one account record of identity, IM address parts, logo paths, owning enterprise and follow
 * state as plain fields with getters and setters, and passes it between Android components through
 * a Parcel. writeToParcel and the private readFromParcel walk the same 24 values in the same
 * order, and CREATOR rebuilds an instance by running readFromParcel on a fresh object. equals
 * treats two records as one account when their id strings match. The nested comparator sorts lists
 * by follow state first and by account second.
 */
package com.talnetra.www.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talnetra.www.common.Utils;

import java.util.Comparator;

/**
 * 微账户
 */
public class MicroAccount implements Parcelable {

    public static final String WEFAFA_TEAM = "team@im.example";

    /** 微账户用途:0用于个人使用 */
    public static final String TYPE_MICROUSE_PBL = "0";
    /** 微账户用途:1用于企业使用 */
    public static final String TYPE_MICROUSE_BIZ = "1";

    /**
     * Like the use codes above, the approval codes are the strings "1" and "0" rather than
     * numbers, so they must be compared with equals against a String field, never with ==.
     */
    public static final String TYPE_APPROVAL_PUBLIC = "1";

    public static final String TYPE_APPROVAL_PRIVATE = "0";

    /** 主键id */
    private String id;
    /** 账号 */
    private String account;
    /** 微账户名称 */
    private String actName;
    /** JID，user@vhost */
    private String bareid;
    /** 用户IM帐号在线状态 */
    private String imState;
    /** im资源,format: bareID/im_resource */
    private String imResource;
    /** im优先级 */
    private String imPriority;
    /** 微账户类型 0-自定义 1-自然 2-内建 3-系统 */
    private String actType;
    /** 用途:0用于个人使用 1用于企业使用，必填 */
    private String microUse;
    /** 微账户的LOGO地址 */
    private String logoPath;
    /** 微账户的大LOGO地址 */
    private String logoPathBig;
    /** 微账户的小LOGO地址 */
    private String logoPathSmall;
    /** 微账户的简介 */
    private String introduction;
    /** 微账户所属企业的编码 */
    private String eno;
    /** 企业推送信息量 */
    private String pushLimit;
    /** 关注的企业微账户是否需要审核（用户端） */
    private String concernApproval;
    private String level;
    /** 粉丝数目 **/
    private int fansCount;
    /** 窗口模板 **/
    private String windowTemplate;
    /** 问候语 **/
    private String salutatory;
    /** 发布状态 **/
    private String sendStatus;
    /** 微账户所属企业的名称 */
    private String ename;
    /** 微账户所属企业的简称 */
    private String eshortName;
    /** 关注状态 */
    private String isAtten;

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getEshortName() {
        return eshortName;
    }

    public void setEshortName(String eshortName) {
        this.eshortName = eshortName;
    }

    /**
     * Builds the full IM address from its parts. When Utils.stringIsNull reports no resource, only
     * bareid is returned; otherwise the two are joined with a slash, so bareid "user@vhost" and
     * resource "phone" give "user@vhost/phone". String.format prints a null bareid as the text
     * "null", so a missing bareid with a resource yields "null/phone".
     */
    public String getImJid() {
        return Utils.stringIsNull(imResource) ? bareid : String.format("%s/%s", bareid, imResource);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getActName() {
        return actName;
    }

    public void setActName(String actName) {
        this.actName = actName;
    }

    public String getBareid() {
        return bareid;
    }

    public void setBareid(String bareid) {
        this.bareid = bareid;
    }

    public String getImState() {
        return imState;
    }

    public void setImState(String imState) {
        this.imState = imState;
    }

    public String getImResource() {
        return imResource;
    }

    public void setImResource(String imResource) {
        this.imResource = imResource;
    }

    public String getImPriority() {
        return imPriority;
    }

    public void setImPriority(String imPriority) {
        this.imPriority = imPriority;
    }

    public String getActType() {
        return actType;
    }

    public void setActType(String actType) {
        this.actType = actType;
    }

    public String getMicroUse() {
        return microUse;
    }

    public void setMicroUse(String microUse) {
        this.microUse = microUse;
    }

    public String getLogoPath() {
        return logoPath;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public String getLogoPathBig() {
        return logoPathBig;
    }

    public void setLogoPathBig(String logoPathBig) {
        this.logoPathBig = logoPathBig;
    }

    public String getLogoPathSmall() {
        return logoPathSmall;
    }

    public void setLogoPathSmall(String logoPathSmall) {
        this.logoPathSmall = logoPathSmall;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getEno() {
        return eno;
    }

    public void setEno(String eno) {
        this.eno = eno;
    }

    public String getPushLimit() {
        return pushLimit;
    }

    public void setPushLimit(String pushLimit) {
        this.pushLimit = pushLimit;
    }

    public String getConcernApproval() {
        return concernApproval;
    }

    public void setConcernApproval(String concernApproval) {
        this.concernApproval = concernApproval;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getWindowTemplate() {
        return windowTemplate;
    }

    public void setWindowTemplate(String windowTemplate) {
        this.windowTemplate = windowTemplate;
    }

    public String getSalutatory() {
        return salutatory;
    }

    public void setSalutatory(String salutatory) {
        this.salutatory = salutatory;
    }

    public String getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getIsAtten() {
        return isAtten;
    }

    public void setIsAtten(String isAtten) {
        this.isAtten = isAtten;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format. readFromParcel reads the same 24 values in exactly
        // this sequence, so adding, removing or reordering a field here without the same change
        // there shifts every later value into the wrong field.
        dest.writeString(this.id);
        dest.writeString(this.account);
        dest.writeString(this.actName);
        dest.writeString(this.bareid);
        dest.writeString(this.imState);
        dest.writeString(this.imResource);
        dest.writeString(this.imPriority);
        dest.writeString(this.actType);
        dest.writeString(this.microUse);
        dest.writeString(this.logoPath);
        dest.writeString(this.logoPathBig);
        dest.writeString(this.logoPathSmall);
        dest.writeString(this.introduction);
        dest.writeString(this.eno);
        dest.writeString(this.pushLimit);
        dest.writeString(this.concernApproval);
        dest.writeString(this.level);
        // fansCount is the only int among 23 strings. The reader must call readInt at this same
        // position, or every field after it is read out of step.
        dest.writeInt(this.fansCount);
        dest.writeString(this.windowTemplate);
        dest.writeString(this.salutatory);
        dest.writeString(this.sendStatus);
        dest.writeString(this.ename);
        dest.writeString(this.eshortName);
        dest.writeString(this.isAtten);
    }

    /**
     * Called only from CREATOR.createFromParcel on a newly built instance, which is why it can be
     * private.
     */
    private void readFromParcel(Parcel in) {
        this.id = in.readString();
        this.account = in.readString();
        this.actName = in.readString();
        this.bareid = in.readString();
        this.imState = in.readString();
        this.imResource = in.readString();
        this.imPriority = in.readString();
        this.actType = in.readString();
        this.microUse = in.readString();
        this.logoPath = in.readString();
        this.logoPathBig = in.readString();
        this.logoPathSmall = in.readString();
        this.introduction = in.readString();
        this.eno = in.readString();
        this.pushLimit = in.readString();
        this.concernApproval = in.readString();
        this.level = in.readString();
        this.fansCount = in.readInt();
        this.windowTemplate = in.readString();
        this.salutatory = in.readString();
        this.sendStatus = in.readString();
        this.ename = in.readString();
        this.eshortName = in.readString();
        this.isAtten = in.readString();
    }

    /**
     * Android looks up this public static CREATOR field to rebuild parcelled instances.
     * createFromParcel uses the implicit no-argument constructor and then fills every field from
     * the parcel.
     */
    public static final Parcelable.Creator<MicroAccount> CREATOR = new Creator<MicroAccount>() {
        public MicroAccount[] newArray(int size) {
            return new MicroAccount[size];
        }

        public MicroAccount createFromParcel(Parcel source) {
            MicroAccount microAccount = new MicroAccount();
            microAccount.readFromParcel(source);
            return microAccount;
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !(o instanceof MicroAccount)) {
            return false;
        }
        // Identity is the id string alone, and other fields are ignored. The receiver's id must be
        // non-null, or this line throws NullPointerException. A null id on the other object simply
        // gives false.
        return id.equals(((MicroAccount) o).getId());
    }

    public static class ComparatorMicroAccount implements Comparator<MicroAccount> {
        @Override
        public int compare(MicroAccount object1, MicroAccount object2) {
            // Each side's isAtten is parsed with Utils.tryParse, using 0 as the fallback, and the
            // larger value sorts first because object1 is subtracted from object2. With "1"
            // against "0", 0 - 1 = -1, so the "1" account comes before the "0" account.
            if (Utils.tryParse(object1.getIsAtten(), 0) != Utils.tryParse(object2.getIsAtten(), 0)) {
                return Utils.tryParse(object2.getIsAtten(), 0) - Utils.tryParse(object1.getIsAtten(), 0);
            } else {
                // Equal follow values fall back to ascending account order. object1's account must
                // be non-null, or compareTo throws NullPointerException.
                return object1.getAccount().compareTo(object2.getAccount());
            }
        }
    }

}
