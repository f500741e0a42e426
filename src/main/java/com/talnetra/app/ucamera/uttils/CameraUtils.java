/*
 * Holds camera constants and a helper: rotation angles in 45-degree steps, the three-stage
 * CameraState lifecycle, and a converter from the display's Surface rotation constant to degrees.
 * getDisplayRotation reads the default display through the window service on every call, so it
 * reflects the current orientation rather than a cached one.
 */
package com.talnetra.app.ucamera.uttils;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.view.WindowManager;

public class CameraUtils {
    
    public static final int ROTATION_0 = 0;
    public static final int ROTATION_45 = 45;
    public static final int ROTATION_90 = 90;
    public static final int ROTATION_135 = 135;
    public static final int ROTATION_180 = 180;
    public static final int ROTATION_225 = 225;
    public static final int ROTATION_270 = 270;
    public static final int ROTATION_315 = 315;
    public static final int ROTATION_360 = 360;
    
    /**
     * States move from closed to opening to opened as the camera and its components are
     * initialised.
     */
    public enum CameraState {
        /**
         * 照相机和照相组件已关闭
         */
        STATE_CAMERA_CLOSED,
        /**
         * 正在初始化照相组件和照相机
         */
        STATE_OPENING_CAMERA,
        /**
         * 初始化照相组件和照相机，完成
         */
        STATE_CAMERA_OPENED
    }
    
    /**
     * <p>方法名称：获取当前屏幕方向</p>
     * <p>方法描述：<code>getDisplayRotation</code></p>
     */
    public static int getDisplayRotation(Context mContext) {
        int dgree = 0;
        // A null context yields 0, the same value as an upright display, so callers cannot tell
        // the two apart.
        if(mContext == null) {
            Log.e("CameraUtils", "getDisplayRotation parmater context is null");
            return dgree;
        }
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int rotation = manager.getDefaultDisplay()
                .getRotation();
       
        // Surface reports rotation as a constant, not in degrees, so each constant is mapped to
        // its angle; for example, Surface.ROTATION_90 becomes 90.
        switch (rotation) {
        case Surface.ROTATION_90:
            dgree = 90;
            break;
        case Surface.ROTATION_180:
            dgree = 180;
            break;
        case Surface.ROTATION_270:
            dgree = 270;
            break;
        // Surface.ROTATION_0 and any unrecognised value leave dgree at 0.
        default:
            break;
        }
        
        return dgree;
    }
    
}
