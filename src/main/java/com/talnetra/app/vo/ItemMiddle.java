/*
 * Holds one entry with small and big images and several ids; isSelect defaults to false until set.
 */
package com.talnetra.app.vo;

public class ItemMiddle {
	public String name;
	public String small_img;
	public String big_img;
	public String id;
	public String temp_id;
	public boolean isSelect=false;
	public String info;
	public String index;
	public String fixed_id;
}
