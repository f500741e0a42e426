/*
 * Models a buttonaction element in the bizproxy namespace whose only content is a url child tag,
 * read and written through the element's tag helpers.
 */
package com.talnetra.www.xmpp.packet.microaccount.bizproxy;

import com.talnetra.www.xml.dom.Element;

public class ButtonAtion extends Element {
    public static final String ELEMENT = "buttonaction";

    public ButtonAtion() {
        setTagName(ELEMENT);
        setNamespace("http://im.fafacn.com/namespace/webizproxy");
    }

    public String getUrl() {
        return GetTag("url");
    }

    public void setUrl(String value) {
        SetTag("url", value);
    }

}
