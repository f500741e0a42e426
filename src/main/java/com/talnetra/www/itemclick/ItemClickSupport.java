/*
 * Adds item click handling to a RecyclerView and keeps one instance in the view's tag, so repeated
 * attach calls reuse it. The constructor builds an ItemClickTouchHandler and registers it as the
 * view's item touch listener. That handler reads clickListener and longClickListener from this
 * object only when a gesture resolves, so listeners can be set at any time after attach.
 */
package com.talnetra.www.itemclick;

import android.support.v7.widget.RecyclerView;

import com.talnetra.www.global.R;

public class ItemClickSupport
{
    OnItemClickListener clickListener;
    OnItemLongClickListener longClickListener;
    private final RecyclerView recyclerView;
    private final ItemClickTouchHandler touchHandler;

    private ItemClickSupport(RecyclerView view)
    {
        recyclerView = view;
        touchHandler = new ItemClickTouchHandler(this, view);
        view.addOnItemTouchListener(touchHandler);
    }

    public static ItemClickSupport attach(RecyclerView view)
    {
        // Looking up an existing instance first means the touch listener is registered only once
        // per view.
        ItemClickSupport support = find(view);
        if (support == null)
        {
            support = new ItemClickSupport(view);
            view.setTag(R.id.recyclerview_item_click_support, support);
        }
        return support;
    }

    public static ItemClickSupport find(RecyclerView view)
    {
        // Returns null for a null view or for a view that has no tag under this key.
        return view != null ? (ItemClickSupport)view.getTag(R.id.recyclerview_item_click_support) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        clickListener = listener;
    }
}
