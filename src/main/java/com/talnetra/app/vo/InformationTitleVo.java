/*
 * Carries an id, display name and sort value, all as strings.
 */
package com.talnetra.app.vo;

public class InformationTitleVo {
	public String id;
	public String name;
	public String sort;
}
