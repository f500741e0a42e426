package com.jalvitia.library.asynchttp;

import java.io.IOException;

/**
 * Signals that a Base64 exception has occurred
 * 
 * 
 */

public class Base64DataException extends IOException
{

	/**
	 * Being an IOException, it can be thrown wherever an I/O failure is declared.
	 */
	public Base64DataException(String detailMessage)
	{
		super(detailMessage);

	}
}
