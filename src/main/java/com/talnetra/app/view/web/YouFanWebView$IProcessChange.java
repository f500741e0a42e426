package com.talnetra.app.view.web;

/**
 * Single-method int listener; YouFanWebView keeps at most one, replaced by each setProcessChange
 * call.
 */
public interface YouFanWebView$IProcessChange
{

	void onChange(int value);

}
