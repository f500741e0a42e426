/*
 * Delivers the list's item clicks and scroll events to the callbacks held in the inherited
 * clickCallbacks and scrollCallbacks collections. For each event it walks the collection and tests
 * every callback against each listener interface the multi-column views accept, then calls the
 * matching method with this list cast to the type that interface expects. The tests are separate
 * ifs, not else-ifs, so a callback that implements two of the interfaces is called twice for the
 * same event. For scroll events the superclass's own handling runs before any callback.
 */
package com.talnetra.app.view.extend.list.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.talnetra.app.view.extend.list.pla.lib.a.MultiColumnListView;
import com.talnetra.app.view.extend.list.pla.lib.a.MultiColumnScrollListener;
import com.talnetra.app.view.extend.list.pla.lib.widget.MultiColumnAdapterView;

/**
 * Hands the list's clicks and scrolls to every kind of multi-column callback the callers register.
 */
public abstract class PLA_AbsListView extends MultiColumnAdapterView<ListAdapter> {

    /**
     * These values equal AbsListView.OnScrollListener's SCROLL_STATE constants, so a scrollState
     * passed on from AbsListView can be compared with either set.
     */
    public interface OnScrollListener extends ScrollCallback {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;
        int SCROLL_STATE_FLING = 2;

        void onScrollStateChanged(PLA_AbsListView view, int scrollState);

        void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public PLA_AbsListView(Context context) {
        super(context);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PLA_AbsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Callbacks run in the order clickCallbacks iterates. Position and id go through unchanged to
     * every interface, so all the click listener kinds see the same numbers for one tap.
     */
    @Override
    protected void dispatchItemClick(View view, int position, long id) {
        for (ClickCallback c : clickCallbacks) {
            if (c instanceof PLA_AdapterView.OnItemClickListener) {
                ((PLA_AdapterView.OnItemClickListener) c).onItemClick(this, view, position, id);
            }
            if (c instanceof ItemClickListener) {
                ((ItemClickListener) c).onItemClick(this, view, position, id);
            }
            if (c instanceof com.talnetra.app.view.extend.list.pla.lib.adapterview.OnPlaItemClickListener) {
                ((com.talnetra.app.view.extend.list.pla.lib.adapterview.OnPlaItemClickListener) c)
                        .onItemClick(this, view, position, id);
            }
            if (c instanceof com.talnetra.app.view.extend.list.pla.lib.widget.OnPlaItemClickListener) {
                ((com.talnetra.app.view.extend.list.pla.lib.widget.OnPlaItemClickListener) c)
                        .onItemClick(this, view, position, id);
            }
            if (c instanceof com.talnetra.app.view.extend.list.pla.lib.widget.OnItemClickListener) {
                ((com.talnetra.app.view.extend.list.pla.lib.widget.OnItemClickListener) c)
                        .onItemClick(this, view, position, id);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The superclass runs first, so its state is already updated when the callbacks see the
        // event.
        super.onScrollStateChanged(view, scrollState);
        if (scrollCallbacks == null) return; // ListView reports scrolls while it is still being built
        for (ScrollCallback c : scrollCallbacks) {
            if (c instanceof OnScrollListener) {
                ((OnScrollListener) c).onScrollStateChanged(this, scrollState);
            }
            // The cast works only when the concrete list extends this package's ListItemView;
            // otherwise it throws ClassCastException. The same holds for the core and widget
            // ListItemView casts and the MultiColumnListView cast below.
            if (c instanceof OnItemEventListener) {
                ((OnItemEventListener) c).onScrollStateChanged((ListItemView) this, scrollState);
            }
            if (c instanceof com.talnetra.app.view.extend.list.pla.lib.core.OnItemEventListener) {
                ((com.talnetra.app.view.extend.list.pla.lib.core.OnItemEventListener) c)
                        .onScrollStateChanged((com.talnetra.app.view.extend.list.pla.lib.core.ListItemView) this, scrollState);
            }
            if (c instanceof com.talnetra.app.view.extend.list.pla.lib.widget.OnItemEventListener) {
                ((com.talnetra.app.view.extend.list.pla.lib.widget.OnItemEventListener) c)
                        .onScrollStateChanged((com.talnetra.app.view.extend.list.pla.lib.widget.ListItemView) this, scrollState);
            }
            if (c instanceof MultiColumnScrollListener) {
                ((MultiColumnScrollListener) c).onScrollStateChanged((MultiColumnListView) this, scrollState);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        // Same fan-out as onScrollStateChanged: first, visible and total reach every matching
        // callback as ListView reported them.
        super.onScroll(view, first, visible, total);
        if (scrollCallbacks == null) return; // ListView reports scrolls while it is still being built
        for (ScrollCallback c : scrollCallbacks) {
            if (c instanceof OnScrollListener) {
                ((OnScrollListener) c).onScroll(this, first, visible, total);
            }
            if (c instanceof OnItemEventListener) {
                ((OnItemEventListener) c).onScroll((ListItemView) this, first, visible, total);
            }
            if (c instanceof com.talnetra.app.view.extend.list.pla.lib.core.OnItemEventListener) {
                ((com.talnetra.app.view.extend.list.pla.lib.core.OnItemEventListener) c)
                        .onScroll((com.talnetra.app.view.extend.list.pla.lib.core.ListItemView) this, first, visible, total);
            }
            if (c instanceof com.talnetra.app.view.extend.list.pla.lib.widget.OnItemEventListener) {
                ((com.talnetra.app.view.extend.list.pla.lib.widget.OnItemEventListener) c)
                        .onScroll((com.talnetra.app.view.extend.list.pla.lib.widget.ListItemView) this, first, visible, total);
            }
            if (c instanceof MultiColumnScrollListener) {
                ((MultiColumnScrollListener) c).onScroll((MultiColumnListView) this, first, visible, total);
            }
        }
    }
}
