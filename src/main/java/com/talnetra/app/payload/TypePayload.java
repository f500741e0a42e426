/*
 * Payload carrying an integer type, next to static type numbers 0, 1 and 2.
 */
package com.talnetra.app.payload;

public class TypePayload extends Payload {

	public static int TYPE_FIRST = 0;
	public static int TYPE_SECOND = 1;
	public static int TYPE_THIRD = 2;
	public int type;

	public TypePayload(int type) {
		this.type = type;
	}
}
