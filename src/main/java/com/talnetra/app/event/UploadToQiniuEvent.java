/*
 * Event carrying the URL produced by an image upload.
 */
package com.talnetra.app.event;

public class UploadToQiniuEvent   {

    public String url=null;

    public UploadToQiniuEvent(String url) {
        this.url=url;
    }
}
