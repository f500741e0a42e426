/*
 * Starts a smooth slide of the layout's content view to the stored top offset, keeping its left
 * edge at the left padding, then posts an invalidate of the layout.
 */
package com.talnetra.www.widget;

class SlideRunnable implements Runnable
{
	final DragTopLayout layout;
	final int offset;

	SlideRunnable(DragTopLayout layout, int offset)
	{
		this.layout = layout;
		this.offset = offset;
	}
	
    @Override
	public void run()
    {
        layout.dragHelper.smoothSlideViewTo(layout.contentView, layout.getPaddingLeft(), offset);
        layout.postInvalidate();
    }
}
