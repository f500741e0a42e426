/*
 * Receives an external login or registration result, holding account flags, contact details,
 * claims, token and cart count. Flag-like values such as deleted and emailConfirmed are strings,
 * not booleans.
 */
package com.talnetra.app.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LoginWithRegisterExternal {
	public String nickName;
	/**
	 * Gson reads these fields from capitalised JSON keys such as HeadPortrait, LastIpAddress,
	 * PhoneNumber and Email.
	 */
	@SerializedName("HeadPortrait")
	public String headPortrait;
	public String createdOnUtc;
	@SerializedName("LastIpAddress")
	public String lastIpAddress;
	public List<UserClaimsVo> userClaims;
	public String loginProviderName;
	public String deleted;
	public String lockoutEnabled;
	public String providerLoginKey;
	public String sex_id;
	public String emailConfirmed;
	public String phoneNumberConfirmed;
	@SerializedName("PhoneNumber")
	public String phoneNumber;
	public String accessFailedCount;
	public String isActive;
	public String lockoutEndDateUtc;
	public String userName;
	public String birthday;
	@SerializedName("Email")
	public String email;
	public String token;
	//user_id
	@SerializedName("id")
	public String userId;
	@SerializedName("cartNumber")
	public int cartNumber;
}
