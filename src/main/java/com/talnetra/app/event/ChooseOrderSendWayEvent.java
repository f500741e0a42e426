/*
 * Event carrying the chosen order time flag and send flag.
 */
package com.talnetra.app.event;

public class ChooseOrderSendWayEvent {

    public String timeFlag;
    public String sendFlag;

    public ChooseOrderSendWayEvent(String timeFlag, String sendFlag) {
        this.timeFlag = timeFlag;
        this.sendFlag = sendFlag;
    }
}
