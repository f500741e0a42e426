/*
 * Holds one item's name, image with its size, and two prices as boxed public fields that stay null
 * until set.
 */
package com.talnetra.app.vo;

public class MBFunItemVo {
	public Integer id;
	public String name;
	public String img;
	public Integer img_width;
	public Integer img_height;
	public Double show_price;
	public Double price;
}
