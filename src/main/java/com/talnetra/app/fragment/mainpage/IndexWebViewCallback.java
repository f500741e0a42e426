/*
 * When the page finishes loading, scrolls the IndexWebViewFragment back to the top.
 */
package com.talnetra.app.fragment.mainpage;

class IndexWebViewCallback
    implements PageFinishedListener
{

    IndexWebViewCallback(IndexWebViewFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished()
    {
        fragment.scrollToTop();
    }

    final IndexWebViewFragment fragment;
}
