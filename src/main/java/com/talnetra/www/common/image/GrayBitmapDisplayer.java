/*
 * Wraps the loaded bitmap in a drawable with a zero-saturation colour filter and hands it to the
 * target, so the bitmap itself is left unchanged and only its drawing is gray.
 */
package com.talnetra.www.common.image;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Shows the picture in gray, as the head picture of someone offline.
 */
public class GrayBitmapDisplayer implements BitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation 0 maps every pixel to its luminance, keeping alpha.
        matrix.setSaturation(0);
        BitmapDrawable drawable = new BitmapDrawable(null, bitmap);
        drawable.setColorFilter(new ColorMatrixColorFilter(matrix));
        imageAware.setImageDrawable(drawable);
    }
}
