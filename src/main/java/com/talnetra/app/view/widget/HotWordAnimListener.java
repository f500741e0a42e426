/*
 * Hides the animated view when its animation ends, after logging. It sets the target to GONE only
 * while the hot-word view's container is non-null and the target exists. Start and repeat do
 * nothing.
 */
package com.talnetra.app.view.widget;

import android.view.View;
import android.view.animation.Animation;

import com.talnetra.app.util.LogUtils;

class HotWordAnimListener implements Animation.AnimationListener {
	final View target;
	final HotWordView hotWordView;
	HotWordAnimListener(HotWordView hotWordView,View target){
		this.hotWordView = hotWordView;
		this.target = target;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		LogUtils.debugSkipNulls(HotWordView.TAG, " onAnimationEnd ");
		if(hotWordView.container != null && target != null ){
			target.setVisibility(View.GONE);
		}	
	}

	@Override
	public void onAnimationRepeat(Animation animation) {	
	}

	@Override
	public void onAnimationStart(Animation animation) {	
	}
}
