package com.talnetra.app.payload;

/**
 * Switches the main screen to a tab (eventType), then hands value and extra to that tab's page.
 */
public class TabSwitchPayload extends Payload {
	/**
	 * Tab code, compared against the PayloadCode values for tabs that take a follow-up.
	 */
	public int eventType;
	public int value;
	public int extra;
}
