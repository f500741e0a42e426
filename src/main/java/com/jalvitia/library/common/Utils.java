package com.jalvitia.library.common;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers for the inflaters and setters, which read attribute values as plain strings from a layout
 * that was never compiled.
 */
public class Utils {

	/**
	 * Ids handed out by generateId, by id name, so "@+id/name" and "@id/name" give one id.
	 */
	private static final Map<String, Integer> ID_MAP = new HashMap<>();

	/**
	 * Reads a dimension such as "48", "48dp", "48dip" or "48px" and returns it in pixels; a value
	 * with no unit is a dip value. A value that is no number gives 0.
	 */
	public static float dipToPx(Context context, String value) {
		if (value == null) {
			return 0;
		}
		String v = value.trim();
		// Checked before the unit is stripped, so "dp", "dip", "sp" or no unit all count as dip.
		boolean px = v.endsWith("px");
		// Strips letters only at the end: "12.5dp" becomes "12.5".
		v = v.replaceAll("[a-zA-Z]+$", "");
		float number;
		try {
			number = Float.parseFloat(v);
		} catch (NumberFormatException e) {
			return 0;
		}
		// "48dp" at density 2.0 gives 96.0; "48px" gives 48.0.
		return px ? number : number * context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Gives the view id for an id reference such as "@+id/title" or "@id/title": the same id for the
	 * same name as long as the process lives.
	 */
	public static synchronized int generateId(String idRef) {
		// The key is the text after the first '/', so "@+id/title" and "@id/title" share "title".
		// Text with no '/' is used whole, and null becomes "".
		String name = idRef == null ? "" : idRef.substring(idRef.indexOf('/') + 1);
		Integer id = ID_MAP.get(name);
		if (id == null) {
			id = View.generateViewId();
			ID_MAP.put(name, id);
		}
		return id;
	}

	/**
	 * Integer.parseInt that gives defValue for null or for text that is no integer.
	 */
	public static int tryParse(String value, int defValue) {
		if (value == null) {
			return defValue;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return defValue;
		}
	}
}
