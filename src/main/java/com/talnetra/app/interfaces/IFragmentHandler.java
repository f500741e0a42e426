/*
 * Exposes a Handler and a title image string from an implementer.
 */
package com.talnetra.app.interfaces;

import android.os.Handler;

public interface IFragmentHandler {
	public Handler getHandler();

	public String getTitleImage();
}
