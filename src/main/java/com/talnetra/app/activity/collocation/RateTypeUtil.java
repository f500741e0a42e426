/*
 * Defines three int codes, 1 to 3, for callers to compare against.
 */
package com.talnetra.app.activity.collocation;

public class RateTypeUtil {

	public static final int TATE_TYPE_1_1 = 1;
	public static final int TATE_TYPE_3_4 = 2;
	public static final int TATE_TYPE_9_16 = 3;
}
