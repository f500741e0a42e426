package com.talnetra.app.vo;

/**
 * Element type of UserVo.userClaims; each field maps to the JSON key of the same name.
 */
public class UserClaimsVo {
    public String issuer;
    public String claimType;
    public String claimValue;
}
