/*
 * Serializable bean holding two strings for a search condition: a shown text and a parameter.
 */
package com.talnetra.www.designer.bean;

import java.io.Serializable;

public class SearchConditionsItemBean implements Serializable {

	/**
	 * With a fixed UID, serialized instances still read back as long as the fields remain
	 * compatible.
	 */
	private static final long serialVersionUID = 2273308828060767659L;
	
	private String conditionShow;
	private String conditionParam;

	public String getConditionShow() {
		return conditionShow;
	}
	public void setConditionShow(String conditionShow) {
		this.conditionShow = conditionShow;
	}
	public String getConditionParam() {
		return conditionParam;
	}
	public void setConditionParam(String conditionParam) {
		this.conditionParam = conditionParam;
	}
}
