/*
 * Event carrying whether the brand display should switch.
 */
package com.talnetra.app.event;

public class BrandEvent {
	public boolean switchDisplay = true;
	public BrandEvent(boolean switchDisplay) {
		this.switchDisplay = switchDisplay;
	}
}
