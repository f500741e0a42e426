/*
 * Extends View.BaseSavedState with one int, expandState, kept alongside the superclass state.
 */
package com.talnetra.www.widget;

import android.os.Parcelable;
import android.view.View;

class SavedState extends View.BaseSavedState
{

    int expandState;

    SavedState(Parcelable superState)
    {
        super(superState);
    }
}
