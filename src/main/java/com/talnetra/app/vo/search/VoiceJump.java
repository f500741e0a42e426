/*
 * Plain data holder made only of string fields, including url, type and is_h5; SearchResult uses
 * it as its jump field.
 */
package com.talnetra.app.vo.search;

public class VoiceJump {
	public String index;
	public String tid;
	public String url;// 外链链接
	public String type;
	public String is_h5;
	public String id;
	public String name;
	public String share;
}
