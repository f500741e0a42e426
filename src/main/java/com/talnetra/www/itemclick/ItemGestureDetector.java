/*
 * Extends GestureDetector so that each ACTION_UP also reaches ItemTapListener.dispatchTouchUp,
 * after the base detector has handled the event.
 */
package com.talnetra.www.itemclick;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

class ItemGestureDetector extends GestureDetector
{
	private final ItemTapListener tapListener;
	
    public ItemGestureDetector(ItemTouchHandler handler, Context context, ItemTapListener tapListener)
    {
        super(context, tapListener);
        this.tapListener = tapListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionevent)
    {
        // The base class runs first, so its onSingleTapUp may already have cleared pressedView
        // before the up event is passed on again.
        boolean flag = super.onTouchEvent(motionevent);
        // ACTION_UP
        if ((motionevent.getAction() & 0xff) == 1)
        {
            tapListener.dispatchTouchUp(motionevent);
        }
        return flag;
    }
}
