/*
 * Describes an image with its size, type and info, plus nested ItemMiddle entries.
 */
package com.talnetra.app.vo;

public class ItemClsDetailVo {
	public String id;
	public String img;
	public String width;
	public String height;
	public String type;
	public String info;
	public ItemMiddle[] middle;
	
}
