/*
 * An Item under the shareitem tag that adds an androidclass child tag; SnsShareMsg holds one of
 * these.
 */
package com.talnetra.www.xmpp.packet.microaccount;

public class ShareItem extends Item {
    public static final String ELEMENT = "shareitem";
    public ShareItem() {
        super.setTagName(ELEMENT);
        super.setNamespace("http://im.messenger.example/namespace/message");
    }
    public String getAndroidClass() {
        return GetTag("androidclass");
    }
    public void setAndroidClass(String value) {
        SetTag("androidclass", value);
    }
}
