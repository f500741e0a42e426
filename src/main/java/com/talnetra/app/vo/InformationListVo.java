/*
 * Carries one list entry's id, link url, image and title.
 */
package com.talnetra.app.vo;

public class InformationListVo {
	public String id;
	public String url;
	public String img;
	public String title;

}
