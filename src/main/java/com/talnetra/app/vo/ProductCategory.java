/*
 * Plain holder for one product category: id, code, name, image url, parent id and sort number.
 */
package com.talnetra.app.vo;

public class ProductCategory {
    public int id;
    public String code;
    public String name;
    public String url;
    public int parent_Id;
    public String tiP_FLAG;
    public String proD_CATEGORY_FLAG;
    public int sorT_NO;
}
