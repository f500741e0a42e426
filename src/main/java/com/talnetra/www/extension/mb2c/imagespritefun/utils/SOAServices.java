/*
 * Holds the names of the four remote services as string constants, each prefixed WXSC_.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.utils;

/**
 * SOA 服务名常量
 */
public class SOAServices {
	public static final String ACCOUNT_SERVICE = "WXSC_Account";
	public static final String PRODUCT_SERVICE = "WXSC_Product";
	public static final String ORDER_SERVICE = "WXSC_Order";
	public static final String COLLOCATION_SERVICE = "WXSC_Collocation";
}
