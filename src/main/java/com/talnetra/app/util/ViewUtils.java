/*
 * Finds a child view by id and casts it, unchecked, to the caller's type.
 */
package com.talnetra.app.util;

import android.view.View;

public class ViewUtils {

    public static <T extends View> T findView(View v, int id){
        return (T)v.findViewById(id);
    }

}
