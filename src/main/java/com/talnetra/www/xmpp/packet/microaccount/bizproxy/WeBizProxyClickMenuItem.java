/*
 * Carries which menu item was clicked as a single menuitemid attribute on a
 * webizproxyclickmenuitem element, read and written as a plain string.
 */
package com.talnetra.www.xmpp.packet.microaccount.bizproxy;

import com.talnetra.www.xml.dom.Element;

/**
 * 微商城点击MENUITEM节点
 */
public class WeBizProxyClickMenuItem extends Element {
    public static final String ELEMENT = "webizproxyclickmenuitem";

    public WeBizProxyClickMenuItem() {
        setTagName(ELEMENT);
        setNamespace("http://im.fafacn.com/namespace/webizproxy");
    }

    public String getMenuItemId(){
        return GetAttribute("menuitemid");
    }

    public void setMenuItemId(String value) {
        SetAttribute("menuitemid",value);
    }

}
