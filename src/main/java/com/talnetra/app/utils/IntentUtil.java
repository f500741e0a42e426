/*
 * Shared intent extra keys plus one integer constant, so the sending and receiving screens use the
 * same key text.
 */
package com.talnetra.app.utils;

public class IntentUtil {
	public static final String COME_FROM_CAMERA = "come_from_camera";
	public static final String CALLING_MAXCOUNT = "call_in_web";
	public static final String URL="url";
	public static final String IS_FROM_PAGE = "isFromPage";
	public static final int USED_PRODUCT = 3;
}
