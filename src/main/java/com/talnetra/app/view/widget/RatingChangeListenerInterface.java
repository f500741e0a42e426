package com.talnetra.app.view.widget;

/**
 * Told when a CustomRatingBar's rating is set by a tap: item is the tapped star's index (from 0),
 * rating the number of stars now lit.
 */
public interface RatingChangeListenerInterface {
    /**
     * customRatingBar is the bar tapped, so one listener can serve several bars.
     */
    void onRatingChanged(CustomRatingBar customRatingBar, int item, int rating);
}
