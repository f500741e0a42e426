/*
 * Declares camera controls for recording, picture capture, camera switching, flash mode and zoom.
 */
package com.talnetra.app.media.camera;

import android.graphics.Bitmap;
import android.hardware.Camera;

public interface CameraOperation {
	public Bitmap stopRecord();
	
	public boolean startRecord();
	
	public void takePicture(Camera.PictureCallback rawCallback, CameraContainer.TakePictureListener listener);
	
	public void switchCamera();
	
	public void setFlashMode(CameraView.FlashMode mode);
	
	public CameraView.FlashMode getFlashMode();
	
	public int getZoom();
	
	/**
	 * Takes a percentage, while getZoom and getMaxZoom return ints whose units the interface does
	 * not state.
	 */
	public void setZoom(int percent);
	
	public int getMaxZoom();
}
