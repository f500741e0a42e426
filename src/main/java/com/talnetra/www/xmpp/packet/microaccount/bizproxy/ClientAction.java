/*
 * Describes what the client should launch for a clientaction element, keeping every value as an
 * attribute. There are two groups: an Android package, class and download url, and an hplugin id,
 * version, start page and download url. Each getter and setter pair reads or writes one attribute
 * under a fixed name, so changing a name string changes what is sent and what is parsed.
 */
package com.talnetra.www.xmpp.packet.microaccount.bizproxy;

import com.talnetra.www.xml.dom.Element;

public class ClientAction extends Element {
    public static final String ELEMENT = "clientaction";

    public ClientAction() {
        setTagName(ELEMENT);
        setNamespace("http://im.fafacn.com/namespace/webizproxy");
    }

    /**
     * The android* attributes and the hplugin_* attributes are independent, and nothing here
     * checks that either group is complete.
     */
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

    public void setHPluginId(String value) {
        SetAttribute("hplugin_id", value);
    }

    public String getHPluginVer() {
        return GetAttribute("hplugin_ver");
    }

    public void setHPluginVer(String value) {
        SetAttribute("hplugin_ver", value);
    }

    public String getHPluginStartPage() {
        return GetAttribute("hplugin_startpage");
    }

    public void setHPluginStartPage(String value) {
        SetAttribute("hplugin_startpage", value);
    }
    public String getHPluginDownUrl() {
        return GetAttribute("hplugin_downurl");
    }

    public void setHPluginDownUrl(String value) {
        SetAttribute("hplugin_downurl", value);
    }

}
