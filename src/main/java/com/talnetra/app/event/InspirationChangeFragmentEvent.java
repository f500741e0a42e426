/*
 * Event selecting an inspiration sub-page (messages, fans or follows) plus a separate info index.
 */
package com.talnetra.app.event;

public class InspirationChangeFragmentEvent extends BaseEvent {
    public int infoSelected;
    public int seledItem;

    //消息,粉丝,关注
    public static int INSPIRATION_INFO_ONCLICK = 0;
    public static int INSPIRATION_FAN_ONCLICK = 1;
    public static int INSPIRATION_ATTENTION_ONCLICK = 2;

    /**
     * Both indexes are stored exactly as given; the constants above are values for seledItem.
     */
    public InspirationChangeFragmentEvent(int seledItem, int infoSelected) {
        this.seledItem = seledItem;
        this.infoSelected = infoSelected;
    }
}
