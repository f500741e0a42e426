/*
 * Sets a decoded bitmap on the activity's QR image view when run. A null bitmap leaves the view
 * unchanged.
 */
package com.talnetra.app.activity;

import android.graphics.Bitmap;

class ImageSetRunnable implements Runnable {
    final BitmapDecodeRunnable holder;
    final Bitmap bitmap;

    ImageSetRunnable(BitmapDecodeRunnable holder, Bitmap bitmap){
        this.holder = holder;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (bitmap != null) {
            holder.activity.qrImage.setImageBitmap(bitmap);
        }
    }
}
