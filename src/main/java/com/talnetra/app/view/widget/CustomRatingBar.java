/*
 * A row of five tappable stars, each an ImageView holding a coloured oval drawable. Tapping star i
 * sets the rating to i + 1 and then tells the listener. setRating clamps the value and repaints
 * every star, and it also sets each star's selected state, so both the colour and any selector
 * follow the rating.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 评分条：一排五颗星，点第 n 颗即评 n 分，前 n 颗点亮。
 */
public class CustomRatingBar extends LinearLayout {

    public static final int STAR_COUNT = 5;
    private static final int COLOR_ON = 0xFFE8380D;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private int rating;
    private RatingChangeListenerInterface listener;

    public CustomRatingBar(Context context) {
        this(context, null);
    }

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 20 dp in pixels. Each star is square with a gap a quarter of its size; at density 2 that
        // is 40 px stars with 10 px gaps.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = size / 4;
            // A final copy of the loop index for the click listener to capture.
            final int item = i;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setRating(item + 1);
                    if (listener != null) {
                        // The listener gets the zero-based star index and then the new rating, so
                        // a tap on the third star sends 2 and 3. It is called even when the rating
                        // did not change, and never by a setRating call from code.
                        listener.onRatingChanged(CustomRatingBar.this, item, rating);
                    }
                }
            });
            addView(star, lp);
        }
        // All five stars exist at this point, so every one starts unlit.
        setRating(0);
    }

    public void setOnRatingChangeListener(RatingChangeListenerInterface listener) {
        this.listener = listener;
    }

    public int getRating() {
        return rating;
    }

    /** Lights the first rating stars; the rating stays within 0..5. */
    public void setRating(int rating) {
        // For example, 7 becomes 5 and -1 becomes 0. Each star gets a new drawable on every call.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable star = new GradientDrawable();
            star.setShape(GradientDrawable.OVAL);
            star.setColor(i < this.rating ? COLOR_ON : COLOR_OFF);
            ((ImageView) getChildAt(i)).setImageDrawable(star);
            getChildAt(i).setSelected(i < this.rating);
        }
    }
}
