/*
 * One color option: code, name, base color id, numeric id, width, height and picture URLs.
 */
package com.talnetra.app.vo;

import java.util.List;

public class ColorItem {
    public String colorCode;
    public String colorName;
    public String baseColorId;
    public int colorId;
    public int width;
    public int height;
    public List<String> picUrls;
}
