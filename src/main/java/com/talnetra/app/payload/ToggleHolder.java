/*
 * Carries one visibility flag; ActivitysBrandDetailFragment posts it with whether its list is at
 * the top.
 */
package com.talnetra.app.payload;

public class ToggleHolder {
	public boolean visible = true;

	public ToggleHolder(boolean visible) {
		this.visible = visible;
	}
}
