/*
 * Layout section: id, name and key Strings, a list of IndexPublicFieldsListVo entries and an int
 * height.
 */
package com.talnetra.app.vo.index;

import java.io.Serializable;
import java.util.List;

/**
 * 首页公共布局背景图对象
 *
 */
public class IndexPublicFieldsVo implements Serializable {

    public String id;

    public String name;

    public String key;

    public List<IndexPublicFieldsListVo> list;

    public int height;
}
