/*
 * Saves an image into ImageFileCache once Universal Image Loader finishes loading it, keyed by the
 * URL given at construction rather than the loader's URI argument; cancel, failure and start are
 * ignored.
 */
package com.talnetra.app.cache;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadingAdapter implements ImageLoadingListener {

final ImageFileCache cache;
final String url;

ImageLoadingAdapter(ImageFileCache cache, String url) {
  this.cache = cache;
  this.url = url;
}

@Override
public void onLoadingCancelled(String s, View view) {
}

@Override
public void onLoadingComplete(String s, View view, Bitmap bitmap) {
  cache.saveBitmap(bitmap, url);
}

@Override
public void onLoadingFailed(String s, View view, FailReason failReason) {
}

@Override
public void onLoadingStarted(String s, View view) {
}
}
