/*
 * Carries a product code together with an int position.
 */
package com.talnetra.app.vo;

public class CollocationMsg {
    public String product_code;
    public int position;
}
