// Stand-in for lucasr's TwoWayView (org.lucasr.twowayview.widget), which no public registry serves:
// the spannable grid's layout params, the rows and columns an item spans. It lays nothing out.
package org.lucasr.twowayview.widget;

import android.support.v7.widget.RecyclerView;

import org.lucasr.twowayview.TwoWayLayoutManager;

public abstract class SpannableGridLayoutManager extends TwoWayLayoutManager {

    protected SpannableGridLayoutManager(Orientation orientation) {
        super(orientation);
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        public int rowSpan = 1;
        public int colSpan = 1;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
