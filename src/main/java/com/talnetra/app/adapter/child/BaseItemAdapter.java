/*
 * Abstract BaseListAdapter subclass whose getView only forwards to the parent's version, so
 * subclasses get that behaviour unless they override it.
 */
package com.talnetra.app.adapter.child;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;

public abstract class BaseItemAdapter extends BaseListAdapter {

    public BaseItemAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

}
