package com.talnetra.www.common;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.talnetra.www.listener.CommonEventListener;

/**
 * Makes a picture in a message's text (a voice message, an image) clickable: a click hands the
 * listener { the TextView, the context, the ImageSpan }.
 */
public class ObjectClickableSpan extends ClickableSpan {

    private final Context context;

    private final ImageSpan imageSpan;

    private final CommonEventListener listener;

    public ObjectClickableSpan(Context context, ImageSpan imageSpan, CommonEventListener listener) {
        this.context = context;
        this.imageSpan = imageSpan;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        listener.onEvent(new Object[] { widget, context, imageSpan });
    }
}
