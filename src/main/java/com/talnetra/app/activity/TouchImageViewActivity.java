/*
 * Zoomable viewer for an avatar image. It shows a bundled default bitmap at once, then loads the
 * URL from the "url" extra into the same ImageViewTouch and replaces the default when loading
 * completes.
 */
package com.talnetra.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.talnetra.app.AppConfig;
import com.talnetra.app.view.widget.TopTitleBarView;
import com.talnetra.www.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class TouchImageViewActivity extends UBaseActivity {
    private TopTitleBarView topTitleBarView;

    private ImageViewTouch imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.touch_image_layout);

        init();
    }

    private void init() {

        imageView = (ImageViewTouch) findViewById(R.id.image_view);
        topTitleBarView = (TopTitleBarView) findViewById(R.id.toptitlebarview);
        topTitleBarView.setTtileTxt("头像");
        topTitleBarView.showActionBtn0(View.GONE);


        // The default drawable is visible while the remote image loads, and it stays when loading
        // fails.
        Bitmap image = BitmapFactory.decodeResource(getResources(), R.drawable.default100);
        imageView.setImageBitmap(image);


        String url = getIntent().getStringExtra("url");
        // Every occurrence of "--A120x120" is removed before loading; for example
        // "a.jpg--A120x120" becomes "a.jpg", and a URL without it is used unchanged.
        String replaceUrl = url.replace("--A120x120","");

        ImageLoader.getInstance().displayImage(replaceUrl, imageView, AppConfig.roundImageOptions,new ImageLoadingListener(){

            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // On failure the display task for this view is cancelled, so the default bitmap
                // remains.
                ImageLoader.getInstance().cancelDisplayTask(imageView);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // The loaded bitmap is set explicitly on the zoom view when loading completes.
                imageView.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });

    }
}
