/*
 * Serializable holder of one claim on a user: its issuer, type and value.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

public class UserClaimsVo implements Serializable {
    public String issuer;
    public String claimType;
    public String claimValue;
}
