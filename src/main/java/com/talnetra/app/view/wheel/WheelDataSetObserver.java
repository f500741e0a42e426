package com.talnetra.app.view.wheel;

import android.database.DataSetObserver;

/**
 * Forwards adapter notifications to the wheel: onChanged calls invalidateWheel(false), and
 * onInvalidated calls invalidateWheel(true).
 */
class WheelDataSetObserver extends DataSetObserver {
    final WheelView wheelView;
    
    WheelDataSetObserver(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void onChanged() {
        wheelView.invalidateWheel(false);
    }

    @Override
    public void onInvalidated() {
        wheelView.invalidateWheel(true);
    }
}
