/*
 * Posts a ToggleHolder on the default EventBus on every web view scroll, carrying true only while
 * the page is at its very top.
 */
package com.talnetra.app.fragment.brand;

import android.webkit.WebView;

import de.greenrobot.event.EventBus;

import com.d.a.a.a.OnWebViewScrollChangedListener;
import com.talnetra.app.payload.ToggleHolder;

class BrandDetailScrollListener implements OnWebViewScrollChangedListener {
   final BrandDetailHomeFragment fragment;

   BrandDetailScrollListener(BrandDetailHomeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onScrollChanged(WebView view, int x, int y, int oldX, int oldY) {
      // Reads the view's current scrollY rather than the y argument.
      EventBus.getDefault().post(new ToggleHolder(view.getScrollY() == 0));
   }
}
