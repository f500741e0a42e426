/*
 * Holds one claim as a pair of strings: its type and its value.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

/**
 * 用户声明项
 */
public class ClaimInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	public String claimType;
	public String claimValue;
}
