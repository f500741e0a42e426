/*
 * A headitem element with all of Item's fields; only its tag name differs from Item.
 */
package com.talnetra.www.xmpp.packet.microaccount;

public class HeadItem extends Item {
    public static final String ELEMENT = "headitem";

    public HeadItem() {
        super.setTagName(ELEMENT);
        super.setNamespace("http://im.messenger.example/namespace/message");
    }
}
