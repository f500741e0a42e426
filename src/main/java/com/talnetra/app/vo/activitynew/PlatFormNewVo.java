/*
 * Holds one platform activity: its id, name, image, jump target and validity window, all as
 * strings.
 */
package com.talnetra.app.vo.activitynew;

public class PlatFormNewVo {
    /*活动id*/
    public String id;
    /*活动名称*/
    public String name;

    /*图片*/
    public String img;
    public String json;
    public String web_url;

    public String start_time;
    public String end_time;
    public String type;
}
