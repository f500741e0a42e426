/*
 * Maps a position string from the page to a navigation bar constant and passes it to the web
 * view's navigation listener. Only the exact, case-sensitive values "top" and "bottom" are
 * accepted; anything else, null included, is logged as an error.
 */
package com.talnetra.app.view.web;

import com.talnetra.app.util.LogUtils;

class SetNavigationBarPositionRunnable
    implements Runnable
{

    final JsCallObject jsCallObject;
    final String position;

    @Override
    public void run()
    {
        if ("top".equals(position))
        {
            // With no listener registered, a valid position is dropped without any log.
            if (jsCallObject.webView.changeNavigationListener != null)
            {
                jsCallObject.webView.changeNavigationListener.setNavigationBarPostion(IChangeNavigationListener.NAVIGATION_TOP);
            }
        } else
        if ("bottom".equals(position))
        {
            if (jsCallObject.webView.changeNavigationListener != null)
            {
                jsCallObject.webView.changeNavigationListener.setNavigationBarPostion(IChangeNavigationListener.NAVIGATION_BOTTOM);
            }
        } else
        {
            LogUtils.errorParts(YouFanWebView.TAG, "setNavigationBarPosition paramter is error");
        }
    }

    SetNavigationBarPositionRunnable(JsCallObject jsCallObject, String position)
    {
        this.jsCallObject = jsCallObject;
        this.position = position;
    }
}
