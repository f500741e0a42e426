/*
 * Serializable row linking a show tag id and name to a source id. CollocationSearchFilterList
 * keeps a list of these as its tag mapping.
 */
package com.talnetra.www.designer.search.model;

import java.io.Serializable;

public class WxCollocationShowTagMappingFilterList implements Serializable{
	
	/**
	 * Both ids default to 0 until set.
	 */
	private int showTagId;
	private int sourceId;
	private String showTagName;
	
	public int getShowTagId() {
		return showTagId;
	}
	public void setShowTagId(int showTagId) {
		this.showTagId = showTagId;
	}
	public int getSourceId() {
		return sourceId;
	}
	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}
	public String getShowTagName() {
		return showTagName;
	}
	public void setShowTagName(String showTagName) {
		this.showTagName = showTagName;
	}
	
}
