/*
 * Public-field holder for a name, an icon and a cutdown string.
 */
package com.talnetra.app.vo.product;

public class ProductActivityCountDownVo {
    public String name;
    public String icon;
    public String cutdown;
}
