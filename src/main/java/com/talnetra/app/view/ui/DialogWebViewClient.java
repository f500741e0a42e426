/*
 * Web view client that only holds the loading dialog given at construction and returns it through
 * a getter.
 */
package com.talnetra.app.view.ui;

import android.webkit.WebViewClient;

import com.talnetra.app.dialog.LoadingDialog;

public class DialogWebViewClient extends WebViewClient {
	
	private LoadingDialog dialog;
	
	public DialogWebViewClient(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	public LoadingDialog getDialog() {
		return dialog;
	}
}
