/*
 * Supplies the header and footer views an implementer exposes to callers.
 */
package com.talnetra.app.interfaces;

import android.view.View;

public interface IQuickReturn {
	public View getHeaderView();

	public View getFooterView();
}
