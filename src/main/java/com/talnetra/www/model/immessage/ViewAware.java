package com.talnetra.www.model.immessage;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A chat row's view waiting for its file, held weakly so a closed screen can go. Its id follows
 * what the row shows (the view's tag), so a view recycled for another message no longer answers
 * to the id it was stored under.
 */
public class ViewAware {
	/**
	 * Held weakly so a view from a closed screen can be collected; getWrappedView may return null
	 * at any call.
	 */
	private final WeakReference<View> viewRef;

	public ViewAware(View view) {
		this.viewRef = new WeakReference<View>(view);
	}

	public View getWrappedView() {
		return viewRef.get();
	}

	public boolean isCollected() {
		return viewRef.get() == null;
	}

	/**
	 * With the view gone, the wrapper's own identity hash stands in; otherwise the tag's hash, so
	 * the id follows the message shown.
	 */
	public int getId() {
		View view = viewRef.get();
		if (view == null) {
			return super.hashCode();
		}
		Object tag = view.getTag();
		return tag != null ? tag.hashCode() : view.hashCode();
	}
}
