/*
 * Models a button element in the message namespace whose settings all live in attributes: a title,
 * an action URL, the Android package, class and download URL, and the hplugin id, version, start
 * page and download URL. The hplugin values have getters only, so this class can read them from
 * parsed elements but cannot set them.
 */
package com.talnetra.www.xmpp.packet.microaccount;

import com.talnetra.www.xml.dom.Element;

public class Button extends Element {
    public static final String ELEMENT = "button";

    /**
     * The namespace is set together with the tag, so a built button carries the same namespace as
     * the other message elements in this package.
     */
    public Button() {
        super.setTagName(ELEMENT);
        super.setNamespace("http://im.messenger.example/namespace/message");
    }

    public String getTitle() {
        return GetAttribute("title");
    }

    public void setTitle(String value) {
        SetAttribute("title", value);
    }

    public String getActionUrl() {
        return GetAttribute("actionurl");
    }

    public void setActionUrl(String value) {
        SetAttribute("actionurl", value);
    }

    public String getAndroidPkg() {
        return GetAttribute("androidpkg");
    }

    public void setAndroidPkg(String value) {
        SetAttribute("androidpkg", value);
    }

    public String getAndroidClass() {
        return GetAttribute("androidclass");
    }

    public void setAndroidClass(String value) {
        SetAttribute("androidclass", value);
    }

    public String getAndroidDownUrl() {
        return GetAttribute("androiddownurl");
    }

    public void setAndroidDownUrl(String value) {
        SetAttribute("androiddownurl", value);
    }

    public String getHPluginId() {
        return GetAttribute("hplugin_id");
    }

    public String getHPluginVer() {
        return GetAttribute("hplugin_ver");
    }

    public String getHPluginStartPage() {
        return GetAttribute("hplugin_startpage");
    }

    public String getHPluginDownUrl() {
        return GetAttribute("hplugin_downurl");
    }
}
