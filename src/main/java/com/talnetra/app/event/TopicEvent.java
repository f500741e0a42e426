/*
 * Event carrying a flag that tells receivers whether to switch display.
 */
package com.talnetra.app.event;

public class TopicEvent {
	
	public boolean switchDisplay = true;

	public TopicEvent(boolean switchDisplay) {
		super();
		this.switchDisplay = switchDisplay;
	}
	
	

}
