/*
 * Delivers a typed list on success, or a bare failure signal.
 */
package com.talnetra.www.listener;

import java.util.List;

public interface QueryCallBack<T> {

    /**
     * 请求成功回调
     *
     * @param data
     */
    public void onSuccess(List<T> data);

    /**
     * 请求失败回调
     */
    public void onFail();
}
