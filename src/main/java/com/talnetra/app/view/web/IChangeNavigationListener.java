package com.talnetra.app.view.web;

import android.net.Uri;
import android.webkit.ValueCallback;

import com.talnetra.app.vo.web.WebDisplayButton;

/**
 * Contract for a web screen's host. It sets the right-hand navigation buttons and places the
 * navigation bar at NAVIGATION_TOP (1) or NAVIGATION_BOTTOM (2). It also receives a ValueCallback
 * for a Uri.
 */
public interface IChangeNavigationListener {
    public static int NAVIGATION_TOP = 1;
    public static int NAVIGATION_BOTTOM = 2 ;
    
    void setNavigationRightButtonWithTitle(WebDisplayButton[] buttons);
    
    void setNavigationBarPostion(int pos);
    
    void uploadMessage(ValueCallback<Uri> callback);
    
    
    
}
