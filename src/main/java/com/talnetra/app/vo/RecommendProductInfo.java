/*
 * Groups a list of recommended products under two title strings, c_title and e_title.
 */
package com.talnetra.app.vo;

import java.util.List;

public class RecommendProductInfo {
    public String c_title;

    public String e_title;

    public List<RecommendProductVo> list;
}
