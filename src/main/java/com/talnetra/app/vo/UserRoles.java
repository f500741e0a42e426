/*
 * Serializable pair of a role id and a role name.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

public class UserRoles implements Serializable {
    public String roleId;
    public String roleName;
}
