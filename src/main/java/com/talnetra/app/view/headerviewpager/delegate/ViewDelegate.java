/*
 * Decides whether a view is ready for a pull, given drag distance and position.
 */
package com.talnetra.app.view.headerviewpager.delegate;

import android.view.View;

public interface ViewDelegate {

	public boolean isReadyForPull(View view, float dragYDistance, float y);

}
