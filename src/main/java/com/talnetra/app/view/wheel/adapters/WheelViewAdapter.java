package com.talnetra.app.view.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelView adapter interface.
 */
public interface WheelViewAdapter {
    /**
     * Gets items count
     * @return the count of wheel items
     */
    public abstract int getItemsCount();

    /**
     * Gets a View that displays the data at the specified position in the data set.
     *
     * @param index The index of the item within the adapter's data set of the item whose view
     *        we want.
     * @param cachedView The old view to reuse, if possible.
     * @param parent The parent that this view will eventually be attached to
     * @return A View corresponding to the data at the specified position.
     */
    public abstract View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * Register an observer that is called when changes happen to the data used by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    public abstract void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     *  adapter via {@link #registerDataSetObserver}.
     * @param observer the object to unregister.
     */
    public abstract void unregisterDataSetObserver(DataSetObserver observer);

    /**
     * Get an empty view
     * @param convertView the old view to reuse if possible
     * @param parent the parent that this view will eventually be attached to
     * @return an empty view
     */
    public abstract View getEmptyItem(View convertView, ViewGroup parent);
}
