/*
 * Plain data holder for one item: id, title, image, url and creation time, all kept as strings.
 */
package com.talnetra.app.vo.search;

public class SearchInfoVo {
	public String id;
	public String title;
	public String img;
	public String url;
	public String create_time;
}
