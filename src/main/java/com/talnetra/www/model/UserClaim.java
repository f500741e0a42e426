/*
 * Pairs a claim type with its value. The class has getters only; nothing shown here sets the two
 * fields.
 */
package com.talnetra.www.model;

/**
 * 用户声明（UserClaimFilter 的结果项）：声明类型与值，如 "MB.MasterOfDesigner.City" 与所在城市。
 */
public class UserClaim {
	private String claimType;
	private String claimValue;

	public String getClaimType() {
		return claimType;
	}

	public String getClaimValue() {
		return claimValue;
	}
}
