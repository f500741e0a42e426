package com.talnetra.www.common.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Shows a head picture rounded with the given radius (half the view's width gives a circle). A
 * target that is no ImageView (a load that only fills the caches) gets the plain picture.
 */
public class CircleBitmapDisplayer extends RoundedBitmapDisplayer {

    public CircleBitmapDisplayer(int radius) {
        super(radius);
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only an ImageView target goes through the rounding parent, which accepts no other kind.
        // Any other target, such as a cache-only load, gets the bitmap unrounded.
        if (imageAware instanceof ImageViewAware) {
            super.display(bitmap, imageAware, loadedFrom);
        } else {
            imageAware.setImageBitmap(bitmap);
        }
    }
}
