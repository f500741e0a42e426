/*
 * Plain data holder with three string fields: keyword, type and id.
 */
package com.talnetra.app.vo.search;

public class HotWord {
	public String keyword;
	public String type;
	public String id;
}
