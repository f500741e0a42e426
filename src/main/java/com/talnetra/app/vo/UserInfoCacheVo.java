/*
 * Plain holder with a single field, a phone number string.
 */
package com.talnetra.app.vo;

public class UserInfoCacheVo {
    public String phoneNumber;
}
