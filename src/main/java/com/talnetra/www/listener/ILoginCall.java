/*
 * Receives the user id and password entered for a login.
 */
package com.talnetra.www.listener;

/**
 * 登录回调接口
 */
public interface ILoginCall {
    void onLogin(String user_id, String user_pwd);
}
