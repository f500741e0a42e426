/*
 * Serializable page payload: String id, name, title, page and create_time, an ordered list of
 * IndexModuleListVo modules, and a HomeRefreshQtyVo refresh count.
 */
package com.talnetra.app.vo.index.indexv420;

import com.talnetra.app.vo.foundvo.HomeRefreshQtyVo;

import java.io.Serializable;
import java.util.List;

/**
 * 首页模块对象
 *
 */
public class IndexModuleVo implements Serializable {

    public String id;

    public String name;

    public String title;

    public String page;

    public String create_time;

    public List<IndexModuleListVo> module;

    public HomeRefreshQtyVo updateNum;

}
