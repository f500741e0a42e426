/*
 * Reads a view's click listener in two reflective steps: first View's mListenerInfo holder, then
 * the mOnClickListener field of the nested ListenerInfo class.
 */
package com.talnetra.app.util;

import android.view.View;

import java.lang.reflect.Field;

class ModernListenerAccessor extends ListenerAccessor {

    private Field listenerInfoField;
    private Field onClickField;

    ModernListenerAccessor() {
        listenerInfoField = getDeclaredFieldOrThrow( View.class, "mListenerInfo");
        listenerInfoField.setAccessible( true);
        onClickField = findField("android.view.View$ListenerInfo", "mOnClickListener");
    }

    @Override public View.OnClickListener readListener( View view) {
        Object listenerInfo = getFieldValue( listenerInfoField, view);
        // A view that has never had a listener set has no holder, so null is returned instead of
        // reading through it.
        return listenerInfo != null ?
            (View.OnClickListener) getFieldValue( onClickField, listenerInfo) :
            null;
    }
}
