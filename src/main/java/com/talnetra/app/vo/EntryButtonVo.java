/*
 * Entry button definition: sort key, e_title and c_title, info text, deletion flag, and an
 * IconJumpVo target.
 */
package com.talnetra.app.vo;

public class EntryButtonVo {
    public String sort;
    public String jump_id;
    public String is_delete;
    public String id;
    public String create_time;
    public String e_title;
    public String c_title;
    public String info;
    public IconJumpVo jump;
}
