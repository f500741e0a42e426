package com.talnetra.www.common.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.imageaware.ViewAware;

/**
 * Lets the image loader put a picture into any view's background instead of an ImageView's
 * content.
 */
public class BackgroundViewAware extends ViewAware {

    public BackgroundViewAware(View view) {
        super(view);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {
        // setBackgroundDrawable is deprecated, but unlike setBackground it also exists below API
        // 16.
        view.setBackgroundDrawable(drawable);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        // Wrapped with the view's resources so the bitmap is scaled for the screen density.
        view.setBackgroundDrawable(new BitmapDrawable(view.getResources(), bitmap));
    }
}
