/*
 * Plain serializable holder for one entry of a layout section; every value, including sort,
 * timestamps, flags and image sizes, is kept as a String, and its jump target nests as an
 * IndexPublicJumpFildsVo.
 */
package com.talnetra.app.vo.index;

import java.io.Serializable;

/**
 * 首页marliot布局北京图对象
 *
 *
 */
public class IndexPublicFieldsListVo implements Serializable {

    public String id;

    public String name;

    public String img;

    public String jump_id;

    public String sort;

    public String temp_id;

    public String create_time;

    public String end_time;

    public String is_delete;

    public String cate_id;

    public String cate_img;

    public String start_time;

    public String replace_param;

    public String img_width;

    public String img_height;

    public IndexPublicJumpFildsVo jump;

}
