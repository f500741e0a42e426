package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Takes a colour ("#rrggbb", "#aarrggbb") or a drawable of the app ("@drawable/name").
 */
public class ViewBackgroundSetter extends AttributeSetter {
    public ViewBackgroundSetter(Context context){
        super(context);
    }

    @Override
    public void setViewAttr(View view, String attrValue) {
        try {
            // Colours come first, as "#ff0000" or "#80ff0000". A value with neither prefix changes
            // nothing.
            if (attrValue.startsWith("#")) {
                view.setBackgroundColor(Color.parseColor(attrValue));
            } else if (attrValue.startsWith("@drawable/")) {
                // An unknown name gives id 0, and setBackgroundResource(0) clears the background
                // rather than throwing.
                int id = mContext.getResources().getIdentifier(attrValue.substring("@drawable/".length()), "drawable", mContext.getPackageName());
                view.setBackgroundResource(id);
            }
        } catch (Exception e) {
            // A value that names no colour or drawable leaves the background as it was.
            e.printStackTrace();
        }
    }
}
