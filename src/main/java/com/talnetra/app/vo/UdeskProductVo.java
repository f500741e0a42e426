/*
 * Plain public-field holder for a product's title, subtitle, image and info URL strings.
 */
package com.talnetra.app.vo;

public class UdeskProductVo {
    public String title;
    public String subTitle;
    public String productImg;
    public String productInfoUrl;
}
