/*
 * Read-only contract for an entry that supplies an icon string and a title.
 */
package com.talnetra.www.model.myapp;

public interface ISwitchList {
	public String getIcon();
	public String getTitle();
}
