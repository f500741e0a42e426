/*
 * Models a snssharemsg element with one ShareItem child, set and read by type, and a read-only
 * groupid attribute.
 */
package com.talnetra.www.xmpp.packet.microaccount;

import com.talnetra.www.xml.dom.Element;

public class SnsShareMsg extends Element {
    public static final String ELEMENT = "snssharemsg";

    public SnsShareMsg() {
        super.setTagName(ELEMENT);
        super.setNamespace("http://im.messenger.example/namespace/message");
    }

    public ShareItem getShareItem() {
        return (ShareItem) SelectSingleElement(ShareItem.class);
    }

    public String getGroupId() {
        return GetAttribute("groupid");
    }

    /**
     * Removes an existing shareitem, matched by the tag constant, before appending, so the message
     * keeps one share item.
     */
    public void setShareItem(ShareItem shareItem) {
        if (HasTag(ShareItem.ELEMENT)) {
            RemoveTag(ShareItem.ELEMENT);
        }
        AddChild(shareItem);
    }
}
