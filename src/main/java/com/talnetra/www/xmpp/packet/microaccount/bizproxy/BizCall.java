/*
 * Builds or reads a bizcall element in the bizproxy namespace that carries a target url and a
 * bizdata payload, which BizCallIQ sends as its child element.
 */
package com.talnetra.www.xmpp.packet.microaccount.bizproxy;

import com.talnetra.www.xml.dom.Element;

public class BizCall extends Element {
    public static final String ELEMENT = "bizcall";

    public BizCall() {
        setTagName(ELEMENT);
        setNamespace("http://im.fafacn.com/namespace/webizproxy");
    }

    /**
     * Both values are stored as child tags, not attributes, through the element's tag helpers.
     */
    public String getUrl() {
        return GetTag("url");
    }

    public void setUrl(String value) {
        SetTag("url", value);
    }

    public String getBizdata() {
        return GetTag("bizdata");
    }

    public void setBizdata(String value) {
        SetTag("bizdata", value);
    }
}
