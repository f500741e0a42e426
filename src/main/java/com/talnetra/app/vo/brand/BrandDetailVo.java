/*
 * Holds brand detail data, with one ImageItemVo, love count and view count.
 */
package com.talnetra.app.vo.brand;

import com.talnetra.app.vo.ImageItemVo;

public class BrandDetailVo {

    public String id;
    public String is_love;
    public String logo_img ;
    public String pic_img ;
    public String temp_id;
    public String brand_code;
    public String english_name;
    public String story;
    public ImageItemVo item_img;
    public String love_count;
    public String look_num;
    public String brandStoryUrl;
}
