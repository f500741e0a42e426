package com.talnetra.app.payload;

/**
 * Tabs of the main screen that take a follow-up event after a TabSwitchPayload: the categories
 * tab a TypePayload, the inspiration tab a PagePayload.
 */
public class PayloadCode {
	/**
	 * The values must stay distinct, since each names one tab.
	 */
	public static final int TYPE_CODE = 1;
	public static final int PAGE_CODE = 2;
}
