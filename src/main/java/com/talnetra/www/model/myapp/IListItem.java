/*
 * Read-only contract for a list row: icon, display name and subtitle strings.
 */
package com.talnetra.www.model.myapp;

public interface IListItem {
	public String getItemIcon();
	public String getItemName();
	public String getSubTitle();
}
