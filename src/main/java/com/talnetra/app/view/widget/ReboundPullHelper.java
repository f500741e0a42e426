package com.talnetra.app.view.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

/**
 * Holds the overscroll pull offset of a ReboundViewPager and animates it back to zero. The offset
 * is negative when pulling past the first page and positive past the last. Each change through
 * setPull recomputes the page offsets and, at an edge, reports the pull to the pager's
 * ReboundListener.
 */
class ReboundPullHelper {
    private Animator animator;
    float offset;
    final ReboundViewPager pager;

    ReboundPullHelper(ReboundViewPager pager) {
        this.pager = pager;
    }

    /**
     * If a pull animation is still running, a PullResetListener is added before cancelling it, so
     * the return to zero starts once the cancel has ended it.
     */
    final void release() {
        if (this.animator == null || !this.animator.isRunning()) {
            animateTo(0.0f);
        } else {
            this.animator.addListener(new PullResetListener(this));
            this.animator.cancel();
        }
        // onRelease is sent only when the pull is past an edge, and it is sent at once without
        // waiting for the animation.
        if (this.pager.reboundListener != null && isAtEdge()) {
            this.pager.reboundListener.onRelease();
        }
    }

    final void animateTo(float target) {
        // "pull" is resolved by the animator to setPull(float)
        this.animator = ObjectAnimator.ofFloat(this, "pull", new float[]{this.offset, target});
        this.animator.setInterpolator(new DecelerateInterpolator());
        // Duration grows with the distance: a factor of 2 and an offset of 150 give 300 ms back to
        // zero, and a zero distance gives an instant animation.
        this.animator.setDuration((long) (this.pager.animDurationFactor * Math.abs(target - this.offset)));
        this.animator.start();
    }

    final boolean isAtEdge() {
        // For example, with 5 pages, page 4 and an offset of 10 give true, and page 0 with an
        // offset of 10 gives false. The adapter must be non-null whenever the first test fails.
        if (this.pager.currentPage == 0 && this.offset < 0.0f) {
            return true;
        }
        if (this.pager.getAdapter().getCount() - 1 != this.pager.currentPage || this.offset <= 0.0f) {
            return false;
        }
        return true;
    }

    /**
     * Must stay public and keep this name, because the animator finds this setter by its property
     * name at run time.
     */
    public void setPull(float pull) {
        this.offset = pull;
        ReboundViewPager.updatePageOffsets(this.pager, this.pager.lastPage);
        if (this.pager.reboundListener == null || !isAtEdge()) {
            return;
        }
        this.pager.reboundListener.onPull(pull);
    }
}
