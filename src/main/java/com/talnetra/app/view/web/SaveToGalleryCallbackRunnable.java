/*
 * Runs the page's save callback by loading "javascript:" followed by the save task's callBack
 * string into the web view.
 */
package com.talnetra.app.view.web;

class SaveToGalleryCallbackRunnable
    implements Runnable
{

    final SaveToGalleryRunnable saveTask;

    @Override
    public void run()
    {
        saveTask.jsCallObject.webView.loadUrl((new StringBuilder()).append("javascript:").append(saveTask.callBack).toString());
    }

    SaveToGalleryCallbackRunnable(SaveToGalleryRunnable saveTask)
    {
        this.saveTask = saveTask;
    }
}
