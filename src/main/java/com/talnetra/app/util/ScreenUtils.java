/*
 * Gives pixel measurements for an activity's screen: display size, dp conversion, a view's layout
 * height, and estimated navigation bar and status bar heights. Width and height come from metrics
 * captured once in the constructor, so they do not follow later rotation, while dpToPx reads the
 * current density on each call.
 */
package com.talnetra.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class ScreenUtils {
	private Activity activity;
	private DisplayMetrics metrics;

	public ScreenUtils(Activity activity) {
		super();
		this.activity = activity;
		metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	}

	public int getScreenWidth() {
		return metrics.widthPixels;
	}

	public int dpToPx(float dp) {
		float density = activity.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 1.75 is 17.5,
		// which becomes 18.
		return (int) (dp * density + 0.5f);
	}

	public int getViewHeight(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		// Returns the requested height, not the measured one, so the result can be the negative
		// MATCH_PARENT or WRAP_CONTENT constant.
		return lp.height;
	}

	public int getScreenHeight() {
		return metrics.heightPixels;
	}

	public int getNavigationBarHeight() {
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
		int navigationBarHeight = 0;
		// A fixed 50 dp is returned when a hardware back, home or menu key is reported; otherwise
		// the result is 0.
		if (hasBackKey || hasHomeKey || ViewConfiguration.get(activity).hasPermanentMenuKey()) {
			navigationBarHeight = dpToPx(50);
		}
		return navigationBarHeight;
	}

	public int getStatusBarHeight() {
		Rect frame = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		// frame.top is 0 before the window is laid out. In that case the height is looked up
		// through the internal dimen resource by reflection, and it stays 0 if that lookup fails.
		if (statusBarHeight == 0) {
			try {
				Class<?> c = Class.forName("com.android.internal.R$dimen");
				Object obj = c.newInstance();
				Field field = c.getField("status_bar_height");
				statusBarHeight = Integer.parseInt(field.get(obj).toString());
				statusBarHeight = activity.getResources().getDimensionPixelSize(statusBarHeight);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		}
		return statusBarHeight;
	}
}
