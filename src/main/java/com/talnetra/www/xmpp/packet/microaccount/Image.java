/*
 * Models an image element whose type attribute, TYPE_URL or TYPE_CODE, says how its value
 * attribute is to be read. Both are plain attribute accessors.
 */
package com.talnetra.www.xmpp.packet.microaccount;

import com.talnetra.www.xml.dom.Element;

public class Image extends Element {
    public static final String ELEMENT = "image";
    public static final String TYPE_URL = "URL";
    public static final String TYPE_CODE = "CODE";

    public Image() {
        super.setTagName(ELEMENT);
        super.setNamespace("http://im.messenger.example/namespace/message");
    }

    public String getType() {
        return GetAttribute("type");
    }

    public void setType(String value) {
        SetAttribute("type", value);
    }

    /**
     * Named getImageValue rather than getValue, which keeps it apart from the element's text-value
     * accessor used elsewhere via getValue.
     */
    public String getImageValue() {
        return GetAttribute("value");
    }

    public void setImageValue(String value) {
        SetAttribute("value", value);
    }
}
