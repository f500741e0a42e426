/*
 * Holds the identifier of one compiled XML resource, readable through an XML parser.
 */
package com.talnetra.www;

public final class R$xml {

	public static final int db_init=0x7f050000;
}
