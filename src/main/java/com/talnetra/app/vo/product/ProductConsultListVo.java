/*
 * Holds three lists of consultation entries, named all, my and sys.
 */
package com.talnetra.app.vo.product;

import java.util.ArrayList;

public class ProductConsultListVo {
    public ArrayList<ProductConsultVo> all;
    public ArrayList<ProductConsultVo> my;
    public ArrayList<ProductConsultVo> sys;
}
