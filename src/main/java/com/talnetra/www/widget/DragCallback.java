package com.talnetra.www.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class DragCallback extends ViewDragHelper.Callback
{
	final DragTopLayout layout;
	
    @Override
    public int clampViewPositionVertical(View view, int top, int dy)
    {
    	// Top is always at least collapseOffset plus paddingTop. The upper limit expandOffset
    	// plus paddingTop applies only when overDrag is false. With collapseOffset 0, paddingTop 10 and
    	// expandOffset 300, -5 becomes 10 and 400 becomes 310.
    	if (layout.overDrag)
        {	
            return Math.max(top, layout.collapseOffset + layout.getPaddingTop());
        } else
        {
            return Math.min(layout.expandOffset + layout.getPaddingTop(), Math.max(top, layout.collapseOffset + layout.getPaddingTop()));
        }
    }

    @Override
    public int getViewVerticalDragRange(View view)
    {
        // A range of 0 would stop ViewDragHelper from capturing vertical drags that start on
        // clickable children.
        return layout.dragRange;
    }

    @Override
    public void onViewDragStateChanged(int state)
    {
        super.onViewDragStateChanged(state);
    }

    @Override
    public void onViewPositionChanged(View view, int left, int top, int dx, int dy)
    {
        super.onViewPositionChanged(view, left, top, dx, dy);
        // contentTop is stored first, so the layout pass and handleSlide both read the new
        // position.
        layout.contentTop = top;
        layout.requestLayout();
        layout.handleSlide(layout.contentTop);
        layout.onContentMoved();
    }
    
    @Override
    public void onViewReleased(View view, float xvel, float yvel)
    {
        super.onViewReleased(view, xvel, yvel);
        int top;
        // A downward fling expands. Without one, expanding needs contentTop past expandOffset,
        // which clamping allows when overDrag is true or paddingTop is nonzero.
        if (yvel > 0.0F || layout.contentTop > layout.expandOffset)
        {
            top = layout.expandOffset + layout.getPaddingTop();
        } else
        {
            top = layout.collapseOffset + layout.getPaddingTop();
        }
        // The settle animation only moves when frames are drawn, so a redraw is requested.
        layout.dragHelper.settleCapturedViewAt(view.getLeft(), top);
        layout.postInvalidate();
    }

    @Override
    public boolean tryCaptureView(View view, int pointerId)
    {
        boolean flag;
        if (view == layout.topView && layout.captureTop)
        {
            // Dragging the top view moves the content view instead
            layout.dragHelper.captureChildView(layout.contentView, pointerId);
            // Returns false because the content view is already captured, and true would capture
            // topView instead.
            flag = false;
        } else
        if (view == layout.contentView)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }
    
    DragCallback(DragTopLayout dragtoplayout)
    {
        super();
        layout = dragtoplayout;
    }
}
