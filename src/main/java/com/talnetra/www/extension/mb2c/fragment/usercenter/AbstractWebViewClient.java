/*
 * Keeps the ProgressDialog given at construction and returns it through getLayout, for use by
 * subclasses of this WebViewClient.
 */
package com.talnetra.www.extension.mb2c.fragment.usercenter;

import android.app.ProgressDialog;
import android.webkit.WebViewClient;

public class AbstractWebViewClient extends WebViewClient{
	private ProgressDialog layout;

	public AbstractWebViewClient(ProgressDialog layout) {
		this.layout = layout;
	}
	public ProgressDialog getLayout() {
		return layout;
	}
	
}
