/*
 * Removes the owner's pulse image from its parent once its animation ends or is cancelled, so the
 * image leaves the layout either way. Start and repeat events do nothing.
 */
package com.talnetra.app.view.ui;

import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;

class AnimatorRemoveListener implements Animator.AnimatorListener {

	final CollocationTagView owner;

	AnimatorRemoveListener(CollocationTagView owner) {
		this.owner = owner;
	}

	@Override
	public void onAnimationStart(Animator animation) {

	}

	@Override
	public void onAnimationRepeat(Animator animation) {

	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// getParent is null once the image has been removed, so this check skips the cast and the
		// removal in that case.
		if ( owner.pulseImage.getParent() != null ) {
			((ViewGroup) owner.pulseImage.getParent()).removeView(owner.pulseImage);
		}
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		if ( owner.pulseImage.getParent() != null ) {
			((ViewGroup) owner.pulseImage.getParent()).removeView(owner.pulseImage);
		}
	}

}
