/*
 * Keeps brand detail navigation inside the fragment's web view, showing a progress item while a
 * page loads and hiding it once the page finishes.
 */
package com.talnetra.app.fragment.brand;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrandDetailWebViewClient extends WebViewClient {
   final BrandDetailHomeFragment fragment;

   BrandDetailWebViewClient(BrandDetailHomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      // After each page finishes, script is injected so the page's share picker call goes to the
      // Android bridge's onJsShareFun and the page sees isAndroidApp as true.
      this.fragment.webView.loadUrl("javascript:SpecialHtml.showSharePicker=function(){window.android.onJsShareFun();};");
      this.fragment.webView.loadUrl("javascript:isAndroidApp=true;");
      this.fragment.progressItem.hide();
   }

   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // Returning true stops the WebView from handling the URL itself; this method loads it in the
      // same view instead.
      this.fragment.progressItem.show();
      view.loadUrl(url);
      return true;
   }
}
