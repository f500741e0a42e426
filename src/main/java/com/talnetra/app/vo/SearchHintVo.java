/*
 * Search suggestions grouped into three string lists: special, brand and product.
 */
package com.talnetra.app.vo;

import java.util.List;

public class SearchHintVo {

    public List<String> special;
    public List<String> brand;
    public List<String> product;
}
