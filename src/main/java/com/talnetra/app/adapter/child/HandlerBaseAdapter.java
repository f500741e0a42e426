/*
 * Abstract BaseListAdapter subclass that keeps the Handler given at construction in a protected
 * field for subclasses to pass to their row views; its getView just forwards to the parent.
 */
package com.talnetra.app.adapter.child;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.adapter.BaseListAdapter;

public abstract class HandlerBaseAdapter extends BaseListAdapter {
    protected Handler handler;
    public HandlerBaseAdapter(Context context, Handler handler) {
        super(context);
        this.handler=handler;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }
}
