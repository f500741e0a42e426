/*
 * Two setup hooks: one locates controls, one loads data.
 */
package com.talnetra.www.listener;

/**
 * 统一数据加载接口
 */
public interface ILoading {
    public void findControl();

    public void loadData();
}
