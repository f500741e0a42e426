/*
 * Category holder that adds a selection flag, false by default, and a list of child categories.
 */
package com.talnetra.app.vo;

import java.util.List;

public class ProductCategoryFilter {
    public int id;
    public String code;
    public String name;
    public int parent_Id;
    public String tiP_FLAG;
    public String proD_CATEGORY_FLAG;
    public int sorT_NO;
    public boolean isSelete = false;
    public List<ProductCategory> subItem;
}
