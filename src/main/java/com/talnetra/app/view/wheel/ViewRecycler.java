package com.talnetra.app.view.wheel;

import android.view.View;
import android.widget.LinearLayout;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps two pools of item views removed from a WheelView's layout. Views whose index is a valid
 * item, or any index on a cyclic wheel, go to cachedViews; the rest go to outOfRangeViews.
 * recycleItems removes children outside a range and returns the new first item position. The get
 * methods hand pooled views back in push order, and clearCache empties both pools.
 */
public class ViewRecycler {
    
    /**
     * Created lazily by pushView, so each pool stays null until its first view is pushed.
     */
    private List<View> cachedViews;
    private List<View> outOfRangeViews;
    private WheelView wheelView;

    public ViewRecycler(WheelView wheelView) {
        this.wheelView = wheelView;
    }
    
    /**
     * Takes from the head, so views return in the order they were pooled; gives null when the pool
     * is empty or not yet created.
     */
    private View popView(List<View> cache) {
        View result = null;
        if (cache != null && cache.size() > 0) {
            result = cache.get(0);
            cache.remove(0);
        }
        return result;
    }

    /**
     * Returns the list so the caller can keep one that was created here.
     */
    private List<View> pushView(View view,  List<View> cache) {
        if (cache == null) {
            cache = new LinkedList<View>();
        }
        cache.add(view);
        return cache;
    }
    
    private void recycleView(View view,  int index) {
        final int count = wheelView.getViewAdapter().getItemsCount();
        // On a non-cyclic wheel an index outside 0 to count-1 marks an out-of-range view; cyclic
        // wheels pool every view as cached.
        if ((index < 0 || index >= count) && !wheelView.isCyclic()) {
            outOfRangeViews = pushView(view, outOfRangeViews);
        } else {
            while (index < 0) {
                index = count + index;
            }
            index %= count;
            cachedViews = pushView(view, cachedViews);
            
        }
    }
    
    /**
     * Pairs children with item indexes from firstItemPos. i advances only when a child is kept,
     * because a removal shifts the next child into slot i, while index advances every step. E.g.
     * first 3 with children 3 to 6 and a range of 5 to 6 removes 3 and 4, both at slot 0, and
     * returns 5.
     */
    public int recycleItems(LinearLayout layout, int firstItemPos, ItemsRange range) {
        int index = firstItemPos;
        for (int i = 0; i < layout.getChildCount();) {
            if (!range.contains(index)) {
                recycleView(layout.getChildAt(i), index);
                layout.removeViewAt(i);
                if (i == 0) { // first item
                    ++firstItemPos;
                }
            } else {
                i++; // go to next item
            }
            index++;
        }
        return firstItemPos;
    }

    public View getCachedView() {
        return popView(cachedViews);
    }
    
    public View getOutOfRangeView() {
        return popView(outOfRangeViews);
    }
    
    public void clearCache() {
        if (cachedViews != null) {
            cachedViews.clear();
        }
        if (outOfRangeViews != null) {
            outOfRangeViews.clear();
        }
    }
}
