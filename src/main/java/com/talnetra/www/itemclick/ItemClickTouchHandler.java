/*
 * Connects the gesture handling of ItemTouchHandler to the listeners stored on an
 * ItemClickSupport. It reads them at event time, so a listener set after attach still takes
 * effect.
 */
package com.talnetra.www.itemclick;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemClickTouchHandler extends ItemTouchHandler
{
    final ItemClickSupport owner;

    ItemClickTouchHandler(ItemClickSupport itemClickSupport, RecyclerView recyclerview)
    {
        super(recyclerview);
        owner = itemClickSupport;
    }

    /**
     * Ignores the request; this handler never intercepts, so there is nothing to switch off.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean flag)
    {
    }

    @Override
    boolean onItemClicked(RecyclerView recyclerview, View view, int position, long id)
    {
        boolean flag = false;
		// A click counts as handled only when a listener exists; the click sound plays before the
		// listener runs.
		if (owner.clickListener != null)
		{
		    // Sound effect 0 is the standard click sound.
		    view.playSoundEffect(0);
		    owner.clickListener.onItemClick(recyclerview, view, position, id);
		    flag = true;
		}
        return flag;
    }

    @Override
    boolean onItemLongClicked(RecyclerView recyclerview, View view, int position, long id)
    {
        boolean flag = false;
        if (owner.longClickListener != null)
        {
            // Haptic constant 0 is the long-press feedback. The return value is whatever the
            // listener reports, and ItemTapListener uses it to decide whether to drop the pressed
            // view.
            view.performHapticFeedback(0);
            flag = owner.longClickListener.onItemLongClick(recyclerview, view, position, id);
        }
        return flag;
    }
}
