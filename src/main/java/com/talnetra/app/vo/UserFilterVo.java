/*
 * Plain holder of a user's phone number, email-confirmed text, nick name, user name and id.
 */
package com.talnetra.app.vo;

public class UserFilterVo {
    public String phoneNumber;
    public String emailConfirmed;
    public String nickName;
    public String userName;
    public String id;
}
