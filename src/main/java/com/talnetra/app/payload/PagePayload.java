/*
 * Payload carrying a page index and page size, next to three static mode numbers 0, 1 and 2.
 */
package com.talnetra.app.payload;

public class PagePayload extends Payload {
	public static int MODE_FIRST = 0;
	public static int MODE_SECOND = 1;
	public static int MODE_THIRD = 2;

	public int pageIndex;
	public int pageSize;

	public PagePayload(int pageIndex, int pageSize) {
		this.pageIndex = pageIndex;
		this.pageSize = pageSize;
	}
}
