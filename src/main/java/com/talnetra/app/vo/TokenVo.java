/*
 * An access token string plus an expires_in long, which is 0 until set.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 第三方登录的 token
 */
public class TokenVo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String access_token;
	public long expires_in;
}
