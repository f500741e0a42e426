/*
 * Abstract base for scanning screens. Subclasses supply handling of a decoded result and a restart
 * hook, and the base holds the scan handler, the viewfinder overlay and a mode flag. The flag is
 * static, so a value set by the mode click listeners is shared by every instance for the life of
 * the process.
 */
package com.talnetra.app.scan.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;

import com.google.zxing.Result;
import com.talnetra.app.activity.UBaseActivity;
import com.talnetra.app.scan.handler.ScanActivityHandler;
import com.talnetra.app.scan.view.ViewfinderView;

public abstract class BaseScanActivity extends UBaseActivity implements SurfaceHolder.Callback {

    /**
     * Handler scan result
     * 
     * @param result
     * @param barcode
     */
	public abstract void handleDecodeResult(Result result, Bitmap barcode);

	protected ScanActivityHandler handler;

	protected ViewfinderView viewfinderView;

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Throws NullPointerException if the subclass has not assigned viewfinderView before this is
	 * called.
	 */
	public void refreshViewfinder() {
		viewfinderView.drawViewfinder();
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Starts true. CodeModeEnableClickListener sets it to true and CodeModeDisableClickListener
	 * sets it to false.
	 */
	protected static boolean codeFlag = true;
	
	/**
	 * Logs the current flag on each call before returning it.
	 */
	public boolean isCodeEnabled(){
		Log.d("BaseScanActivity", " codeFlag = " + codeFlag);
		return codeFlag;
	}
	
	public abstract void onDecodeRestart();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
