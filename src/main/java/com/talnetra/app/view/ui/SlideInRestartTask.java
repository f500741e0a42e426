/*
 * Clears the finished image, rewinds firstAnimation for reuse and starts the second animation on
 * topRightArrow, continuing the slide loop.
 */
package com.talnetra.app.view.ui;

class SlideInRestartTask implements Runnable {
    final SlideInAnimationListener listener;

    SlideInRestartTask(SlideInAnimationListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void run() {
        listener.target.clearAnimation();
        listener.owner.firstAnimation.reset();
        listener.owner.startSlideOutAnimation(listener.owner.topRightArrow);
    }
}
