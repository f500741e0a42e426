/*
 * Reads the click listener currently set on a View by reflection, through one implementation
 * chosen when the class loads. Callers use getOnClickListener, which delegates to that instance's
 * readListener. The static helpers look up and read fields for the subclasses, turning a missing
 * field or class into a RuntimeException.
 */
package com.talnetra.app.util;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

abstract class ListenerAccessor
{
	static private ListenerAccessor impl;

    static {
        // HONEYCOMB_MR2 is API 13, so the modern reader is used from API 14 on. A missing field in
        // either constructor throws during class initialisation, so the first call into this class
        // fails.
        int ICE_CREAM_SANDWICH = ( Build.VERSION_CODES.HONEYCOMB_MR2 ) + 1;
        if (Build.VERSION.SDK_INT >= ICE_CREAM_SANDWICH) {
            impl = new ModernListenerAccessor();
        } else {
            impl = new LegacyListenerAccessor();
        }
    }

    static View.OnClickListener getOnClickListener( View view) {
        return impl.readListener( view);
    }

    static Object getFieldValue( Field field,  Object instance) {
        Object res = null;
        try {
            res = field.get( instance);
        } catch (IllegalAccessException iae) {
        }
        return res;
    }

    static Field getDeclaredFieldOrThrow( Class clazz,  String fieldName) {
        try {
            return clazz.getDeclaredField( fieldName);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException("Can't get " + fieldName + "" + clazz.getName());
        }
    }

    static Field findField( String fullClassName,  String fieldName) {
        try {
            Class clazz = Class.forName( fullClassName);
            return ListenerAccessor.getDeclaredFieldOrThrow( clazz, fieldName);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("Can't find class: " + fullClassName);
        }
    }

     abstract View.OnClickListener readListener( View view);
}
