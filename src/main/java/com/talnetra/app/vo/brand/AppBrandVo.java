/*
 * Holds a brand's name, code, images and web link.
 */
package com.talnetra.app.vo.brand;

public class AppBrandVo {

    public String name;
    public String brand_code;
    public String id;
    public String logo_img;
    public String product_brand_img;
    public String web_url;
    public String img;
}
