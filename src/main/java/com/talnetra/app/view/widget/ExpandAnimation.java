/*
 * Animates a target view's height from startHeight to endHeight over the text view's
 * animationDuration. On each frame it also caps the content view's max height and, unless the
 * start alpha is exactly 1, fades the content toward full opacity.
 */
package com.talnetra.app.view.widget;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {
    private final int startHeight;
    private final int endHeight;
    private final View target;
    final ExpandableTextView textView;
    public ExpandAnimation(ExpandableTextView textView,View target, int startHeight, int endHeight) {
        this.textView=textView;
        this.target = target;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
        setDuration(textView.animationDuration);

    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // Linear between the two heights by the interpolated fraction: start 100, end 300 and time
        // 0.5 give 200, and the int cast truncates any fraction.
        final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
        // The content stays textBottomMargin shorter than the container, for example 200 - 16 =
        // 184.
        textView.contentView.setMaxHeight(newHeight - textView.textBottomMargin);
        // Alpha rises from animAlphaStart to 1 on the same fraction: a start of 0.4 at time 0.5
        // gives 0.7.
        if (Float.compare(textView.animAlphaStart, 1.0f) != 0) {
        	ExpandableTextView.applyAlpha(textView.contentView, textView.animAlphaStart + (1.0f - textView.animAlphaStart) * interpolatedTime);
        }
        target.getLayoutParams().height = newHeight;
        target.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    /**
     * Returning true tells the framework that this animation changes the view's bounds.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
