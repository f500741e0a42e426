package com.jalvitia.library.inflate.setters;

import android.content.Context;
import android.view.View;

import com.jalvitia.library.common.Utils;

/**
 * Gives the view the id that Utils.generateId hands out for its "@+id/name", so a lookup by the same
 * name finds it.
 */
public class ViewIDSetter extends AttributeSetter {
    public ViewIDSetter(Context context){
        super(context);
    }

    @Override
    public void setViewAttr(View view, String attrValue) {
        // "@+id/title" and "@id/title" get the same id, so a reference in either form matches the
        // view.
        view.setId(Utils.generateId(attrValue));
    }
}
