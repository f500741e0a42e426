/*
 * Callback for attaching a view, optionally with a title, and for detaching and recycling it.
 */
package com.talnetra.app.view.widget;

import android.view.View;

public interface ViewAttachListener
{
	public void attachViewWithTitle(View view, String tilte);
	public void attachView(View view);
	public void detachView(View view);
	public void recycleView(View view);
}
