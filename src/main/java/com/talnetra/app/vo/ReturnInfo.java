package com.talnetra.app.vo;

/**
 * 返回信息
 */
public class ReturnInfo {
	
	/**
	 * Both fields are Strings, so compare code as a string.
	 */
	public String code;	//返回码
	public String message;	//错误详情
	
}
