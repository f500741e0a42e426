/*
 * Holds rotation angles in degrees, a three-state camera open/close enum, and a helper that turns
 * the default display's rotation into degrees.
 */
package com.talnetra.app.media.uttils;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

/**
 * 保存一些需要的常量
 */
public class CameraUtils {

    /**
     * Angles step by 45 degrees from 0 to 360, in the same degree units that getDisplayRotation
     * returns.
     */
    public static final int ROTATION_0 = 0 , ROTATION_45 = 45 , ROTATION_90 = 90    , ROTATION_135 = 135 , ROTATION_180 = 180; 
    public static final int ROTATION_225 = 225 , ROTATION_270 = 270 , ROTATION_315 = 315 , ROTATION_360 = 360;
    
    /**相机的当前状态*/
    public enum CameraState {
        /**相机处于关闭状态*/
        STATE_CAMERA_CLOSED,
        /**相机刚开始打开状态*/
        STATE_OPENING_CAMERA,
        /**相机已经打开状态*/
        STATE_CAMERA_OPENED,
        
    };
    
    /**
     * Maps the Surface rotation constant to degrees, e.g. Surface.ROTATION_270 gives 270; a null
     * context or any other value yields 0, so 0 can also mean the rotation was not read.
     */
    public static int getDisplayRotation(Context context) {
    	if (context==null) {
    		Log.e("CameraUtils", "getDisplayRotation parmater context is null");
    		return 0;
    	}
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0: return 0;
            case Surface.ROTATION_90: return 90;
            case Surface.ROTATION_180: return 180;
            case Surface.ROTATION_270: return 270;
        }
        return 0;
    }
	
}
