/*
 * Wraps a plugin element holding shared plugin data: its unique id, version and download address,
 * read from the hplugin_id, hplugin_ver and hplugin_downurl children. Each value is returned after
 * Utils.trim, or as an empty string when the child is missing.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;

public class Plugin extends BaseElement {

	public static final String ELEMENT = "plugin";

	public Plugin() {
		setTagName(ELEMENT);
	}

	/**
	 * 获取插件的唯一id
	 * 
	 * @return
	 */
	public String getHpluginId() {
		Element e = this.SelectSingleElement("hplugin_id");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取当前插件的版本
	 * 
	 * @return
	 */
	public String getHpluginVer() {
		Element e = this.SelectSingleElement("hplugin_ver");
		return e != null ? Utils.trim(e.getValue()) : "";
	}

	/**
	 * 获取下载地址
	 * 
	 * @return
	 */
	public String getHpluginDownurl() {
		Element e = this.SelectSingleElement("hplugin_downurl");
		return e != null ? Utils.trim(e.getValue()) : "";
	}
}
