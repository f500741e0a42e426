/*
 * CardUnlikeCallback calls onChanged after an unlike succeeds on a CollocationCardView.
 */
package com.talnetra.app.view.item;

public interface CardChangeListener
{

    public abstract void onChanged();
}
