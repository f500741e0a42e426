package com.talnetra.www.model;

import com.talnetra.www.extension.mb2c.model.UserGrade;

/**
 * 用户成长信息: one entry of the "SysUserGrowthFilter" results, the same answer that the grade
 * screens read as UserGrade.
 */
public class MemberInfo extends UserGrade {

    /**
     * Declares no fields of its own; every value comes from UserGrade.
     */
    private static final long serialVersionUID = 1L;
}
