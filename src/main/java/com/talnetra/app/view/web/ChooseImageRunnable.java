/*
 * Opens GalleryActivity in multi-select mode for a page script. The count limit is passed only
 * when countMax parses as an integer, and sizeMax is passed on unchanged as a string. call_in_web
 * marks the launch as coming from the web view.
 */
package com.talnetra.app.view.web;

import android.content.Intent;

import com.talnetra.app.media.gallery.imageloader.GalleryActivity;

class ChooseImageRunnable
    implements Runnable
{

    final JsCallObject jsCallObject;
    final String countMax;
    final String sizeMax;

    @Override
    public void run()
    {
        Intent intent = new Intent(jsCallObject.webView.context, GalleryActivity.class);
        intent.putExtra("mutil_select", true);
        try
        {
            // For example, "3" sets a limit of 3, while "", "abc" or null land in the catch.
            intent.putExtra("mutil_select_count", Integer.valueOf(countMax));
        }
        catch (NumberFormatException e)
        {
            // no usable count given; the gallery keeps its own default
        }
        intent.putExtra("call_in_web", true);
        intent.putExtra("sizeMax", sizeMax);
        jsCallObject.webView.context.startActivity(intent);
    }

    ChooseImageRunnable(JsCallObject jsCallObject, String countMax, String sizeMax)
    {
        this.jsCallObject = jsCallObject;
        this.countMax = countMax;
        this.sizeMax = sizeMax;
    }
}
