/*
 * Clears the finished image, rewinds secondAnimation and restarts the first animation on
 * topLeftArrow, so the slide steps keep alternating between the two top arrows.
 */
package com.talnetra.app.view.ui;

class SlideOutRestartTask implements Runnable {
    final SlideOutAnimationListener listener;

    SlideOutRestartTask(SlideOutAnimationListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void run() {
        listener.target.clearAnimation();
        listener.owner.secondAnimation.reset();
        listener.owner.startSlideInAnimation(listener.owner.topLeftArrow);
    }
}
