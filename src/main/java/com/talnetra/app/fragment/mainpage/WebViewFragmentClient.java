/*
 * WebView client for WebViewFragment. After each page load it injects two JavaScript snippets and
 * notifies webHelper, and it keeps every link navigation inside the same WebView.
 */
package com.talnetra.app.fragment.mainpage;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewFragmentClient
    extends WebViewClient
{

    WebViewFragmentClient(WebViewFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView webview, String s)
    {
        super.onPageFinished(webview, s);
        // Points SpecialHtml.showSharePicker at window.android.onJsShareFun, and the next line
        // sets isAndroidApp to true.
        fragment.webView.loadUrl("javascript:SpecialHtml.showSharePicker=function(){window.android.onJsShareFun();};");
        fragment.webView.loadUrl("javascript:isAndroidApp=true;");
        if (fragment.webHelper != null)
        {
            fragment.webHelper.onPageFinished();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String s)
    {
        // Loading the URL here and returning true keeps navigation inside this WebView.
        webview.loadUrl(s);
        return true;
    }

    final WebViewFragment fragment;
}
