/*
 * Holds the identifier of one raw resource, read as an unprocessed stream.
 */
package com.talnetra.www;

public final class R$raw {

	public static final int beep=0x7f060000;
}
