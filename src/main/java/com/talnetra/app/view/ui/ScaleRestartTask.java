/*
 * Clears the finished image, rewinds thirdAnimation for reuse and starts the fourth animation on
 * the bar's bottomRightArrow.
 */
package com.talnetra.app.view.ui;

class ScaleRestartTask implements Runnable {
    final ScaleAnimationListener listener;

    ScaleRestartTask(ScaleAnimationListener listener) {
        this.listener = listener;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void run() {
        listener.target.clearAnimation();
        listener.owner.thirdAnimation.reset();
        listener.owner.startScaleOutAnimation(listener.owner.bottomRightArrow);
    }
}
