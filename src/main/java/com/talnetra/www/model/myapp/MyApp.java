/*
 * Plain bean for one app. All seven fields are strings, version and isbind included, so any check
 * on them compares text rather than numbers or booleans.
 */
package com.talnetra.www.model.myapp;

/**
 * 我的应用: an app the user has, with its logo and version; isbind "1" when bound, "0" when not.
 */
public class MyApp {
	private String appId;
	private String appName;
	private String appDesc;
	private String logo;
	private String version;
	/**
	 * Compare with equals against "1" or "0". A null value matches neither of them.
	 */
	private String isbind;
	private String jid;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppDesc() {
		return appDesc;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getIsbind() {
		return isbind;
	}

	public void setIsbind(String isbind) {
		this.isbind = isbind;
	}

	public String getJid() {
		return jid;
	}

	public void setJid(String jid) {
		this.jid = jid;
	}
}
