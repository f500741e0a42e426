/*
 * Event carrying a collocation id with its like state and like count.
 */
package com.talnetra.app.event;

public class CommunityCollocationEvent extends BaseEvent {

    public Integer is_love;
    public String like_count;
    public String cid;//CollocationVo

    public CommunityCollocationEvent(String cid, Integer is_love, String like_count) {
        this.is_love = is_love;
        this.cid = cid;
        this.like_count = like_count;
    }
}
