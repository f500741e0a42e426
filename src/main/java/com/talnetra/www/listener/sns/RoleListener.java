/*
 * Two-branch callback: one branch when a role is present, one when it is absent.
 */
package com.talnetra.www.listener.sns;

public interface RoleListener {
    void onHaveRoleCallback();

    void onHaveNoRoleCallback();
}
