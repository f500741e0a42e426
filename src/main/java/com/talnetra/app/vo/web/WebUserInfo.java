/*
 * Holds login data; userId and userToken start as empty strings, while userPhone starts as null.
 */
package com.talnetra.app.vo.web;

/**
 * 
 * @ClassName: WebUserInfo
 * @Description:存放与用户登录相关的信息
 */
public class WebUserInfo {
	public String userId = "";
	public String userToken = "";
	public String userPhone;
}
