/*
 * Serializable jump description whose eleven fields are all Strings, so flags such as is_h5 arrive
 * as text rather than booleans.
 */
package com.talnetra.app.vo.index;

import java.io.Serializable;

/**
 * 首页marliot布局跳转图对象
 *
 */
public class IndexPublicJumpFildsVo implements Serializable {

    public String type;

    public String is_h5;

    public String ext;

    public String name;

    public String id;

    public String tid;

    public String url;

    public String index;

    public String imageUrl;

    public String share;

    public String jump_type;
}
