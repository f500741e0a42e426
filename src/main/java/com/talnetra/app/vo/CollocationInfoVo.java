/*
 * Minimal collocation record: picture URL, name, owner user id and id.
 */
package com.talnetra.app.vo;

public class CollocationInfoVo {
    public String pictureUrl;
    public String name;
    public String userId;
    public String id;
}
