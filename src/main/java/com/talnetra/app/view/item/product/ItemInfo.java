/*
 * Plain mutable holder for an item's id, image URI, description and prices.
 */
package com.talnetra.app.view.item.product;

public class ItemInfo {
	
	public String Id;
	public String ImageUri;
	public String Desctiption;
	public float Price;
	public float OriginalPrice;
	
}
