/*
 * Scene entry with image, names, title and description, a jump id and an IconJumpVo target;
 * isBrand starts false.
 */
package com.talnetra.app.vo;

/**
 * 场景信息
 */
public class SceneVo {

    public String jumpId;
    public String img;
    public String ename;
    public boolean isBrand = false;

    public String id;
    public String title;
    public String name;
    public String desc;
    public IconJumpVo jump;
}
