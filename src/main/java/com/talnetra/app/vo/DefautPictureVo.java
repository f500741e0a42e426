/*
 * Default picture URL with its width and height, all kept as Strings.
 */
package com.talnetra.app.vo;

public class DefautPictureVo {
    public String img;
    public String width;
    public String height;
}
