package com.talnetra.app.view.wheel.adapter;

import android.content.Context;

/**
 * The text wheel adapter under the package name some dialogs import; see
 * com.talnetra.app.view.wheel.adapters.AbstractWheelTextAdapter.
 */
public abstract class AbstractWheelTextAdapter extends com.talnetra.app.view.wheel.adapters.AbstractWheelTextAdapter {

    /**
     * Each constructor only passes its arguments to the class of the same name in the adapters
     * package, so the resource rules there apply unchanged.
     */
    protected AbstractWheelTextAdapter(Context context) {
        super(context);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource) {
        super(context, itemResource);
    }

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        super(context, itemResource, itemTextResource);
    }
}
