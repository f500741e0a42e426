/*
 * Contract for receiving an Android Handler that an implementer can keep for posting messages.
 */
package com.talnetra.app.interfaces;

import android.os.Handler;

public interface ILeftArrow {
	
	public void setLeftArrowHandler(Handler handler);
}
