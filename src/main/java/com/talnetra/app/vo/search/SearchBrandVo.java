/*
 * Plain data holder for one brand entry; every field is a string, including the image and code
 * fields, so no value is parsed here.
 */
package com.talnetra.app.vo.search;

public class SearchBrandVo {
	public String id;
	public String ename;
	public String cname;
	public String pic_img;
	public String logo_img;
	public String first_letter;
	public String english_name;
	public String brand_code;
	public String temp_id;
}
