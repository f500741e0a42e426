/*
 * Serializable user record that holds the same facts under two naming schemes, camelCase and
 * snake_case, so one class can take either payload. The getters choose between paired fields, and
 * setNickName writes both. copyToUserVo updates the copy of this record kept in PreferenceStore
 * from a MineUserInfo. It loads and saves that stored copy and leaves this instance unchanged.
 */
package com.talnetra.app.vo;

import android.text.TextUtils;

import com.talnetra.app.PreferenceStore;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.minecenter.MineUserInfo;

import java.io.Serializable;

public class UserVo implements Serializable {
    public String headPortrait;
    public String userId;
    public String nickName;
    public String userSignature;

    public String head_img;
    public String self_desc;
    public String id;
    public String photo_path;
    public String photo_path_small;
    public String photo_path_big;
    public String account;
    public String login_account;
    public String phone;
    public String nick_name;
    public String real_name;
    public String eno;
    public String dept_id;
    public String signature;
    public String sex_id;
    public String jid;
    public String token;
    public String user_id;
    public String pwd;
    public String msg;
    public String json;
    public String unico_token;
    public String back_img;
    public String des;
    public String update_time;
    public String server_time;
    public String birthday;
    public String imserver;
    public String imupdateserver;
    public String portalconfig_xml;
    public String portalconfig_version;

    public String mobile;
    public String user_vip_type;
    public String work_phone;
    public String fans_num;
    public Integer is_like;
    public String attenstaff_num;
    public String duty;
    public String versionName;

    public String country;
    public String province;
    public String city;
    public String county;

    public String head_v_type;
    public int isActive;
    public String createdOnUtc;
    public String lastLoginDateUtc;
    public String lastActivityDateUtc;
    public String lockoutEnabled;
    public String deleted;
    public String userName;
    public String securityStamp;
    public String emailConfirmed;
    public String accessFailedCount;
    public String lockoutEndDateUtc;
    public String phoneNumber;
    public String phoneNumberConfirmed;

    public String openid;


    public UserRoles[] userRoles;

    public UserClaimsVo[] userClaims;

    public int concernedCount;

    public boolean isConcerned;

    public boolean isOtherLogin = false;
    /**
     * Writes both name fields so getNickname returns the new value whichever field it picks.
     */
    public void setNickName(String nick) {
        nick_name = nick;
        nickName = nick;
    }
    /**
     * Prefers nick_name whenever it is non-null, even if it is empty; only a null nick_name falls
     * back to nickName.
     */
    public String getNickname() {
        if (nick_name != null)
            return nick_name;
        else
            return nickName;
    }

    /**
     * Unlike the other getters this uses TextUtils.isEmpty, so both a null and an empty
     * userSignature fall back to self_desc.
     */
    public String getUserSignature() {
        if (TextUtils.isEmpty(userSignature))
            return self_desc;
        return userSignature;
    }

    /**
     * Returns phoneNumber if it is non-null, else phone; an empty phoneNumber still wins.
     */
    public String getPhone() {
        if (phoneNumber != null)
            return phoneNumber;
        else
            return phone;
    }

    /**
     * Same null-only rule: headPortrait if it is non-null, else head_img.
     */
    public String getHeadUrl() {
        if (headPortrait != null)
            return headPortrait;
        else
            return head_img;
    }

    /**
     * id takes priority; user_id is returned only when id is null.
     */
    public String getUserId() {
        return id == null ? user_id : id;
    }


    /**
     * 从minecenter返回更新数据UserVo
     */
    public void copyToUserVo(MineUserInfo mineUserInfo) {
        // Works on the record stored under the UserVo.class key, not on this instance, so this
        // object's fields stay as they were. mineUserInfo must be non-null because its fields are
        // read directly.
        UserVo userVo = PreferenceStore.getInstance().getStoredObject(UserVo.class, UserVo.class);
        // Phone is replaced only when the new value is non-empty, so a blank phone in mineUserInfo
        // keeps the stored one.
        if (!UUtil.isEmptyOrNull(mineUserInfo.phone)) {
            userVo.phone = mineUserInfo.phone;
        }
        // Location fields and the real name are copied unconditionally, so null values in
        // mineUserInfo clear the stored ones.
        userVo.country = mineUserInfo.country;
        userVo.province = mineUserInfo.province;
        userVo.city = mineUserInfo.city;
        userVo.county = mineUserInfo.county;
        userVo.real_name = mineUserInfo.real_name;
        // Writes the modified record back under the same key, replacing the stored copy.
        PreferenceStore.getInstance().saveObject(UserVo.class, userVo);
    }
}
