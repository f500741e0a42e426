/*
 * Paging container that behaves like DragableSpace and only adds a public switch writing the
 * parent's touchScroll flag, so a page can switch screens from code alone.
 */
package com.talnetra.www.view.sns;

import android.content.Context;
import android.util.AttributeSet;

import com.talnetra.www.view.DragableSpace;

/**
 * 圈子发布页、转发页的分页容器；与 DragableSpace 相同，另可关掉手指拖动翻页，只由代码切屏。
 */
public class SnsDragableSpace extends DragableSpace {

	public SnsDragableSpace(Context context) {
		super(context);
	}

	public SnsDragableSpace(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** false：手指拖动不再翻页。 */
	public void isTouchScroll(boolean touchScroll) {
		this.touchScroll = touchScroll;
	}
}
