/*
 * Models a picturemsg element that holds one headitem child; TextPictureMsg builds on it.
 */
package com.talnetra.www.xmpp.packet.microaccount;

import com.talnetra.www.xml.dom.Element;

public class PictureMsg extends Element {
    public static final String ELEMENT = "picturemsg";

    public PictureMsg() {
        super.setTagName(ELEMENT);
        super.setNamespace("http://im.messenger.example/namespace/message");
    }

    public HeadItem getHeadItem() {
        return (HeadItem) SelectSingleElement(HeadItem.class);
    }

    /**
     * Any previous headitem is removed first, which keeps one head item per message.
     */
    public void setHeadItem(HeadItem value) {
        if (HasTag("headitem")) RemoveTag("headitem");
        AddChild(value);
    }
}
