package com.talnetra.app.event;

/**
 * Event requesting a fragment change; seledItem is compared against the constants below.
 */
public class ChangeFragmentEvent extends BaseEvent {

    public int seledItem;

    /**
     * Values 0 to 2 are plain non-final statics.
     */
    public static int HOT_ONCLICK = 0;
    public static int CLASSIFICATION_PAVILION_ONCLICK = 1;
    public static int CLASSIFICA_BRAND_FRAGMENT_ONCLICK = 2;


    public ChangeFragmentEvent(int seledItem) {
        this.seledItem = seledItem;
    }
}
