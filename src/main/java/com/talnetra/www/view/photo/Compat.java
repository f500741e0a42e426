/*
 * Helpers for timing and touch: a runnable posted about one frame later, and the pointer index
 * pulled from a MotionEvent action, with a branch per SDK level.
 */
package com.talnetra.www.view.photo;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

public class Compat {

    /**
     * Integer division makes this 16 ms rather than 16.67.
     */
    private static final int SIXTY_FPS_INTERVAL = 1000 / 60;

  // runs the runnable after roughly one frame
  public static void postOnAnimation(View view, Runnable r) {
    view.postDelayed(r, SIXTY_FPS_INTERVAL);
  }
  
  // from MotionEvent
  public static int getPointerIndex(int action) {
    if (Build.VERSION.SDK_INT >= 11) {
    	return getPointerIndexHoneyComb(action);
    } else {
    	return getPointerIndexEclair(action);
    }
  }
  // wrapper for eclair
  private static int getPointerIndexEclair(int action) {
	  // Keeps the index bits and shifts them down by 8; for example action 0x0105 masks to 0x0100
	  // and yields index 1.
	  return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
              8;
  }
 

  @SuppressLint("NewApi")
  private static int getPointerIndexHoneyComb(int action) {
	  return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
              8;
  }
}
