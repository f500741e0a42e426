/*
 * Holds the share fields sent by the page and, when run, passes them unchanged and in the same
 * order to the web view's initShareData, so that call happens on the thread that runs this task.
 */
package com.talnetra.app.view.web;

class ShareContentRunnable
    implements Runnable
{

    final JsCallObject jsCallObject;
    final String title;
    final String content;
    final String imageUrl;
    final String url;
    final String resultName;

    @Override
    public void run()
    {
        jsCallObject.webView.initShareData(title, content, imageUrl, url, resultName);
    }

    ShareContentRunnable(JsCallObject jsCallObject, String title, String content, String imageUrl, String url, String resultName)
    {
        this.jsCallObject = jsCallObject;
        this.title = title;
        this.content = content;
        this.imageUrl = imageUrl;
        this.url = url;
        this.resultName = resultName;
    }
}
