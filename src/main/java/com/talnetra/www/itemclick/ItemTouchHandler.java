/*
 * Base class for item touch handling. It owns an ItemGestureDetector wired to a new
 * ItemTapListener and feeds it every event offered for interception while the RecyclerView is
 * attached and has an adapter. Subclasses decide what a click or a long click does. It never
 * intercepts, so the RecyclerView still scrolls and its children still receive touches.
 */
package com.talnetra.www.itemclick;

import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

abstract class ItemTouchHandler implements RecyclerView.OnItemTouchListener
{
    private final GestureDetector gestureDetector;

    ItemTouchHandler(RecyclerView view)
    {
        // Passing this object to the tap listener lets taps call back into the subclass's
        // onItemClicked and onItemLongClicked.
        gestureDetector = new ItemGestureDetector(this, view.getContext(), new ItemTapListener(this, view));
    }

    abstract boolean onItemClicked(RecyclerView view, View itemView, int position, long id);

    abstract boolean onItemLongClicked(RecyclerView view, View itemView, int position, long id);

    private boolean isAttached(RecyclerView view)
    {
        // isAttachedToWindow exists from API 19; on older versions a non-null Handler is taken to
        // mean the view is attached.
        int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            return view.isAttachedToWindow();
        } else {
            return view.getHandler() != null;
        }
    }

    private boolean hasAdapter(RecyclerView view)
    {
        // The tap listener calls getAdapter().getItemId, so events are fed to it only while an
        // adapter is set.
        return view.getAdapter() != null;
    }

    // Feeds the gesture detector but never intercepts the touch stream
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerview, MotionEvent motionevent)
    {
        if (isAttached(recyclerview) && hasAdapter(recyclerview))
        {
            gestureDetector.onTouchEvent(motionevent);
            return false;
        } else
        {
            return false;
        }
    }

    /**
     * Left empty because onInterceptTouchEvent always returns false, so the RecyclerView never
     * routes the touch stream to this method.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerview, MotionEvent motionevent)
    {
    }
}
