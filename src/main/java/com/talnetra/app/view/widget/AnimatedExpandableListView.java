package com.talnetra.app.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ExpandableListView;

/**
 * Expandable list whose groups open and close with a short fade of their child rows. A collapse
 * takes effect once the rows have faded out.
 */
public class AnimatedExpandableListView extends ExpandableListView {
    private static final int ANIMATION_DURATION = 300;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean expandGroupWithAnimation(final int groupPosition) {
        boolean expanded = expandGroup(groupPosition);
        // Posted so that it runs after the list has laid out the newly expanded child rows; before
        // then they are not views on screen.
        post(new Runnable() {
            @Override
            public void run() {
                animateChildren(groupPosition, 0f, 1f, null);
            }
        });
        return expanded;
    }

    public boolean collapseGroupWithAnimation(final int groupPosition) {
        boolean animated = animateChildren(groupPosition, 1f, 0f, new Runnable() {
            @Override
            public void run() {
                collapseGroup(groupPosition);
            }
        });
        // With no row of the group on screen, the group collapses at once. Otherwise the delayed
        // runnable collapses it, and true is returned before that happens.
        return animated || collapseGroup(groupPosition);
    }

    /**
     * Fades the visible child rows of the group; then runs after once the last one has ended.
     * Returns false when no row of the group is on screen.
     */
    private boolean animateChildren(int groupPosition, float from, float to, final Runnable after) {
        View last = null;
        for (int i = 0; i < getChildCount(); i++) {
            // Row i on screen is adapter position getFirstVisiblePosition() + i, which is why its
            // packed position is looked up from that sum.
            long packed = getExpandableListPosition(getFirstVisiblePosition() + i);
            if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_CHILD
                    && getPackedPositionGroup(packed) == groupPosition) {
                View row = getChildAt(i);
                Animation fade = new AlphaAnimation(from, to);
                fade.setDuration(ANIMATION_DURATION);
                row.startAnimation(fade);
                last = row;
            }
        }
        if (last == null) {
            return false;
        }
        if (after != null) {
            // All fades start together and last the same time, so a single delay covers every row.
            postDelayed(after, ANIMATION_DURATION);
        }
        return true;
    }
}
