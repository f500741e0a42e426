/*
 * Event carrying the new shopping cart item count.
 */
package com.talnetra.app.event;

/**
 * 购物车数量变化Event
 * */
public class ShopCartCountEvent  extends BaseEvent {
	
	public int count = 0;

	public ShopCartCountEvent(int count) {
		super();
		this.count = count;
	}

}
