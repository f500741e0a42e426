/*
 * Wraps a mobileapp element holding a download address and a scheme, each read from a child and
 * empty when absent.
 */
package com.talnetra.www.xmpp.packet.mapp;

import com.talnetra.www.common.Utils;
import com.talnetra.www.xml.dom.Element;

/**
 * 本地应用管理
 *
 */

public class MobileApp extends BaseElement {

	public static final String ELEMENT = "mobileapp";

	public MobileApp() {
		setTagName(ELEMENT);
	}
	/**
	 * 获取下载地址
	 * 
	 * @return
	 */
	public String getDownloadurl() {
		// The download address comes from the android_url child, not from one named downloadurl.
		Element e = this.SelectSingleElement("android_url");
		return e != null ? Utils.trim(e.getValue()) : "";

	}

	/**
	 * 获取应用schema
	 * 
	 * @return
	 */
	public String getScheme() {
		Element e = this.SelectSingleElement("scheme");
		return e != null ? Utils.trim(e.getValue()) : "";
	}
}
