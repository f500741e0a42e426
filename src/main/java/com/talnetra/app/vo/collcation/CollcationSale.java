/*
 * Holds two price strings for a collocation sale.
 */
package com.talnetra.app.vo.collcation;

public class CollcationSale {
    public String price;
    public String allPrice;
}
