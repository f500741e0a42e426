package com.talnetra.app.vo;

/**
 * Element type of UserVo.userRoles; roleId and roleName map by field name.
 */
public class UserRoles {
    public String roleId;
    public String roleName;
}
