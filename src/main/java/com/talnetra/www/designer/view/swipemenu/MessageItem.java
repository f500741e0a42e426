/*
 * Holds a public reference to one MoveView; nothing else.
 */
package com.talnetra.www.designer.view.swipemenu;

public class MessageItem {
	public MoveView moveView;
}
