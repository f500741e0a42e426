package com.talnetra.www.model.myapp;

/**
 * A template data source's answer kept for an app: its content and when it was read.
 */
public class TemplateDataCache {
	private String appid;
	private String dataId;
	private String dataContent;
	/**
	 * Set only by whoever stores the content; setDataContent does not update it.
	 */
	private long readTime;

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getDataContent() {
		return dataContent;
	}

	public void setDataContent(String dataContent) {
		this.dataContent = dataContent;
	}

	public long getReadTime() {
		return readTime;
	}

	public void setReadTime(long readTime) {
		this.readTime = readTime;
	}
}
