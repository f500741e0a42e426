/*
 * Callback that receives the list position of a tapped row; RefundClickListener calls it.
 */
package com.talnetra.app.adapter.child;

public interface OnPositionClickListener {
	public void onPositionClick(int pos);
}
