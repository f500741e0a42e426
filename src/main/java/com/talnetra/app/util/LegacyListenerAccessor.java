/*
 * Reads a view's click listener straight from View's mOnClickListener field by reflection;
 * getFieldValue yields null if the read is refused.
 */
package com.talnetra.app.util;

import android.view.View;

import java.lang.reflect.Field;

class LegacyListenerAccessor extends ListenerAccessor {

    private Field listenerField;

    LegacyListenerAccessor() {
        listenerField = getDeclaredFieldOrThrow( View.class, "mOnClickListener");
    }

    @Override public View.OnClickListener readListener( View view) {
        return (View.OnClickListener) getFieldValue( listenerField, view);
    }
}
