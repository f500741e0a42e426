/*
 * Named flash-sale section with its id and its list of products.
 */
package com.talnetra.app.vo;

import java.util.List;

public class FlashSalesTitle {
    public String id;
    public String name;
    public List<FlashSalesProduct> productList;
}
