/*
 * Wrapper holding the list of UserConcernVo entries under user_list.
 */
package com.talnetra.app.vo;

import java.util.List;

public class FollowVo {
    public List<UserConcernVo> user_list;
}
