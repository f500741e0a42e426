/*
 * Records a child's left, top, right and bottom bounds together with the line layout that owns it.
 */
package com.talnetra.app.view.extend.linear;

public class LineLayoutParams {
	final AutoViewLineLinearLayout parent;
	int left;
	int top;
	int right;
	int bottom;
	protected LineLayoutParams( AutoViewLineLinearLayout parent) {
		this.parent=parent;
	}
}
