// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api), which no public registry serves: a shared picture, kept as JPEG bytes.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {
    public byte[] imageData;
    public String imagePath;

    public void setImageObject(Bitmap bitmap) {
        imageData = bitmap == null ? null : toJpeg(bitmap);
    }

    @Override
    public int getObjType() {
        return 2;
    }

    @Override
    public boolean checkArgs() {
        return imageData != null || imagePath != null;
    }
}
