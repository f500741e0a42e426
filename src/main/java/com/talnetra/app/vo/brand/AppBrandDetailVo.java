/*
 * Holds a brand's detail page: its names, images, story link and the tab entries listed in an
 * ArrayList.
 */
package com.talnetra.app.vo.brand;

import com.talnetra.app.vo.EntryTypeVo;

import java.util.ArrayList;

public class AppBrandDetailVo {

    public String cname;
    public String id;
    public String first_letter;
    public String logo_img ;
    public String pic_img ;
    public String brand_code;
    public String english_name;
    public String story;
    public String temp_id;
    public String is_love;
    public String look_num;
    public String ename;
    public String brandStoryUrl;
    public ArrayList<EntryTypeVo> tab;
}
