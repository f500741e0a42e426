/*
 * Turns gesture callbacks for one RecyclerView into item clicks and long clicks. onDown records
 * the child under the finger in pressedView, onShowPress highlights it and onScroll clears it.
 * onLongPress and onSingleTapUp look up the item's adapter position and id and pass them to the
 * ItemTouchHandler. dispatchTouchUp, which ItemGestureDetector calls on every ACTION_UP, runs the
 * tap path again while a view is still pressed. As a result, lifting the finger after a long press
 * that the listener did not consume still produces a click.
 */
package com.talnetra.www.itemclick;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ItemTapListener extends GestureDetector.SimpleOnGestureListener
{
    /**
     * The child under the last down event; null means no item gesture is pending.
     */
    private View pressedView;
    final ItemTouchHandler handler;
    private final RecyclerView recyclerView;

    public ItemTapListener(ItemTouchHandler itemTouchHandler, RecyclerView recyclerView)
    {

        super();
        handler = itemTouchHandler;
        this.recyclerView = recyclerView;
    }

    /**
     * Acts only while a view is still pressed; after a normal tap it is not, because onSingleTapUp
     * has already cleared it.
     */
    public void dispatchTouchUp(MotionEvent motionevent)
    {
        if (pressedView != null)
        {
            onSingleTapUp(motionevent);
        }
    }

    @Override
    public boolean onDown(MotionEvent motionevent)
    {
        boolean flag;
        int x;
        int y;
        x = (int)motionevent.getX();
        y = (int)motionevent.getY();
        // Coordinates are truncated to whole pixels before the hit test. The result only feeds the
        // detector's return value, which ItemTouchHandler ignores.
        pressedView = recyclerView.findChildViewUnder((float)x, (float)y);
        if (pressedView != null)
            flag = true;
        else
            flag = false;
        return flag;
    }

    @Override
    public void onLongPress(MotionEvent motionevent)
    {
        if (pressedView != null)
        {
            // If the handler consumes the long press, the highlight and pressedView are cleared,
            // so the following up event does not also produce a click.
            int position = recyclerView.getChildPosition(pressedView);
            long id = recyclerView.getAdapter().getItemId(position);
            if (handler.onItemLongClicked(recyclerView, pressedView, position, id))
            {
                pressedView.setPressed(false);
                pressedView = null;
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float distanceX, float distanceY)
    {
        // Any scroll cancels the pending press, so dragging the list never ends in a click.
        boolean flag = false;
        if (pressedView != null)
        {
            pressedView.setPressed(false);
            pressedView = null;
            flag = true;
        }
        return flag;
    }

    @Override
    public void onShowPress(MotionEvent motionevent)
    {
        // The detector calls this only once a press has lasted without moving, so the item is
        // highlighted only from that point.
        if (pressedView != null)
        {
            pressedView.setPressed(true);
            return;
        } else
        {
            return;
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionevent)
    {
        // Clears the highlight before calling out, and clears pressedView even when no click
        // listener exists, so dispatchTouchUp then finds nothing left to click.
        boolean flag = false;
        if (pressedView != null)
        {
            pressedView.setPressed(false);
            int position = recyclerView.getChildPosition(pressedView);
            long id = recyclerView.getAdapter().getItemId(position);
            flag = handler.onItemClicked(recyclerView, pressedView, position, id);
            pressedView = null;
        }
        return flag;
    }
}
