// Stand-in for lucasr's TwoWayView (org.lucasr.twowayview.widget), which no public registry serves:
// a RecyclerView that tells its layout manager's orientation (vertical without one).
package org.lucasr.twowayview.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import org.lucasr.twowayview.TwoWayLayoutManager;

public class TwoWayView extends RecyclerView {

    public TwoWayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoWayLayoutManager.Orientation getOrientation() {
        LayoutManager manager = getLayoutManager();
        return manager instanceof TwoWayLayoutManager
                ? ((TwoWayLayoutManager) manager).getOrientation()
                : TwoWayLayoutManager.Orientation.VERTICAL;
    }
}
