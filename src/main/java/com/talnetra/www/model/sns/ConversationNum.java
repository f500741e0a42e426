/*
 * Groups the three strings currentJid, circleId and maxId, which are set together when the object
 * is built and can be changed one at a time later; the class has no parceling or equality of its
 * own.
 */
package com.talnetra.www.model.sns;

public class ConversationNum {

    private String currentJid;

    private String circleId;

    private String maxId;

    /**
     * Stores the arguments as given, nulls included.
     */
    public ConversationNum(String currentJid,String circleId,String maxId){
        this.currentJid=currentJid;
        this.circleId=circleId;
        this.maxId=maxId;
    }

    public String getCurrentJid() {
        return currentJid;
    }

    public void setCurrentJid(String currentJid) {
        this.currentJid = currentJid;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getMaxId() {
        return maxId;
    }

    public void setMaxId(String maxId) {
        this.maxId = maxId;
    }
}
