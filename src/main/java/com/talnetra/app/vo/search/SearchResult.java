/*
 * Plain data holder for one search entry, with its times kept as strings and a nested VoiceJump
 * object as its jump target.
 */
package com.talnetra.app.vo.search;

public class SearchResult {
	public String id;
	public String name;
	public boolean recommon;// 是否热推
	public String keywords;
	public String info;
	public String start_time;
	public String end_time;
	public String create_time;
	public String jump_id;
	public VoiceJump jump;
}
