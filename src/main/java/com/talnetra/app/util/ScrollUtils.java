/*
 * Tells whether a list is scrolled to its top. Null or empty lists count as at top; otherwise the
 * first child's top must not lie above the list's top edge. Both overloads apply the same rule.
 */
package com.talnetra.app.util;

import android.widget.AbsListView;

import com.talnetra.app.view.extend.list.pla.lib.widget.ListItemView;

public class ScrollUtils {

	

	public static boolean isListAtTop(AbsListView absListView) {
		if (absListView == null)
			return true;
		if (absListView.getChildCount() > 0 && absListView.getChildAt(0).getTop() < 0)
			return false;
		return true;
	}
	
	public static boolean isListAtTop(ListItemView absListView) {
		if (absListView == null)
			return true;
		boolean boo1 = absListView.getChildCount() > 0;
		return !boo1 || absListView.getChildAt(0).getTop() >= 0;
	}
}
