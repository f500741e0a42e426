// Stand-in for lucasr's TwoWayView (org.lucasr.twowayview), which no public registry serves: a
// layout manager's orientation, the one member of it that the app reads.
package org.lucasr.twowayview;

import android.support.v7.widget.RecyclerView;

public abstract class TwoWayLayoutManager extends RecyclerView.LayoutManager {

    public enum Orientation {
        HORIZONTAL,
        VERTICAL
    }

    private final Orientation orientation;

    protected TwoWayLayoutManager(Orientation orientation) {
        this.orientation = orientation;
    }

    public Orientation getOrientation() {
        return orientation;
    }
}
